/*
 * Drives the delegation pages through MockMvc against the database and checks the rows and menus
 * that result. Seeding creates a delegator, a delegate, a first module with one action, a second
 * module with a view action and an edit action, and a menu bound to the first module. The first
 * test saves a delegation of the first module and looks for that menu in the delegate's loadMenu
 * reply inside and outside the delegation's time window. The second test moves a delegation to the
 * second module, lengthens it and cancels it in each way the pages offer. Both tests judge results
 * through the actions() string built from the delegation list rows.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authdelegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Delegating the actions of modules from one user to another for a period, and what the delegate then sees. */
class AuthDelegateManagementControllerTest extends AuthTestSupport {

    /**
     * Prefix of every id this class seeds; cleanUp(P) is given it before and after the tests.
     */
    private static final String P = "TAUDG";
    private static final String BASE = "/frame/systemmanagement/authmanagement/authdelegate/";
    /**
     * Each page URL ends in frameControlSubmitFunction=, so the function to call is appended, as
     * in MANAGEMENT + "saveAuthDelegateCfg".
     */
    private static final String MANAGEMENT = BASE + "authdelegatemanagement.action?frameControlSubmitFunction=";
    private static final String MGT = BASE + "authdelegatemgt.action?frameControlSubmitFunction=";
    private static final String LIST = BASE + "authdelegatelist.action?frameControlSubmitFunction=";

