/*
 * Checks the grid-editor example's authority answers for admin on two actions of module M001.
 * Admin's role covers TGRA with a default bound, and no role covers TGRX. The fixed TGRGE_ rows
 * are inserted before the tests and deleted afterwards, starting with the rows that point at
 * others. Each request carries only userId and actionNo, so the program and module in the answers,
 * as load and save show, come from the example itself.
 */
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
 * admin holds a role with the full scope of action TGRA; action TGRX is assigned to no role.
 */
class GridEditorControllerTest extends LoggedInTestSupport {

    private static final String EXAMPLE = "/web_frame/frame/grideditor/grideditorexample.action?frameControlSubmitFunction=";

    @BeforeAll
    static void authority() throws Exception {
        // Cleaning first avoids duplicate-key failures on the fixed ids if an earlier run left
        // them.
        cleanUp();
        execute("insert into SYS_MODULE (MODULEID, MODULENAME, MODULENO, PROGRAMNO) values ('TGRGE_M', '示例', 'M001', 'SYSP')");
        execute("insert into SYS_MODULE_ACTION (ACTIONID, ACTIONNO, MODULEID) values ('TGRGE_A', 'TGRA', 'TGRGE_M'),"
                + " ('TGRGE_X', 'TGRX', 'TGRGE_M')");
        // KEYTYPE '1' assigns the role to the user id admin.
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, KEYNO, KEYTYPE, ROLENO) values ('TGRGE_S', 'admin', '1', 'TGRGE_R')");
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ACTIONID, ROLENO, DEFAULTBOUND) values ('TGRGE_RA', 'TGRGE_A', 'TGRGE_R', '1')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Role auth and assignment go before the actions and the module they point at.
        execute("delete from SYS_ROLE_AUTH where ROLEAUTHID = 'TGRGE_RA'");
        execute("delete from SYS_ROLE_ASSIGN where ASSIGNID = 'TGRGE_S'");
        execute("delete from SYS_MODULE_ACTION where MODULEID = 'TGRGE_M'");
        execute("delete from SYS_MODULE where MODULEID = 'TGRGE_M'");
    }

    private JSONObject answer(String function, String actionNo) throws Exception {
        // actionNo is pasted into the JSON text, so it must be a plain code without quotes.
        return post(EXAMPLE + function, "{\"userId\":\"admin\",\"actionNo\":\"" + actionNo + "\"}");
    }

    @Test
    void theExampleAnswersTheScopeOfTheUsersRoles() throws Exception {
        JSONObject scope = answer("load", "TGRA");
        assertEquals("SYSP", scope.getString("appNo"));
        assertTrue(scope.getBoolean("hasAuth"));
        assertTrue(scope.getBoolean("fullScope"));
        assertTrue(answer("approve", "TGRA").getBoolean("check"));
        assertEquals("M001", answer("save", "TGRA").getString("moduleNo"));
        // find answers a list, empty for this role and scope.
        assertEquals(0, answer("find", "TGRA").getJSONArray("findActionScope").size());

        // assertEquals(false, ...) is used instead of assertFalse so that a missing field (null)
        // also fails.
        assertEquals(false, answer("load", "TGRX").getBoolean("hasAuth"));
        assertEquals(false, answer("approve", "TGRX").getBoolean("check"));
        // modify checks with an empty compare type, which the authority check refuses
        assertEquals("传入compareType不能为空！", answer("modify", "TGRA").getString("frameControlErrorMessage"));
    }

    @Test
    void saveAnswersTheCheckOfTheUsersScope() throws Exception {
        // save answers a check result as well as the moduleNo asserted in the other test.
        assertEquals(true, answer("save", "TGRA").getBoolean("check"));
        assertEquals(false, answer("save", "TGRX").getBoolean("check"));
    }
}
