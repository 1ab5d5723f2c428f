/*
 * Exercises the authority checks behind the authexample and serviceauth pages, posting JSON
 * through an admin session. The BeforeAll seeds users a to d with different scopes, and every
 * seeded key starts with the prefix P. That lets the AfterAll remove the rows by prefix, including
 * the service tables that the support class's cleanUp(P) is not shown to cover. load answers a
 * user's scope, check1 and check2 compare values against it, find lists the users of a role for a
 * scope, and serviceauth check answers authFlag.
 */
package com.alrivex.module.view.example.authexample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The authority checks of AuthBS and of service assignments, through the example pages that call them. */
class AuthControllerTest extends AuthTestSupport {

    /**
     * Every key the tests insert begins with this prefix, so cleanup can delete with "like P%"
     * without touching other rows.
     */
    private static final String P = "TAUAX";
    private static final String AUTH = "/web_frame/frame/authexample/authexample.action?frameControlSubmitFunction=";
    private static final String SERVICE = "/web_frame/frame/authexample/serviceauth/serviceauth.action?frameControlSubmitFunction=check";

    /** User a may see the areas A1 and A2, user c everything, user b nothing. */
    @BeforeAll
    static void data() throws Exception {
        // Cleaning first removes rows that a run stopped before its AfterAll left behind, which
        // would otherwise collide on the fixed keys.
        cleanUp();
        user(P + "a", "甲");
        user(P + "b", "乙");
        user(P + "c", "丙");
        moduleAction(P);
        coordinate(P, "AREA");
        roleWithAction(P, P + "a");
        // The ids P+"AS", P+"RA", P+"C" and P+"AX" used here and below are not inserted in this
        // method, so they must match what the support helpers create.
        execute("insert into SYS_AUTH_DATA_CFG (AUTHDATACFGID, ASSIGNID, ROLEAUTHID, COORDINATENO) values (?, ?, ?, ?)",
                P + "DC", P + "AS", P + "RA", P + "C");
        // These two list rows are user a's whole AREA scope, A1 and A2, which the first test
        // asserts as a set.
        execute("insert into SYS_AUTH_DATA_LIST (AUTHDATALISTID, AUTHDATACFGID, AXISID, DATAVALUE) values (?, ?, ?, 'A1'), (?, ?, ?, 'A2')",
                P + "DL1", P + "DC", P + "AX", P + "DL2", P + "DC", P + "AX");
        execute("insert into SYS_ROLE (ROLENO, VALID) values (?, '1')", P + "RALL");
        // DEFAULTBOUND '1' on this role is what makes user c's load answer fullScope true and lets
        // c pass check1 for A9, which is in no list.
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ROLENO, ACTIONID, DEFAULTBOUND) values (?, ?, ?, '1')", P + "RAALL", P + "RALL", P + "ACT");
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, ROLENO, KEYNO, KEYTYPE) values (?, ?, ?, '1')", P + "ASALL", P + "RALL", P + "c");
        // user d sees what dataset DS gives: the area B1, by SQL the user himself as owner
        user(P + "d", "丁");
        execute("insert into SYS_COORDINATE_LIST (AXISID, AXISNAME, COORDINATENO) values (?, 'OWNER', ?)", P + "AX2", P + "C");
        execute("insert into SYS_DATASET_CFG (DATASETID, COORDINATENO, DATASETNAME, DATASETNO) values (?, ?, '数据集', ?)",
                P + "DS", P + "C", P + "DS");
        execute("insert into SYS_DATASET_DETAIL (DATASETDETAILID, AXISID, DATANAME, DATAVALUE, DATASETID) values (?, ?, 'B1', 'B1', ?)",
                P + "DD", P + "AX", P + "DS");
        // DATATYPE '0' rows give values by SQL, and the 〈SYS_USER〉 placeholder stands for the
        // user's id. For user d this yields the OWNER value P+"d", which the test asserts.
        execute("insert into SYS_DATASET_LIST (DATASETLISTID, AXISID, DATATYPE, DATASETID, DATASQL) values (?, ?, '0', ?, ?)", P + "DL",
                P + "AX2", P + "DS", "select USERID DATAVALUE, USERNAME DATANAME from SYS_USER_SERVICE where USERID = 〈SYS_USER〉");
        // and, by SQL on the groups of the user, his group
        group(P + "G", P + "d");
        execute("insert into SYS_COORDINATE_LIST (AXISID, AXISNAME, COORDINATENO) values (?, 'GRP', ?)", P + "AX3", P + "C");
        // 〈SYS_USERGROUP〉 sits inside in (...), so it takes the user's groups. d belongs only to
        // group P+"G", and that is the single GRP value expected.
        execute("insert into SYS_DATASET_LIST (DATASETLISTID, AXISID, DATATYPE, DATASETID, DATASQL) values (?, ?, '0', ?, ?)", P + "DL3",
                P + "AX3", P + "DS", "select GROUPNO DATAVALUE, GROUPNAME DATANAME from SYS_USER_GROUP_CFG where GROUPNO in (〈SYS_USERGROUP〉)");
        execute("insert into SYS_ROLE (ROLENO, VALID) values (?, '1')", P + "RDS");
        // This role auth names a dataset instead of a default bound. d's scope therefore comes
        // from the dataset: B1 from its detail row on axis AX, plus the two SQL axes.
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ROLENO, ACTIONID, DATASETID) values (?, ?, ?, ?)", P + "RADS", P + "RDS",
                P + "ACT", P + "DS");
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, ROLENO, KEYNO, KEYTYPE) values (?, ?, ?, '1')", P + "ASDS", P + "RDS", P + "d");
        // user a may call the service TAUAXBIZ and its method TAUAXm
        execute("insert into SYS_SERVICE_CFG (BUSINESSCFGID, BUSINESSNO, PROGRAMNO) values (?, ?, 'ALRIVEX')", P + "S", P + "BIZ");
        execute("insert into SYS_SERVICE_LIST (BUSINESSLISTID, BUSINESSCFGID, METHOD) values (?, ?, ?)", P + "SL", P + "S", P + "m");
        // One assignment is on the service config and one on its method's list row. Between them
        // they let user a pass the check both without and with methodNo.
        execute("insert into SYS_SERVICE_ASSIGN (SERVICEASSIGNID, BUSINESSCFGID, KEYNO, KEYTYPE) values (?, ?, ?, '1'), (?, ?, ?, '1')",
                P + "SA1", P + "S", P + "a", P + "SA2", P + "SL", P + "a");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // The service rows go assignments first, then list rows, then the config, so no row is
        // deleted before the rows that point at it.
        cleanUp(P);
        execute("delete from SYS_SERVICE_ASSIGN where SERVICEASSIGNID like ?", P + "%");
        execute("delete from SYS_SERVICE_LIST where BUSINESSLISTID like ?", P + "%");
        execute("delete from SYS_SERVICE_CFG where BUSINESSCFGID like ?", P + "%");
    }

    /**
     * The areas become the AREA list of authScopeMap. Called with no areas, as load is, the list
     * is empty.
     */
    private static JSONObject param(String userId, String... areas) {
        return json("userId", userId, "appNo", "ALRIVEX", "moduleNo", P + "MOD", "actionNo", "view",
                "authScopeMap", json("AREA", Arrays.asList(areas)));
    }

    /**
     * compareType AREA names the axis to compare, and containFlag chooses between "all values in
     * scope" and "any value in scope".
     */
    private boolean check1(MockHttpSession session, String containFlag, String userId, String... areas) throws Exception {
        return post(session, AUTH + "check1", param(userId, areas).fluentPut("containFlag", containFlag).fluentPut("compareType", "AREA"))
                .getBoolean("check");
    }

    @Test
    void aUserWithTheRightPassesTheChecksAndOneWithoutIsRefused() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONObject scopeA = post(session, AUTH + "load", param(P + "a"));
        assertTrue(scopeA.getBoolean("hasAuth"));
        // The result is compared as sets because the answer's order of A1 and A2 is not part of
        // the rule.
        assertEquals(new HashSet<>(Arrays.asList("A1", "A2")),
                new HashSet<>(scopeA.getJSONObject("authScopeMap").getJSONArray("AREA").toJavaList(String.class)));
        assertFalse(post(session, AUTH + "load", param(P + "b")).getBoolean("hasAuth"));
        assertTrue(post(session, AUTH + "load", param(P + "c")).getBoolean("fullScope"));
        JSONObject scopeD = post(session, AUTH + "load", param(P + "d")).getJSONObject("authScopeMap");
        // B1 comes from the dataset's detail row on axis AX, so it lands in the AREA list.
        assertEquals("[\"B1\"]", scopeD.getString("AREA"));
        assertEquals("[\"" + P + "d\"]", scopeD.getString("OWNER"));
        assertEquals("[\"" + P + "G\"]", scopeD.getString("GRP"));

        // containFlag 1: all values must be in the scope; 0: one is enough
        assertTrue(check1(session, "1", P + "a", "A1", "A2"));
        assertFalse(check1(session, "1", P + "a", "A1", "A9"));
        // A1 is in a's scope, so with flag 0 the A9 outside it does not matter; with flag 1 above,
        // the same pair fails.
        assertTrue(check1(session, "0", P + "a", "A1", "A9"));
        assertFalse(check1(session, "0", P + "b", "A1"));
        assertTrue(check1(session, "1", P + "c", "A9"));
        // check2 takes its compare types and flags as a JSON string of items instead of top-level
        // fields.
        assertTrue(post(session, AUTH + "check2", param(P + "a", "A2").fluentPut("compareItems",
                "[{\"compareType\":\"AREA\",\"containFlag\":\"1\"}]")).getBoolean("check"));
        assertFalse(post(session, AUTH + "check2", param(P + "a", "A3").fluentPut("compareItems",
                "[{\"compareType\":\"AREA\",\"containFlag\":\"1\"}]")).getBoolean("check"));
        // An empty actionNo is answered with an error message instead of a hasAuth value.
        assertEquals("查看用户权限loadAuthScope方法中传参AuthParamDTO里功能点不能为空！",
                post(session, AUTH + "load", param(P + "a").fluentPut("actionNo", "")).getString("frameControlErrorMessage"));

        // the users of a role whose scope holds the values, each with the user who acts for them
        JSONObject find = json("moduleNo", P + "MOD", "actionNo", "view", "roleNo", P + "R", "authScopeMap", json("AREA", Arrays.asList("A1")));
        // Each entry reads "user;acting user", and with no delegation a acts for himself.
        assertEquals("[\"" + P + "a;" + P + "a\"]", post(session, AUTH + "find", find).getString("findActionScope"));
        // Delegating action ACT from a to b turns the acting part of a's entry into b.
        execute("insert into SYS_AUTH_DELEGATE_CFG (AUTHDELEGATECFGID, AUTHORIZER, AUTHORIZEE) values (?, ?, ?)", P + "DG", P + "a", P + "b");
        execute("insert into SYS_AUTH_DELEGATE_LIST (AUTHDELEGATELISTID, AUTHDELEGATECFGID, ACTIONID) values (?, ?, ?)", P + "DGL", P + "DG", P + "ACT");
        assertEquals("[\"" + P + "a;" + P + "b\"]", post(session, AUTH + "find", find).getString("findActionScope"));
        // fluentPut changes find itself. A9 is outside every scope of the role, so the list is
        // empty.
        assertEquals("[]", post(session, AUTH + "find", find.fluentPut("authScopeMap", json("AREA", Arrays.asList("A9"))))
                .getString("findActionScope"));
    }

    @Test
    void serviceAuthorityIsCheckedForTheServiceAndItsMethod() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Without methodNo only the service-level assignment is checked.
        assertTrue(post(session, SERVICE, json("userId", P + "a", "businessNo", P + "BIZ")).getBoolean("authFlag"));
        assertTrue(post(session, SERVICE, json("userId", P + "a", "businessNo", P + "BIZ", "methodNo", P + "m")).getBoolean("authFlag"));
        assertFalse(post(session, SERVICE, json("userId", P + "b", "businessNo", P + "BIZ", "methodNo", P + "m")).getBoolean("authFlag"));
        // A method that is not listed under the service gives an error message, not authFlag
        // false.
        assertEquals("传入的方法不在此接口下！", post(session, SERVICE, json("userId", P + "a", "businessNo", P + "BIZ", "methodNo", "other"))
                .getString("frameControlErrorMessage"));
    }
}
