/*
 * Tests menu maintenance through the menumanagement actions and the index page. Menus are saved,
 * edited, loaded and deleted; they are assigned to a user directly or through a group; and a
 * context menu is picked. Results are read back as SYS_MENU_* row counts and as the menuHtml and
 * menuList attributes that /index.action leaves on the request. Every test menu has a number
 * starting TSYM, and OF_TEST_MENUS turns those numbers into ids for deletes and selections.
 * cleanUp runs before and after the class, and again at the end of the context-menu test, each
 * time deleting dependent rows before the menus.
 */
package com.alrivex.module.view.systemmanagement.menumanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Menus of the program, the menus of a user, and the context menu a user picks for himself. */
class MenuManagementControllerTest extends SystemManagementTestSupport {

    private static final String BASE = "/frame/systemmanagement/menumanagement/";
    private static final String MENU = BASE + "menumanagement.action?frameControlSubmitFunction=";
    private static final String CONTEXT = BASE + "contextmenuassign/contextmenuassign.action?frameControlSubmitFunction=";
    private static final String USER = "tsymenu";
    /**
     * Wrapped in parentheses so it can follow "in" directly in any statement.
     */
    private static final String OF_TEST_MENUS = "(select MENUID from SYS_MENU_SERVICE where MENUNO like 'TSYM%')";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Context rows and assignments are deleted while the menus still exist, because
        // OF_TEST_MENUS finds their MENUIDs through SYS_MENU_SERVICE. Deleting the menus first
        // would leave those rows behind.
        execute("delete from SYS_MENU_CONTEXT where MENUID in " + OF_TEST_MENUS);
        // Catches assignments keyed to the test user or to the test group TSYMGRP, and any
        // assignment of a test menu to anyone else.
        execute("delete from SYS_MENU_ASSIGN where KEYNO in (?, 'TSYMGRP') or MENUID in " + OF_TEST_MENUS, USER);
        execute("delete from SYS_USER_GROUP_LIST where USERID = ?", USER);
        execute("delete from SYS_MENU_SERVICE where MENUNO like 'TSYM%'");
        dropUser(USER);
    }

    /**
     * An empty menuId with frameControlOption "new" makes saveMenu insert. The orderBy value
     * becomes the menu's ORDERBY, which the context-menu test later reads back as 91.
     */
    private static JSONObject menu(String menuNo, String supMenuNo, String name, int orderBy) {
        return new JSONObject().fluentPut("frameControlOption", "new").fluentPut("menuId", "").fluentPut("menuNo", menuNo)
                .fluentPut("supMenuNo", supMenuNo).fluentPut("menuType", "3").fluentPut("name", name).fluentPut("nameShow", name)
                .fluentPut("programNo", "ALRIVEX").fluentPut("orderBy", orderBy).fluentPut("hrefIframeFlag", "0")
                .fluentPut("leftMenuFlag", "1").fluentPut("topMenuFlag", "0")
                .fluentPut("href", "frame/systemmanagement/kitmanagement/kitmanagement.action?frameControlSubmitFunction=init");
    }

    /** A menu with one child, saved as the menu page saves them; returns the two menu ids. */
    private String[] saveMenus(MockHttpSession admin) throws Exception {
        // The top menu is saved first so the leaf's supMenuNo TSYMTOP already names an existing
        // menu.
        String topId = post(admin, MENU + "saveMenu", menu("TSYMTOP", "", "测试菜单", 90)).getString("menuId");
        String leafId = post(admin, MENU + "saveMenu", menu("TSYMLEAF", "TSYMTOP", "测试子菜单", 91)).getString("menuId");
        return new String[] {topId, leafId};
    }

    /**
     * keyType "1" keys the assignment to a user and "2" to a group, as the calls below use them.
     * The sql picks the menus through its SELECTEDKEY column.
     */
    private JSONObject assign(String keyType, String keyNo, String sql) {
        return new JSONObject().fluentPut("keyType", keyType).fluentPut("keyNo", keyNo).fluentPut("keyName", "测试").fluentPut("sql", sql);
    }

    private HttpServletRequest index(MockHttpSession session) throws Exception {
        // The rendered index leaves the built menus on the request, so the request is returned
        // rather than the response.
        return mvc.perform(action("/index.action").session(session)).andReturn().getRequest();
    }

    @Test
    void savedMenusAssignedToAUserMakeUpHisMenu() throws Exception {
        createUser(USER);
        MockHttpSession user = login(USER, "admin123");
        MockHttpSession admin = login("admin", "admin123");
        assertEquals("new", view(admin, MENU + "init", "frame/systemmanagement/menumanagement/menumanagement")
                .getAttribute("frameControlOption"));

        String[] ids = saveMenus(admin);
        // The same menu number sent with the existing leaf id edits that row. The answer then
        // carries the save message, and loadMenu reports "edit".
        JSONObject edited = post(admin, MENU + "saveMenu", menu("TSYMLEAF", "TSYMTOP", "测试子菜单改", 91).fluentPut("menuId", ids[1]));
        assertEquals("保存成功！", edited.getString("frameControlBackMessage"));
        JSONObject loaded = post(admin, MENU + "loadMenu", new JSONObject().fluentPut("menuId", ids[1]));
        assertEquals("测试子菜单改", loaded.getString("name"));
        assertEquals("edit", loaded.getString("frameControlOption"));

        // the menu page posts the menus picked in the tree; a menu already assigned is not assigned again
        String both = "select MENUID SELECTEDKEY from SYS_MENU_SERVICE where MENUNO like 'TSYM%'";
        post(admin, MENU + "addMyMenu", assign("1", USER, both));
        post(admin, MENU + "addMyMenu", assign("1", USER, both));
        // Two menus posted twice would give four rows if repeats were added, and the count stays
        // 2.
        assertEquals(2, count("select count(*) from SYS_MENU_ASSIGN where KEYNO = ? and KEYTYPE = '1'", USER));
        String menuHtml = (String) index(user).getAttribute("menuHtml");
        assertTrue(menuHtml.contains("测试菜单") && menuHtml.contains("测试子菜单改"), menuHtml);
        // 用户管理 is a menu the new user was never given, so its absence shows he sees only his
        // assigned menus.
        assertFalse(menuHtml.contains("用户管理"));

        // the path is open without a login check: the menu map is still the one of the session's user
        login("admin", "admin123");
        // The admin login just above does not change the answer: the map has exactly the two test
        // menus, the top one first.
        JSONArray map = postForArray(user, MENU + "loadMenuMap", new JSONObject());
        assertEquals(2, map.size());
        assertEquals("TSYMTOP", map.getJSONObject(0).getString("menuNo"));

        // The leaf's id is selected twice, once plain and once as SELECTEDKEY, for deleteMyMenu
        // and the group assignment that follow.
        String leaf = "select MENUID, MENUID SELECTEDKEY from SYS_MENU_SERVICE where MENUNO = 'TSYMLEAF'";
        post(admin, MENU + "deleteMyMenu", assign("1", USER, leaf));
        assertFalse(((String) index(user).getAttribute("menuHtml")).contains("测试子菜单改"));

        // through a group of the user while the membership is valid
        post(admin, MENU + "addMyMenu", assign("2", "TSYMGRP", leaf));
        // A membership with an expired end date does not pass the leaf on; setting the end date to
        // null does.
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID, ADMINFLAG, VAILDDATEEND) values ('TSYMGRP', ?, '0', ?)",
                USER, Timestamp.valueOf("2020-01-01 00:00:00"));
        assertFalse(((String) index(user).getAttribute("menuHtml")).contains("测试子菜单改"));
        execute("update SYS_USER_GROUP_LIST set VAILDDATEEND = null where USERID = ?", USER);
        assertTrue(((String) index(user).getAttribute("menuHtml")).contains("测试子菜单改"));

        // a menu with children stays
        JSONObject top = new JSONObject().fluentPut("menuId", ids[0]);
        // A menu with a child cannot be deleted, and the error names its id. That is why the leaf
        // is deleted first and the same request for the top then succeeds.
        assertEquals("存在下级菜单，无法删除。【menuId:" + ids[0] + "】",
                post(admin, MENU + "deleteMenu", top).getString("frameControlErrorMessage"));
        JSONObject deleted = post(admin, MENU + "deleteMenu", new JSONObject().fluentPut("menuId", ids[1]));
        assertEquals("删除成功！", deleted.getString("frameControlBackMessage"));
        // After a delete the page returns to the "new" state.
        assertEquals("new", deleted.getString("frameControlOption"));
        assertEquals("删除成功！", post(admin, MENU + "deleteMenu", top).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_MENU_SERVICE where MENUNO like 'TSYM%'"));
    }

    @Test
    void theContextMenuHoldsTheMenusTheUserPicked() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        // This test saves its own pair of menus, so it needs no rows from the other test.
        String[] ids = saveMenus(admin);
        assertEquals("admin", view(admin, BASE + "customcontextmenu.action?frameControlSubmitFunction=initContextMenu",
                "frame/systemmanagement/menumanagement/customcontextmenu/customcontextmenu").getAttribute("userId"));
        assertEquals("ALRIVEX", view(admin, CONTEXT + "init",
                "frame/systemmanagement/menumanagement/contextmenuassign/contextmenuassign").getAttribute("programNo"));

        // both menus picked, parents left out: the leaf only
        String picked = "select * from (select MENUID SELECTEDKEY, concat(PROGRAMNO, '_', MENUNO) SELFID, ORDERBY"
                + " from SYS_MENU_SERVICE) t where SELECTEDKEY in " + OF_TEST_MENUS + " ";
        post(admin, CONTEXT + "addContextMenu", new JSONObject().fluentPut("sql", picked).fluentPut("exceptParent", "0"));
        post(admin, CONTEXT + "addContextMenu", new JSONObject().fluentPut("sql", picked).fluentPut("exceptParent", "0"));
        // The post was sent twice, yet there is one row, and it copies the leaf's ORDERBY 91.
        assertEquals(1, count("select count(*) from SYS_MENU_CONTEXT where USERID = 'admin' and MENUID = ? and DISPLAYFLAG = '1'"
                + " and ORDERBY = 91", ids[1]));
        // No context row exists for the top menu, because exceptParent "0" left the parent out.
        assertEquals(0, count("select count(*) from SYS_MENU_CONTEXT where MENUID = ?", ids[0]));

        // the administrator is also in the group ADMIN: his own rows still join their menus only
        String contextMenu = (String) index(admin).getAttribute("menuList");
        assertTrue(contextMenu.contains("测试子菜单"), contextMenu);
        assertFalse(contextMenu.contains("用户管理"), contextMenu);

        // Context rows are removed by their CONTEXTID, chosen here through the test menus.
        post(admin, CONTEXT + "deleteContextMenu", new JSONObject().fluentPut("sql",
                "select CONTEXTID from SYS_MENU_CONTEXT where MENUID in " + OF_TEST_MENUS));
        assertEquals(0, count("select count(*) from SYS_MENU_CONTEXT where MENUID in " + OF_TEST_MENUS));
        // Removes this test's menus and user at once, before any other test of the class saves
        // menus with the same numbers.
        cleanUp();
    }
}