    @BeforeAll
    static void data() throws Exception {
        // Runs the @AfterAll clearing first, so the inserts below start with no rows of this
        // prefix.
        cleanUp();
        user(P + "a", "授权人");
        user(P + "b", "被授权人");
        moduleAction(P);
        execute("insert into SYS_MODULE (MODULEID, MODULENAME, MODULENO, PROGRAMNO) values (?, '模块二', ?, 'ALRIVEX')", P + "MOD2", P + "MOD2");
        // Two actions, neither of them P + "ACT", so a delegation of this module yields the "2:0"
        // that the second test expects after a move.
        execute("insert into SYS_MODULE_ACTION (ACTIONID, ACTIONNAME, ACTIONNO, MODULEID) values (?, '查看', 'view', ?), (?, '编辑', 'edit', ?)",
                P + "ACT2", P + "MOD2", P + "ACT3", P + "MOD2");
        // The menu belongs to the first module, and its name is what menus() is searched for, so
        // the delegate sees it only through a delegation of that module.
        execute("insert into SYS_MENU_SERVICE (MENUID, MENUNO, NAME, NAMESHOW, MODULEID, PROGRAMNO, ORDERBY, SUPMENUNO, LEFTMENUFLAG,"
                + " MENUTYPE, TOPMENUFLAG, HREF) values (?, ?, '委托菜单', '委托菜单', ?, 'ALRIVEX', 1, '', '1', '3', '1', 'x.action')",
                P + "MENU", P + "MENU", P + "MOD");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    /**
     * Timestamp in the format the pages send, shifted by daysFromNow days from the current clock
     * time; time(-1) is this time yesterday and time(1) is this time tomorrow.
     */
    private static String time(long daysFromNow) {
        return LocalDateTime.now().plusDays(daysFromNow).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Body of a delegation from the first user to the second that began yesterday and ends endDay
     * days from now; an empty id asks for a new delegation.
     */
    private static JSONObject delegation(String authDelegateCfgId, long endDay) {
        return json("authDelegateCfgId", authDelegateCfgId, "authorizer", P + "a", "authorizee", P + "b",
                "startTime", time(-1), "endTime", time(endDay));
    }

    /** The module tree a delegation page sends: the program with the module below it. */
    private static String moduleTree(String cfgId, String moduleId) {
        // Two rows in the shape of the page's tree: the module with the program as its parent,
        // then the program with a null parent, each carrying the delegation id, which is null for
        // a delegation not yet saved.
        return "select " + q(cfgId) + " as authDelegateCfgId, " + q(moduleId) + " as selfId, 'ALRIVEX' as parentId"
                + " union all select " + q(cfgId) + ", 'ALRIVEX', null";
    }

    private static String actions(String cfgId) throws Exception {
        // Gives "total:matching", the number of list rows of the delegation and then how many of
        // them hold the first module's action; "1:1" is the first module alone and "2:0" is the
        // second module's two actions.
        return count("select count(*) from SYS_AUTH_DELEGATE_LIST where AUTHDELEGATECFGID = ?", cfgId) + ":"
                + count("select count(*) from SYS_AUTH_DELEGATE_LIST where AUTHDELEGATECFGID = ? and ACTIONID = ?", cfgId, P + "ACT");
    }

    private String menus(MockHttpSession session) throws Exception {
        // The raw loadMenu reply for the session; the tests only check whether the delegated
        // menu's name appears in it.
        return mvc.perform(action("/menu.action?frameControlSubmitFunction=loadMenu&parentId=" + P).session(session))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void delegateSeesTheDelegatorsMenusDuringThePeriodOnly() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        MockHttpSession delegate = login(P + "b", "admin123");
        assertFalse(menus(delegate).contains("委托菜单"));

        JSONObject body = delegation("", 1);
        // The management page names modules by a list of module ids instead of a tree.
        body.put("sysModuleDOlist", new JSONArray().fluentAdd(json("moduleId", P + "MOD")));
        JSONObject saved = post(admin, MANAGEMENT + "saveAuthDelegateCfg", body);
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        String cfgId = saved.getString("authDelegateCfgId");
        assertEquals("1:1", actions(cfgId));
        assertTrue(menus(delegate).contains("委托菜单"));

        // Moving the end to yesterday puts the whole window in the past, and the next update puts
        // it wholly in the future; the menu is hidden in both cases, so both bounds of the window
        // are checked.
        execute("update SYS_AUTH_DELEGATE_CFG set ENDTIME = ? where AUTHDELEGATECFGID = ?", time(-1), cfgId);
        assertFalse(menus(delegate).contains("委托菜单"));
        execute("update SYS_AUTH_DELEGATE_CFG set STARTTIME = ?, ENDTIME = ? where AUTHDELEGATECFGID = ?", time(1), time(2), cfgId);
        assertFalse(menus(delegate).contains("委托菜单"));
    }

    @Test
    void delegationIsMovedToAnotherModuleChangedAndCancelled() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Opened by the delegator, init puts that user's own id into the model as authorizer.
        assertEquals(P + "a", mvc.perform(action(MGT + "init").session(login(P + "a", "admin123"))).andReturn()
                .getModelAndView().getModel().get("authorizer"));
        JSONObject body = delegation("", 1);
        // The delegation is new, so the tree carries a null id.
        body.put("sql", moduleTree(null, P + "MOD"));
        String cfgId = post(session, MGT + "saveAuthDelegate", body).getString("authDelegateCfgId");
        assertEquals("1:1", actions(cfgId));

        // to another module: a new delegation with that module's actions replaces the old one
        JSONObject moved = delegation(cfgId, 1);
        // oldModuleId differs from moduleId, which takes the move path.
        moved.fluentPut("oldModuleId", P + "MOD").fluentPut("moduleId", P + "MOD2");
        String movedId = post(session, LIST + "updateAuthDelegate", moved).getString("authDelegateCfgId");
        // The move creates a new id and deletes the old delegation row, so later steps use
        // movedId.
        assertNotEquals(cfgId, movedId);
        assertEquals("2:0", actions(movedId));
        assertEquals(0, count("select count(*) from SYS_AUTH_DELEGATE_CFG where AUTHDELEGATECFGID = ?", cfgId));

        // the same module: the delegation itself changes
        JSONObject longer = delegation(movedId, 5);
        // Old and new module ids are equal, so the delegation is updated in place.
        longer.fluentPut("oldModuleId", P + "MOD2").fluentPut("moduleId", P + "MOD2");
        assertEquals("更新成功！", post(session, LIST + "updateAuthDelegate", longer).getString("frameControlBackMessage"));
        // Only a saved end five days from now passes ENDTIME > time(4).
        assertEquals(1, count("select count(*) from SYS_AUTH_DELEGATE_CFG where AUTHDELEGATECFGID = ? and ENDTIME > ?",
                movedId, time(4)));

        // cancelling the module by the tree keeps the delegation, cancelling it by id removes it
        post(session, MGT + "deleteAuthDelegateBySql", json("removeSql", moduleTree(movedId, P + "MOD2")));
        assertEquals("0:0", actions(movedId));
        // Saves the second module again under the same id, which restores its two action rows.
        JSONObject again = delegation(movedId, 1);
        again.put("sysModuleDOlist", new JSONArray().fluentAdd(json("moduleId", P + "MOD2")));
        post(session, MANAGEMENT + "saveAuthDelegateCfg", again);
        // This tree names the first module, which the delegation does not hold, so its rows stay
        // as they were.
        post(session, MANAGEMENT + "deleteAuthDelegateCfgBySql", json("removeSql", moduleTree(movedId, P + "MOD")));
        assertEquals("2:0", actions(movedId));
        // Given both the id and the module, the call removes the list rows and the delegation row.
        assertEquals("取消成功！", post(session, LIST + "deleteAuthDelegate", json("authDelegateCfgId", movedId, "moduleId", P + "MOD2"))
                .getString("frameControlBackMessage"));
        assertEquals("0:0", actions(movedId));
        assertEquals(0, count("select count(*) from SYS_AUTH_DELEGATE_CFG where AUTHDELEGATECFGID = ?", movedId));
        // Without moduleId the call is refused with a parameter error.
        assertEquals("委派明细删除参数错误", post(session, LIST + "deleteAuthDelegate", json("authDelegateCfgId", movedId))
                .getString("frameControlErrorMessage"));
    }
}
