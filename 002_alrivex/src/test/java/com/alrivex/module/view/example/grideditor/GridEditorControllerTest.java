package com.alrivex.module.view.example.grideditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.LoggedInTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The grid editor example: the authority scope of a user for an action of module M001 of program SYSP.
 * admin holds a role with the full scope of action T18A; action T18X is assigned to no role.
 */
class GridEditorControllerTest extends LoggedInTestSupport {

    private static final String EXAMPLE = "/web_frame/frame/grideditor/grideditorexample.action?frameControlSubmitFunction=";

    @BeforeAll
    static void authority() throws Exception {
        cleanUp();
        execute("insert into SYS_MODULE (MODULEID, MODULENAME, MODULENO, PROGRAMNO) values ('T18GE_M', '示例', 'M001', 'SYSP')");
        execute("insert into SYS_MODULE_ACTION (ACTIONID, ACTIONNO, MODULEID) values ('T18GE_A', 'T18A', 'T18GE_M'),"
                + " ('T18GE_X', 'T18X', 'T18GE_M')");
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, KEYNO, KEYTYPE, ROLENO) values ('T18GE_S', 'admin', '1', 'T18GE_R')");
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ACTIONID, ROLENO, DEFAULTBOUND) values ('T18GE_RA', 'T18GE_A', 'T18GE_R', '1')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_ROLE_AUTH where ROLEAUTHID = 'T18GE_RA'");
        execute("delete from SYS_ROLE_ASSIGN where ASSIGNID = 'T18GE_S'");
        execute("delete from SYS_MODULE_ACTION where MODULEID = 'T18GE_M'");
        execute("delete from SYS_MODULE where MODULEID = 'T18GE_M'");
    }

    private JSONObject answer(String function, String actionNo) throws Exception {
        return post(EXAMPLE + function, "{\"userId\":\"admin\",\"actionNo\":\"" + actionNo + "\"}");
    }

    @Test
    void theExampleAnswersTheScopeOfTheUsersRoles() throws Exception {
        JSONObject scope = answer("load", "T18A");
        assertEquals("SYSP", scope.getString("appNo"));
        assertTrue(scope.getBoolean("hasAuth"));
        assertTrue(scope.getBoolean("fullScope"));
        assertTrue(answer("approve", "T18A").getBoolean("check"));
        assertEquals("M001", answer("save", "T18A").getString("moduleNo"));
        assertEquals(0, answer("find", "T18A").getJSONArray("findActionScope").size());

        assertEquals(false, answer("load", "T18X").getBoolean("hasAuth"));
        assertEquals(false, answer("approve", "T18X").getBoolean("check"));
        // modify checks with an empty compare type, which the authority check refuses
        assertEquals("传入compareType不能为空！", answer("modify", "T18A").getString("frameControlErrorMessage"));
    }

    @Test
    void saveAnswersTheCheckOfTheUsersScope() throws Exception {
        assertEquals(true, answer("save", "T18A").getBoolean("check"));
        assertEquals(false, answer("save", "T18X").getBoolean("check"));
    }
}
