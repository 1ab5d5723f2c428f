/*
 * Creates a test user through the system-management support helpers and runs two scenarios as the
 * admin. The first saves a program shown on the platform and a hidden one, edits and reloads them,
 * and assigns them to the user and to a group. It then renders the user's index page to check
 * which program cards appear as assignments are removed, and deletes a program twice. The second
 * seeds three update files for one program, checks which one the client is offered for a given
 * version, and downloads it. One cleanup method runs both before and after all tests, so leftovers
 * of a stopped run are cleared as well.
 */
package com.alrivex.module.view.systemmanagement.programmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** Programs (sub-systems), who may open them from the index page, and the client updates of a program. */
class ProgramManagementControllerTest extends SystemManagementTestSupport {

    private static final String PROGRAM = "/frame/systemmanagement/programmanagement/programmanagement.action?frameControlSubmitFunction=";
    private static final String UPDATE = "/update/programupdate.action?frameControlSubmitFunction=";
    /**
     * Id of the user created for the card checks and the owner of its user-type assignments.
     */
    private static final String USER = "tsyprog";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Update and assignment rows go before their programs; the group membership goes before
        // the user is dropped.
        execute("delete from SYS_PROGRAM_UPDATE where PROGRAMNO like 'TSYP%'");
        execute("delete from SYS_PROGRAM_ASSIGN where PROGRAMNO like 'TSYP%'");
        execute("delete from SYS_PROGRAM where PROGRAMNO like 'TSYP%'");
        execute("delete from SYS_USER_GROUP_LIST where USERID = ?", USER);
        dropUser(USER);
    }

    /**
     * The save form as the program page posts it: an empty frameControlOption marks a new program,
     * and platformShow "0" hides the program's card.
     */
    private static JSONObject program(String programNo, String name, String platformShow) {
        return new JSONObject().fluentPut("frameControlOption", "").fluentPut("programNo", programNo)
                .fluentPut("programName", name).fluentPut("innerIp", "localhost").fluentPut("webPort", "8082")
                .fluentPut("webRoot", "psy").fluentPut("frameUrl", "/index.action").fluentPut("orderBy", 5)
                .fluentPut("isPlatformShow", platformShow).fluentPut("cancel", "0").fluentPut("isCluster", "0")
                .fluentPut("isEFrame", "0").fluentPut("isPop", "0");
    }

    /**
     * keyType "1" assigns to a user and "2" to a group; sql selects the program numbers to assign.
     */
    private static JSONObject assign(String keyType, String keyNo, String sql) {
        return new JSONObject().fluentPut("keyType", keyType).fluentPut("keyNo", keyNo).fluentPut("keyName", "测试")
                .fluentPut("sql", sql);
    }

    /** The program cards the user's index page shows. */
    private String programCards(String userId) throws Exception {
        // Rendering the index page leaves the program cards' HTML in the session attribute read
        // next.
        MockHttpSession session = login(userId, "admin123");
        mvc.perform(action("/index.action").session(session));
        return (String) session.getAttribute("programHtml");
    }

    @Test
    void programsAreKeptAndTheirCardsFollowTheAssignment() throws Exception {
        createUser(USER);
        MockHttpSession admin = login("admin", "admin123");

        // The reply switches the form into edit mode after the first save.
        JSONObject saved = post(admin, PROGRAM + "saveProgram", program("TSYPA", "测试号系统", "1").fluentPut("domain", "p.local"));
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        assertEquals("edit", saved.getString("frameControlOption"));
        // Saving the same programNo again renames it instead of adding a row; the count below
        // confirms one row, recorded as updated by the admin.
        post(admin, PROGRAM + "saveProgram", program("TSYPA", "测试号系统改", "1"));
        post(admin, PROGRAM + "saveProgram", program("TSYPH", "隐藏系统", "0"));
        JSONObject loaded = post(admin, PROGRAM + "loadProgram", new JSONObject().fluentPut("programNo", "TSYPA"));
        assertEquals("测试号系统改", loaded.getString("programName"));
        assertEquals("edit", loaded.getString("frameControlOption"));
        assertEquals(1, count("select count(*) from SYS_PROGRAM where PROGRAMNO = 'TSYPA' and UPDATEUSERID = 'admin'"));
        // The init action renders the program page with the saved name as a model attribute.
        assertEquals("测试号系统改", view(admin, PROGRAM + "init&programNo=TSYPA",
                "frame/systemmanagement/programmanagement/programmanagement").getAttribute("programName"));

        // assigned twice to the user and once to the user's group: one row each
        String both = "select PROGRAMNO from SYS_PROGRAM where PROGRAMNO in ('TSYPA', 'TSYPH')";
        // The same assignment twice must not add rows: two programs give 2 rows, not 4.
        post(admin, PROGRAM + "addProgramToMember", assign("1", USER, both));
        post(admin, PROGRAM + "addProgramToMember", assign("1", USER, both));
        post(admin, PROGRAM + "addProgramToMember", assign("2", "TSYGRP", "select PROGRAMNO from SYS_PROGRAM where PROGRAMNO = 'TSYPA'"));
        assertEquals(2, count("select count(*) from SYS_PROGRAM_ASSIGN where KEYNO = ? and KEYTYPE = '1'", USER));
        // The group gets its own single row for TSYPA.
        assertEquals(1, count("select count(*) from SYS_PROGRAM_ASSIGN where KEYNO = 'TSYGRP' and KEYTYPE = '2'"));
        // A keyType that is neither user nor group is refused with the error flag.
        JSONObject wrongType = post(admin, PROGRAM + "addProgramToMember", assign("3", USER, both));
        assertEquals("1", wrongType.getString("frameControlIsError"));

        // a card for the shown program only, linking to its address
        String cards = programCards(USER);
        assertTrue(cards.contains("测试号系统改"));
        // Worked: innerIp localhost, webPort 8082, webRoot psy and frameUrl /index.action give the
        // link, with slashes escaped as \/ in the HTML.
        assertTrue(cards.contains("Http:\\/\\/localhost:8082\\/psy\\/index.action"));
        // TSYPH is assigned to the user but saved with platformShow "0", so it gets no card.
        assertFalse(cards.contains("隐藏系统"));
        assertFalse(cards.contains("alrivex平台"));

        // through the user's group after the user's own assignment is gone
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID, ADMINFLAG) values ('TSYGRP', ?, '0')", USER);
        // Removal takes a query that selects assignment ids; this one removes only the user-type
        // rows, so the card must now come from the group.
        post(admin, PROGRAM + "removeProgramAssign", new JSONObject().fluentPut("sql",
                "select ASSIGNID from SYS_PROGRAM_ASSIGN where PROGRAMNO like 'TSYP%' and KEYTYPE = '1'"));
        assertTrue(programCards(USER).contains("测试号系统改"));
        // Without the query's type filter, the group row is removed too and the card disappears.
        post(admin, PROGRAM + "removeProgramAssign", new JSONObject().fluentPut("sql",
                "select ASSIGNID from SYS_PROGRAM_ASSIGN where PROGRAMNO like 'TSYP%'"));
        assertFalse(programCards(USER).contains("测试号系统改"));

        assertEquals("删除成功！", post(admin, PROGRAM + "deleteProgram", new JSONObject().fluentPut("programNo", "TSYPH"))
                .getString("frameControlBackMessage"));
        // The program row is gone; its assignment rows were already removed above.
        assertEquals(0, count("select count(*) from SYS_PROGRAM where PROGRAMNO = 'TSYPH'"));
        // A second delete finds no program and names the programNo in its error.
        assertEquals("系统不存在，无法删除。【programNo:TSYPH】", post(admin, PROGRAM + "deleteProgram",
                new JSONObject().fluentPut("programNo", "TSYPH")).getString("frameControlErrorMessage"));
    }

    @Test
    void theClientFindsTheNewestPublishedUpdateAndDownloadsIt() throws Exception {
        // Program TSYPU has versions 1.1 and 1.2 published and 1.3 unpublished, each stored with a
        // small byte payload.
        execute("insert into SYS_PROGRAM_UPDATE (UPDATEID, PROGRAMNO, PUBLISHFLAG, UPDATEFILE, UPDATEFILENAME, VERSION)"
                + " values ('TSYU1', 'TSYPU', '1', ?, 'app-1.1.wgt', '1.1'), ('TSYU2', 'TSYPU', '1', ?, 'app-1.2.wgt', '1.2'),"
                + " ('TSYU3', 'TSYPU', '0', ?, 'app-1.3.wgt', '1.3')", "v11".getBytes(StandardCharsets.UTF_8),
                "v12".getBytes(StandardCharsets.UTF_8), "v13".getBytes(StandardCharsets.UTF_8));
        MockHttpSession session = login("admin", "admin123");

        // The same object is reused; each fluentPut below replaces version before posting.
        JSONObject version = new JSONObject().fluentPut("programNo", "TSYPU");
        // From 1.0 the client is offered 1.2, the newest published version; the unpublished 1.3 is
        // skipped.
        assertEquals("TSYU2", post(session, UPDATE + "findUpdate", version.fluentPut("version", "1.0")).getString("updateId"));
        // From 1.1 the offer is still 1.2.
        assertEquals("TSYU2", post(session, UPDATE + "findUpdate", version.fluentPut("version", "1.1")).getString("updateId"));
        // From 1.2 there is nothing newer published, so updateId comes back empty.
        assertEquals("", post(session, UPDATE + "findUpdate", version.fluentPut("version", "1.2")).getString("updateId"));

        // The action path without its query string, set as the servlet path of the GET below.
        String path = UPDATE.split("\\?")[0];
        MockHttpServletResponse file = mvc.perform(MockMvcRequestBuilders.get(UPDATE + "downloadUpdateFile&updateId=TSYU2")
                .servletPath(path).session(session)).andReturn().getResponse();
        // The body is exactly the bytes stored for TSYU2.
        assertArrayEquals("v12".getBytes(StandardCharsets.UTF_8), file.getContentAsByteArray());
        // The stored file name reaches the client through the Content-Disposition header.
        assertTrue(file.getHeader("Content-Disposition").contains("app-1.2.wgt"));
    }
}
