/*
 * Checks what the seeded administrator gets after login: the server-rendered index page with its
 * menu and program HTML and the start page chosen by menuNo, and the JSON menus the Vue shell
 * loads. It also checks that a menu click posted to menulog reaches LOG_MENU. That write lands
 * later than the request, so the last test polls the table.
 */
package com.alrivex.module.view.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/** The home page, the Vue shell menus and the menu-click log of the seed administrator. */
class IndexControllerTest extends WebTestSupport {

    @Test
    void indexRendersTheUsersMenusProgramCardsAndWelcomePage() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // menuNo SYS_USER selects the menu whose script the page starts with; the helper also
        // checks the view name.
        MockHttpServletRequest request = view(session, "/index.action?menuNo=SYS_USER", "/frame/index/index");

        assertTrue(((String) request.getAttribute("menuHtml")).contains("用户管理"));
        // The program cards are kept on the session, not on the request.
        assertTrue(((String) session.getAttribute("programHtml")).contains("alrivex平台"));
        assertEquals("frame/systemmanagement/usermanagement/user/userlist.js", request.getAttribute("initMenuJs"));
        assertEquals("frame/systemmanagement/portalmanagement/portal.action?frameControlSubmitFunction=init",
                request.getAttribute("welcomeUrl"));
    }

    @Test
    void vueShellGetsTheTopMenuAndTheUsersMenuTree() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONArray top = JSONArray.parseArray(mvc.perform(action("/menu.action?frameControlSubmitFunction=loadTopMenu")
                .session(session)).andReturn().getResponse().getContentAsString());
        // The administrator's top menu has the system menu second, at index 1.
        assertEquals("系统管理", top.getJSONObject(1).getString("label"));

        JSONArray tree = JSONArray.parseArray(mvc.perform(action("/menu.action?frameControlSubmitFunction=loadMenu&parentId=all")
                .session(session)).andReturn().getResponse().getContentAsString());
        assertEquals("系统管理", tree.getJSONObject(0).getString("label"));
        assertEquals("page/frame/systemmanagement/usermanagement/user/userlist",
                tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("component"));
    }

    @Test
    void menuClickIsWrittenToLogMenuThroughTheQueue() throws Exception {
        // A time-based suffix, at most eight digits, keeps reruns from counting a row an earlier
        // run left.
        String menuNo = "TLG" + System.nanoTime() % 100000000;
        MockHttpSession session = login("admin", "admin123");
        mvc.perform(action("/menulog.action").session(session)
                .content("{\"menuNo\":\"" + menuNo + "\",\"menuName\":\"用户管理\",\"menuUrl\":\"frame/x.action\"}"));

        int rows = 0;
        // This polls at most 100 times, 100 ms apart (about 10 seconds), and stops at the first
        // row found.
        for (int i = 0; i < 100 && rows == 0; i++) {
            Thread.sleep(100);
            rows = count("select count(*) from LOG_MENU where MENUNO = ? and OPERATORNO = 'admin'", menuNo);
        }
        assertEquals(1, rows);
        execute("delete from LOG_MENU where MENUNO = ?", menuNo);
    }
}
