/*
 * Drives the user, user organization and password actions as their pages do, and also the login
 * action through loginAnswer, which reads the raw JSON answer including errors. Users are either
 * saved through the page or inserted directly with INSERT_USER, so they log in with abc123. Every
 * id used starts with TOUU and the organization is TOUUORG. The shared cleanUp deletes these ids
 * from the user, organization, group, role and login rule tables before the first test and after
 * the last. The tests check that passwords saved by the page are the ones the login accepts. They
 * also check that removing a user takes its links with it and that IP binding is applied at login.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Users, their organizations, the password page and the login IP rules, as the user pages drive them. */
class UserManagementControllerTest extends WebTestSupport {

    /**
     * The three action prefixes below end in frameControlSubmitFunction=, so a handler name
     * appended to them picks the controller function.
     */
    private static final String BASE = "/frame/systemmanagement/usermanagement/user/";
    private static final String USER = BASE + "usermanagement.action?frameControlSubmitFunction=";
    private static final String USER_ORG = BASE + "userorgmanagement.action?frameControlSubmitFunction=";
    private static final String PASSWORD = BASE + "userlogin/passwordmanagement.action?frameControlSubmitFunction=";
    /** abc123 as the login stores it */
    private static final String ABC123 = "6ZoYxCjLONXyYIU2eJIuAw==";
    /**
     * Parameters are userId, userName and ISIPBIND; the password is always the stored form of
     * abc123, and the program, cancel and SQL flags are fixed.
     */
    private static final String INSERT_USER = "insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISCANCEL,"
            + " ISUSERSQL, ISIPBIND) values (?, ?, '" + ABC123 + "', 'ALRIVEX', '0', '0', ?)";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Each delete matches the TOUU prefix or the TOUUORG organization, so rows the tests
        // insert directly are removed too, whichever test inserted them.
        execute("delete from SYS_USER_SERVICE where USERID like 'TOUU%'");
        execute("delete from SYS_ORGANIZATION_LIST where USERID like 'TOUU%'");
        execute("delete from SYS_ORGANIZATION_CFG where ORGID = 'TOUUORG'");
        execute("delete from SYS_USER_GROUP_LIST where USERID like 'TOUU%'");
        execute("delete from SYS_ROLE_ASSIGN where KEYNO like 'TOUU%'");
        execute("delete from SYS_USER_LOGIN_RULE where RULENO like 'TOUU%'");
    }

    /** The login page's request, from the given client address when ip is not null. */
    private JSONObject loginAnswer(String userId, String password, String ip) throws Exception {
        // A new session per call, so each login attempt starts without state from an earlier one.
        MockHttpServletRequestBuilder request = action("/login/login.action?frameControlSubmitFunction=login")
                .session(newSession()).content(new JSONObject().fluentPut("userId", userId).fluentPut("password", password).toJSONString());
        if (ip != null) {
            // Sets the client address the login's IP rules see; with null the request keeps the
            // mock default address.
            request.header("x-forwarded-for", ip);
        }
        return JSONObject.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    @Test
    void saveUserStoresThePasswordTheLoginChecks() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        JSONObject user = new JSONObject().fluentPut("userId", "TOUU1").fluentPut("userName", "新用户")
                .fluentPut("programNo", "ALRIVEX").fluentPut("isCancel", "0").fluentPut("isUserSql", "0");

        // The page sends the plain password, and the next login with it succeeds, so saveUser
        // stores it in the form the login checks.
        assertEquals("保存成功！", post(admin, USER + "saveUser", user.fluentPut("password", "abc123"))
                .getString("frameControlBackMessage"));
        assertEquals("TOUU1", loginAnswer("TOUU1", "abc123", null).getString("userId"));

        // the edit page sends back the stored hash: it stays as it is
        JSONObject loaded = post(admin, USER + "loadUser", new JSONObject().fluentPut("userId", "TOUU1"));
        // loadUser answers the stored form, the same value INSERT_USER writes for abc123.
        assertEquals(ABC123, loaded.getString("password"));
        post(admin, USER + "saveUser", loaded.fluentPut("userName", "改名用户"));
        // Saving with that stored form unchanged keeps the password: the renamed user still logs
        // in with abc123.
        assertEquals("改名用户", loginAnswer("TOUU1", "abc123", null).getString("userName"));

        // A plain value in the password field replaces the stored one, and the old password is no
        // longer needed to log in.
        post(admin, USER + "saveUser", loaded.fluentPut("password", "xyz789"));
        assertEquals("TOUU1", loginAnswer("TOUU1", "xyz789", null).getString("userId"));

        // "abc" has 3 characters, below the 6 to 32 range the message states, so the save is
        // refused.
        assertEquals("密码复杂度较弱，最小长度为6位，最大长度为32位！",
                post(admin, USER + "saveUser", loaded.fluentPut("password", "abc")).getString("frameControlErrorMessage"));
    }

    @Test
    void usersAreLoadedTheirFontSavedAndTheLoggedInUserShown() throws Exception {
        execute(INSERT_USER, "TOUU2", "读取用户", "0");
        MockHttpSession admin = login("admin", "admin123");

        assertEquals("读取用户", post(admin, USER + "loadUser", new JSONObject().fluentPut("userId", "TOUU2")).getString("userName"));
        // An empty body has no userId and is refused before any lookup.
        assertEquals("用户ID不可为空", post(admin, USER + "loadUser", new JSONObject()).getString("frameControlErrorMessage"));
        assertEquals("该系统无此调用人！UserId:TOUUNONE", post(admin, USER + "loadUserInfo",
                new JSONObject().fluentPut("userId", "TOUUNONE")).getString("frameControlErrorMessage"));

        post(admin, USER + "saveUserFont", new JSONObject().fluentPut("userId", "TOUU2").fluentPut("fontsizePreference", "large"));
        assertEquals(1, count("select count(*) from SYS_USER_SERVICE where USERID = 'TOUU2' and FONTSIZEPREFERENCE = 'large'"));
        // Saving a font for an unknown user fails and names the id in the message.
        assertEquals("未查询到相应用户！！【UserId=TOUUNONE】", post(admin, USER + "saveUserFont",
                new JSONObject().fluentPut("userId", "TOUUNONE")).getString("frameControlErrorMessage"));

        // usermanagement.action needs no login, yet without a userId it shows the logged-in user
        MockHttpSession user = login("TOUU2", "abc123");
        // Clears any login info the login call left on this test thread, so the userId answered
        // below can only come from the session.
        LoginThreadLocal.setLoginInfo(null);
        assertEquals("TOUU2", post(user, USER + "loadUserInfo", new JSONObject()).getString("userId"));
    }

    @Test
    void organizationsAreGivenToAUserAndTakenAway() throws Exception {
        execute(INSERT_USER, "TOUU3", "机构用户", "0");
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('TOUUORG', 'TOUUORG', '用户机构')");
        MockHttpSession admin = login("admin", "admin123");
        JSONObject userOrg = new JSONObject().fluentPut("userId", "TOUU3").fluentPut("orgId", "TOUUORG");

        // Organizations are posted as an array of objects holding orgId; the answer fills in
        // orgName from the organization row.
        JSONObject added = post(admin, USER_ORG + "addOrgToUser", new JSONObject().fluentPut("userId", "TOUU3")
                .fluentPut("sysOrganizationCfgs", new Object[] {new JSONObject().fluentPut("orgId", "TOUUORG")}));
        assertEquals("用户机构", added.getJSONArray("sysOrganizationCfgs").getJSONObject(0).getString("orgName"));
        assertEquals("TOUUORG", post(admin, USER + "loadOrgInfo", userOrg)
                .getJSONArray("sysOrganizationCfgs").getJSONObject(0).getString("orgId"));

        // The answer lists the user's remaining organizations, none after the only one is deleted.
        assertEquals(0, post(admin, USER_ORG + "deleteOrgToUser", userOrg).getJSONArray("sysOrganizationCfgs").size());
        assertEquals(0, count("select count(*) from SYS_ORGANIZATION_LIST where USERID = 'TOUU3'"));
    }

    @Test
    void deleteUserRemovesItsOrganizationsGroupsAndRoles() throws Exception {
        execute(INSERT_USER, "TOUU4", "删除用户", "0");
        // Links the user to an existing organization, group and role so deleteUser has a row in
        // every related table to remove.
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('TOUUOL', 'ORG001', 'TOUU4')");
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID) values ('ADMIN', 'TOUU4')");
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, ROLENO, KEYNO, KEYTYPE) values ('TOUURA', 'ADMIN', 'TOUU4', '1')");
        MockHttpSession admin = login("admin", "admin123");
        JSONObject user = new JSONObject().fluentPut("userId", "TOUU4");

        assertEquals("删除成功！", post(admin, USER + "deleteUser", user).getString("frameControlBackMessage"));
        // The four counts are added in one query; a sum of 0 proves each table lost its rows for
        // TOUU4.
        assertEquals(0, count("select (select count(*) from SYS_USER_SERVICE where USERID = 'TOUU4')"
                + " + (select count(*) from SYS_ORGANIZATION_LIST where USERID = 'TOUU4')"
                + " + (select count(*) from SYS_USER_GROUP_LIST where USERID = 'TOUU4')"
                + " + (select count(*) from SYS_ROLE_ASSIGN where KEYNO = 'TOUU4')"));
        // The second delete finds no user and fails with the id in the message.
        assertEquals("用户不存在，无法删除。【userId:TOUU4】", post(admin, USER + "deleteUser", user).getString("frameControlErrorMessage"));
    }

    @Test
    void savePasswordWantsTheOldPasswordAndTheNewOneLogsIn() throws Exception {
        execute(INSERT_USER, "TOUU5", "改密用户", "0");
        MockHttpSession user = login("TOUU5", "abc123");
        JSONObject change = new JSONObject().fluentPut("userId", "TOUU5").fluentPut("newPassword", "new456");

        // A wrong old password is refused even for the logged-in user's own account.
        assertEquals("用户密码错误！", post(user, PASSWORD + "savePassword", change.fluentPut("oldPassword", "wrong1"))
                .getString("frameControlErrorMessage"));
        // From TOUU5's session, changing admin's password is refused even with a correct-looking
        // old password.
        assertEquals("登录用户信息与修改密码用户不一致！", post(user, PASSWORD + "savePassword",
                new JSONObject().fluentPut("userId", "admin").fluentPut("oldPassword", "abc123").fluentPut("newPassword", "new456"))
                .getString("frameControlErrorMessage"));
        assertEquals("密码修改成功！", post(user, PASSWORD + "savePassword", change.fluentPut("oldPassword", "abc123"))
                .getString("frameControlBackMessage"));
        // After the change the new password logs in and the old one, checked next, is rejected.
        assertEquals("TOUU5", loginAnswer("TOUU5", "new456", null).getString("userId"));
        assertEquals("用户名或密码错误，请重新登录！", loginAnswer("TOUU5", "abc123", null).getString("frameControlErrorMessage"));
    }

    @Test
    void ipBoundUserLogsInFromAnAllowedRangeButNotFromADeniedOne() throws Exception {
        // The last value is ISIPBIND "1", which makes this user subject to the login rules below.
        execute(INSERT_USER, "TOUU6", "绑定IP", "1");
        String rule = "insert into SYS_USER_LOGIN_RULE (RULENO, RULENAME, BEGINIP, ENDIP, ISDOMAIN, RULETYPE, PROGRAMNO)"
                + " values (?, ?, ?, ?, '0', ?, 'ALRIVEX')";
        execute(rule, "TOUUR1", "允许", "010.015.000.001", "010.015.000.255", "1");
        execute(rule, "TOUUR2", "禁止", "010.015.000.100", "010.015.000.110", "2");

        assertEquals("TOUU6", loginAnswer("TOUU6", "abc123", "10.15.0.5").getString("userId"));
        assertEquals("您的计算机IP不在指定网段内，无权使用本系统，请及时核对。",
                loginAnswer("TOUU6", "abc123", "10.15.0.105").getString("frameControlErrorMessage"));
        assertEquals("您的计算机IP不在制定网段内，无权使用本系统，请及时核对。",
                loginAnswer("TOUU6", "abc123", "10.16.0.5").getString("frameControlErrorMessage"));
        assertEquals("TOUU6", loginAnswer("TOUU6", "abc123", "127.0.0.1").getString("userId"));
    }
}
