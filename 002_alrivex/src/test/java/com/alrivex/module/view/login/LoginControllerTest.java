/*
 * Drives the login action the way the login page does and checks the answers and side effects. A
 * successful login stores SysUserServiceDO in the session and writes a LOGTYPE '1' row to
 * SYS_USER_LOG. A wrong password, a cancelled or expired user, or an IP-bound user outside its
 * rule gets frameControlErrorMessage instead. The BeforeAll seeds three TLG users sharing one
 * stored password value, plus one login rule. Further tests check that a second login ends the
 * first session and that logout logs and clears the session.
 */
package com.alrivex.module.view.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;
import com.alrivex.web.session.SessionContext;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Login and logout as the login page drives them (seed user admin / admin123). */
class LoginControllerTest extends WebTestSupport {

    private static final String LOGIN = "/login/login.action?frameControlSubmitFunction=login";
    private static final String PASSWORD_MD5 = "AZZFCwn6unSXOeQx9yp1AF==";

    @BeforeAll
    static void users() throws Exception {
        // Cleaning first keeps the fixed TLG keys from colliding with rows an interrupted run
        // left.
        cleanUp();
        String insert = "insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISCANCEL, CANCELDATE, ISIPBIND)"
                + " values (?, ?, ?, 'ALRIVEX', ?, ?, ?)";
        // ISCANCEL '1' marks this user as cancelled.
        execute(insert, "TLGCANCEL", "注销用户", PASSWORD_MD5, "1", null, "0");
        // A cancel date in the past marks this user as expired.
        execute(insert, "TLGEXPIRED", "过期用户", PASSWORD_MD5, "0", java.sql.Timestamp.valueOf("2000-01-01 00:00:00"), "0");
        // ISIPBIND '1' makes this user's login depend on the rule below.
        execute(insert, "TLGIPBIND", "绑定IP用户", PASSWORD_MD5, "0", null, "1");
        // the IP-bound user may log in from 127.0.0.1 only
        execute("insert into SYS_USER_LOGIN_RULE (RULENO, RULENAME, BEGINIP, ENDIP, ISDOMAIN, RULETYPE, PROGRAMNO)"
                + " values ('TLGRULE', '本机', '127.000.000.001', '127.000.000.001', '0', '1', 'ALRIVEX')");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_USER_SERVICE where USERID like 'TLG%'");
        execute("delete from SYS_USER_LOGIN_RULE where RULENO = 'TLGRULE'");
    }

    /**
     * The answer body is parsed as JSON, with error fields present only when the login is refused.
     */
    private JSONObject post(MockHttpServletRequestBuilder request) throws Exception {
        return JSONObject.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    /**
     * The JSON is built by concatenation, so ids and passwords must not contain quotes.
     */
    private JSONObject login(String userId, String password, MockHttpSession session) throws Exception {
        return post(action(LOGIN).session(session)
                .content("{\"userId\":\"" + userId + "\",\"password\":\"" + password + "\"}"));
    }

    @Test
    void rightPasswordLogsInAndWritesTheLoginLog() throws Exception {
        String logins = "select count(*) from SYS_USER_LOG where CREATEUSERID = 'admin' and LOGTYPE = '1'";
        int before = count(logins);
        MockHttpSession session = newSession();

        // The three-argument helper logs in on a chosen fresh session so its attributes can be
        // checked.
        JSONObject answer = login("admin", "admin123", session);

        assertEquals("系统管理员", answer.getString("userName"));
        // A successful answer carries no frameControlIsError field.
        assertNull(answer.getString("frameControlIsError"));
        assertNotNull(session.getAttribute("SysUserServiceDO"));
        assertEquals(before + 1, count(logins));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        JSONObject answer = login("admin", "wrong", newSession());
        assertEquals("1", answer.getString("frameControlIsError"));
        assertEquals("用户名或密码错误，请重新登录！", answer.getString("frameControlErrorMessage"));
    }

    @Test
    void cancelledUserIsRefused() throws Exception {
        assertEquals("用户已注销！", login("TLGCANCEL", "admin123", newSession()).getString("frameControlErrorMessage"));
    }

    @Test
    void expiredUserIsRefused() throws Exception {
        assertEquals("用户已过期！", login("TLGEXPIRED", "admin123", newSession()).getString("frameControlErrorMessage"));
    }

    @Test
    void ipBoundUserOutsideItsRuleIsRefused() throws Exception {
        // The header names an address outside the rule's single allowed address.
        JSONObject answer = post(action(LOGIN).session(newSession()).header("x-forwarded-for", "127.0.0.2")
                .content("{\"userId\":\"TLGIPBIND\",\"password\":\"admin123\"}"));
        assertEquals("您的计算机IP不在制定网段内，无权使用本系统，请及时核对。", answer.getString("frameControlErrorMessage"));

        // from another machine, not through a proxy on this one, the header naming the allowed address counts for nothing
        answer = post(action(LOGIN).session(newSession()).header("x-forwarded-for", "127.0.0.1")
                .with(request -> { request.setRemoteAddr("192.0.2.7"); return request; })
                .content("{\"userId\":\"TLGIPBIND\",\"password\":\"admin123\"}"));
        assertEquals("您的计算机IP不在制定网段内，无权使用本系统，请及时核对。", answer.getString("frameControlErrorMessage"));
    }

    @Test
    void loginFromAnIpv6AddressSucceeds() throws Exception {
        // An IPv6 address must not break the address handling for a user without an IP binding.
        JSONObject answer = post(action(LOGIN).session(newSession()).header("x-forwarded-for", "2001:db8::1")
                .content("{\"userId\":\"admin\",\"password\":\"admin123\"}"));
        assertNull(answer.getString("frameControlErrorMessage"));
        assertEquals("系统管理员", answer.getString("userName"));
    }

    @Test
    void secondLoginOfTheSameUserEndsTheFirstSession() throws Exception {
        // SessionContext is JVM-wide: drop sessions other web applications of this JVM left behind
        Field sessions = SessionContext.class.getDeclaredField("sessionMap");
        // The map is private, so reflection is needed to clear it before counting on session
        // replacement.
        sessions.setAccessible(true);
        ((Map<?, ?>) sessions.get(SessionContext.getSessionContext())).clear();

        // These calls use the support class's login, which returns the logged-in session.
        MockHttpSession first = login("admin", "admin123");
        MockHttpSession second = login("admin", "admin123");
        assertTrue(first.isInvalid());
        assertFalse(second.isInvalid());
    }

    @Test
    void logoutWritesTheLogoutLogAndClearsTheSession() throws Exception {
        String logouts = "select count(*) from SYS_USER_LOG where CREATEUSERID = 'admin' and LOGTYPE = '2'";
        int before = count(logouts);
        MockHttpSession session = login("admin", "admin123");

        // Logout takes an empty JSON body.
        post(action("/login/login.action?frameControlSubmitFunction=logout").session(session).content("{}"));

        assertNull(session.getAttribute("SysUserServiceDO"));
        assertEquals(before + 1, count(logouts));
    }
}
