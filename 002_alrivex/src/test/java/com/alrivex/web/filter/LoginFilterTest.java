/*
 * Drives the login filter through the shared MockMvc, always targeting the top-menu action, whose
 * reply contains 系统管理 only when a user is logged in. Each request gets a fresh session unless the
 * test logs in first, so the outcome depends on what that request carries: a session user, a
 * bearer token from the token action, a single-use SSO token, or gateway headers. Refusals are
 * recognised by the coded message in the body. A Microservices service-type request gets a 401
 * status instead of the script alert.
 */
package com.alrivex.web.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Requests without a login are refused; a token from the login controller logs in instead. */
class LoginFilterTest extends WebTestSupport {

    /**
     * Target of every request here. The 系统管理 text in its reply marks a logged-in menu.
     */
    private static final String TOP_MENU = "/menu.action?frameControlSubmitFunction=loadTopMenu";

    @Test
    void requestWithoutSessionIsRefusedWithTheFilterMessage() throws Exception {
        // A plain request with no login gets an HTML page containing the code 005 alert.
        MockHttpServletResponse page = mvc.perform(action(TOP_MENU).session(newSession())).andReturn().getResponse();
        assertTrue(page.getContentAsString().contains("alert(\"【code:005】登录超时或用户已在其他终端登录，请重新登录！\");"));

        MockHttpServletResponse service = mvc.perform(action(TOP_MENU).session(newSession())
                .header("Service-Type", "Microservices")).andReturn().getResponse();
        // With the Service-Type header set to Microservices, the same refusal becomes a 401 whose
        // body starts with code 105.
        assertEquals(401, service.getStatus());
        assertTrue(service.getContentAsString().startsWith("【code:105】"));
    }

    @Test
    void userIdOtherThanTheSessionUserIsRefused() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // The session belongs to admin, so a frameControlUserId naming another user is refused
        // with code 006.
        String page = mvc.perform(action(TOP_MENU + "&frameControlUserId=someoneelse").session(session))
                .andReturn().getResponse().getContentAsString();
        assertTrue(page.contains("【code:006】"));
    }

    /** The password grant of the token action: the client sends the stored password hash. */
    private JSONObject passwordGrant(String username) throws Exception {
        // The username field is itself a JSON string naming the login type and user id, so callers
        // pass it already serialised.
        String body = new JSONObject().fluentPut("grantType", "password").fluentPut("password", "AZZFCwn6unSXOeQx9yp1AF==")
                .fluentPut("username", username).toJSONString();
        return JSONObject.parseObject(mvc.perform(action("/login/token.action?frameControlSubmitFunction=getTokenId")
                .session(newSession()).content(body)).andReturn().getResponse().getContentAsString());
    }

    @Test
    void bearerTokenFromTheTokenActionLogsIn() throws Exception {
        // The grant includes an empty extUserId list. The reply's tokenHead is Bearer followed by
        // a space, and the token is sent after that prefix in the Authorization header on a new
        // session.
        JSONObject token = passwordGrant("{\"loginType\":\"User\",\"userId\":\"admin\",\"loginMethod\":\"0\",\"extUserId\":[]}");
        assertEquals("Bearer ", token.getString("tokenHead"));

        MockHttpServletResponse menu = mvc.perform(action(TOP_MENU).session(newSession())
                .header("Authorization", "Bearer " + token.getString("token"))).andReturn().getResponse();
        assertTrue(menu.getContentAsString().contains("系统管理"));
    }

    @Test
    void passwordGrantWithoutExtUserListGivesAToken() throws Exception {
        // The same grant with no extUserId or loginMethod keys still yields a token.
        JSONObject token = passwordGrant("{\"loginType\":\"User\",\"userId\":\"admin\"}");
        assertEquals("Bearer ", token.getString("tokenHead"));
    }

    @Test
    void ssoTokenLogsInOnce() throws Exception {
        JSONObject sso = JSONObject.parseObject(mvc.perform(action("/login/usersso.action?frameControlSubmitFunction=getTokenId")
                .session(newSession()).content("{\"userId\":\"admin\"}")).andReturn().getResponse().getContentAsString());
        // The ssoId returned by the usersso action is sent as tokenId, together with option=SSO
        // and the user id.
        String url = TOP_MENU + "&option=SSO&userId=admin&tokenId=" + sso.getString("ssoId");

        assertTrue(mvc.perform(action(url).session(newSession())).andReturn().getResponse().getContentAsString().contains("系统管理"));
        // A second request to the same URL is refused with code 003, so each SSO token logs in
        // only once.
        assertTrue(mvc.perform(action(url).session(newSession())).andReturn().getResponse().getContentAsString().contains("【code:003】"));
    }

    @Test
    void gatewayHeadersAreTrustedAsTheUserOnlyThroughALocalProxy() throws Exception {
        // From the mock request's default loopback remote address, the SSO_UID header alone logs
        // admin in.
        String sso = mvc.perform(action(TOP_MENU).session(newSession()).header("SSO_UID", "admin"))
                .andReturn().getResponse().getContentAsString();
        assertTrue(sso.contains("系统管理"));

        // The user header carries URL-encoded JSON whose user_name object holds the user id and
        // login type.
        String user = java.net.URLEncoder.encode("{\"user_name\":{\"userId\":\"admin\",\"loginType\":\"0\"}}", "UTF-8");
        String gateway = mvc.perform(action(TOP_MENU).session(newSession()).header("user", user))
                .andReturn().getResponse().getContentAsString();
        assertTrue(gateway.contains("系统管理"));

        // the same headers sent from another machine, not through a proxy on this one, name nobody
        for (String[] header : new String[][] {{"SSO_UID", "admin"}, {"user", user}}) {
            // With a non-loopback remote address, neither header logs anyone in. The body is
            // passed as the assertion message to show what came back.
            String direct = mvc.perform(action(TOP_MENU).session(newSession()).header(header[0], header[1])
                    .with(request -> { request.setRemoteAddr("192.0.2.7"); return request; }))
                    .andReturn().getResponse().getContentAsString();
            assertFalse(direct.contains("系统管理"), direct);
        }
    }

    @Test
    void gatewayHeaderLogsInFromAnIpv6Address() throws Exception {
        // An IPv6 address in x-forwarded-for does not stop the SSO_UID header from logging in.
        String page = mvc.perform(action(TOP_MENU).session(newSession()).header("SSO_UID", "admin")
                .header("x-forwarded-for", "2001:db8::5"))
                .andReturn().getResponse().getContentAsString();
        assertTrue(page.contains("系统管理"), page);
    }
}
