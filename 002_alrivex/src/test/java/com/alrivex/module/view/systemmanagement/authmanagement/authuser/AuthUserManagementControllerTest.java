/*
 * Exercises the pages that set a user's data scopes and metadata authority, and the service that
 * turns them into an authority scope for one program, module and action. Seeding creates two
 * users, a module with its action, a coordinate with an AREA axis, a role holding that action for
 * the first user, and a metadata config. Before each test, @BeforeEach removes data scopes,
 * metadata authority and the second user's role assignments, so each result depends only on what
 * that test saves. Tests read back the effect through scope(): hasAuth, the values under each axis
 * name in authScopeMap, and metaDatList.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** A user's data scopes and metadata authority, the authority scope they make, and copying authority to other users. */
class AuthUserManagementControllerTest extends AuthTestSupport {

    /**
     * Prefix of every id this class seeds; cleanUp(P) is given it.
     */
    private static final String P = "TAUAU";
    private static final String BASE = "/frame/systemmanagement/authmanagement/";
    private static final String SCOPE = BASE + "authuser/userscopemanagement.action?frameControlSubmitFunction=";
    private static final String METADATA = BASE + "authuser/authmetadatamanagement.action?frameControlSubmitFunction=";
    private static final String USER = BASE + "authuser/authusermanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    static void data() throws Exception {
        // Runs the @AfterAll clearing first, so seeding starts with no rows of this prefix.
        cleanUp();
        user(P + "a", "甲");
        user(P + "b", "乙");
        moduleAction(P);
        coordinate(P, "AREA");
        roleWithAction(P, P + "a");
        // One metadata entry, neither default nor a dictionary, which the metadata and copy tests
        // grant.
        execute("insert into SYS_METADATA_CFG (METADATANO, METADATACODE, METADATANAME, ISDEFAULT, ISDICTIONARY)"
                + " values (?, 'AMOUNT', '金额', '0', '0')", P + "MD");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    /** Each test starts from the role alone: no data scope, no metadata authority, nothing copied. */
    @BeforeEach
    void roleOnly() throws Exception {
        // Data list rows are matched by axis id prefix and configs by role authority prefix; only
        // the second user's assignments are deleted, so the first user's role from seeding stays.
        execute("delete from SYS_AUTH_DATA_LIST where AXISID like ?", P + "%");
        execute("delete from SYS_AUTH_DATA_CFG where ROLEAUTHID like ?", P + "%");
        execute("delete from SYS_AUTH_METADATA where ROLEAUTHID like ?", P + "%");
        execute("delete from SYS_ROLE_ASSIGN where KEYNO = ?", P + "b");
    }

    /** The authority scope of the user for the test action, as the scope service gives it. */
    private JSONObject scope(MockHttpSession session, String userId) throws Exception {
        // The request is fixed to program ALRIVEX, the first module and its view action; only the
        // user varies.
        return post(session, BASE + "authscopemanagement.action?frameControlSubmitFunction=loadAuthScope",
                json("userId", userId, "programNo", "ALRIVEX", "moduleNo", P + "MOD", "actionNo", "view"));
    }

    /**
     * One entry per value on axis P + "AX", with name equal to value; values("A1", "A2") gives two
     * entries.
     */
    private static JSONArray values(String... values) {
        JSONArray list = new JSONArray();
        for (String value : values) {
            list.add(json("axisId", P + "AX", "dataName", value, "dataValue", value));
        }
        return list;
    }

    @Test
    void dataScopeIsSavedLimitsTheAuthorityScopeAndIsDeleted() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // With an assignment, a role authority and a coordinate, init must render the scope view
        // and expose the coordinate's name.
        assertEquals("坐标", view(session, SCOPE + "init&assignId=" + P + "AS&roleAuthId=" + P + "RA&coordinateNo=" + P + "C",
                "/frame/systemmanagement/authmanagement/authuser/userscopemanagement")
                .getAttribute("coordinateName"));

        // An empty authDataCfgId makes the first save create a config.
        JSONObject cfg = json("authDataCfgId", "", "assignId", P + "AS", "roleAuthId", P + "RA", "coordinateNo", P + "C",
                "authDataList", values("A1", "A2"));
        String cfgId = post(session, SCOPE + "saveAuthData", cfg).getString("authDataCfgId");
        // saved again as the page sends it in edit mode, with the same values
        cfg.put("authDataCfgId", cfgId);
        // A fresh list with the same values, as the second save.
        cfg.put("authDataList", values("A1", "A2"));
        assertEquals(cfgId, post(session, SCOPE + "saveAuthData", cfg).getString("authDataCfgId"));
        // Two rows, not four: the edit save did not add the values a second time.
        assertEquals(2, count("select count(*) from SYS_AUTH_DATA_LIST where AUTHDATACFGID = ?", cfgId));
        JSONObject scopeA = scope(session, P + "a");
        assertTrue(scopeA.getBoolean("hasAuth"));
        // Both values appear under the axis name AREA for the first user, who holds the role; the
        // second user has no authority.
        assertEquals(2, scopeA.getJSONObject("authScopeMap").getJSONArray("AREA").size());
        assertFalse(scope(session, P + "b").getBoolean("hasAuth"));

        // The SQL selects list ids, here the one row holding A2, and those rows are deleted.
        post(session, SCOPE + "deleteAuthDataListBySql", json("sql", "select AUTHDATALISTID from SYS_AUTH_DATA_LIST"
                + " where DATAVALUE = 'A2' and AUTHDATACFGID = " + q(cfgId)));
        assertEquals("[\"A1\"]", scope(session, P + "a").getJSONObject("authScopeMap").getString("AREA"));
        // Removes the rows of this axis in the config; with no values left the user has no
        // authority, while the config row itself remains.
        post(session, SCOPE + "deleteAuthDataListByAxisIdAndAuthDataCfgId", json("axisId", P + "AX", "authDataCfgId", cfgId));
        assertFalse(scope(session, P + "a").getBoolean("hasAuth"));
        assertEquals("删除成功！", post(session, SCOPE + "deleteAuthDataCfg", json("authDataCfgId", cfgId))
                .getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_AUTH_DATA_CFG where AUTHDATACFGID = ?", cfgId));
        // A second delete finds nothing, and its message carries the id.
        assertEquals("权限信息不存在，无法删除。【authDataCfgId:" + cfgId + "】", post(session, SCOPE + "deleteAuthDataCfg",
                json("authDataCfgId", cfgId)).getString("frameControlErrorMessage"));
    }

    @Test
    void metadataAuthorityIsSavedOnceAndDeleted() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Only checks that init renders the metadata view.
        view(session, METADATA + "init&assignId=" + P + "AS",
                "/frame/systemmanagement/authmanagement/authuser/authmetadatamanagement");
        // One item grants the metadata entry with defaultAuth "1" under the same assignment and
        // role authority.
        JSONObject body = json("assignId", P + "AS", "roleAuthId", P + "RA", "authMetadataList", new JSONArray());
        JSONObject item = json("assignId", P + "AS", "roleAuthId", P + "RA", "metadataNo", P + "MD", "defaultAuth", "1");
        body.getJSONArray("authMetadataList").add(item);
        // Posted twice with the same item, yet one row results.
        post(session, METADATA + "saveAuthMetadataList", body);
        post(session, METADATA + "saveAuthMetadataList", body);
        String metadata = "select count(*) from SYS_AUTH_METADATA where METADATANO = ?";
        assertEquals(1, count(metadata, P + "MD"));
        JSONObject scope = scope(session, P + "a");
        assertTrue(scope.getBoolean("hasAuth"));
        // The authority row id comes from the scope reply, whose key is spelled authMetaDataId.
        String authMetadataId = scope.getJSONArray("metaDatList").getJSONObject(0).getString("authMetaDataId");

        post(session, METADATA + "deleteAuthMetadataByAuthMetadataId", json("authMetadataId", authMetadataId));
        assertEquals(0, count(metadata, P + "MD"));
        // Saved again so the SQL delete has a row; the SQL selects authority ids by assignment.
        post(session, METADATA + "saveAuthMetadataList", body);
        post(session, METADATA + "deleteAuthMetadataBySql", json("authMetadataSql",
                "select AUTHMETADATAID from SYS_AUTH_METADATA where ASSIGNID = " + q(P + "AS")));
        assertEquals(0, count(metadata, P + "MD"));
    }

    @Test
    void authorityIsCopiedToOtherUsersOnce() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Seeds the first user's authority directly: a data config with value C1 on the axis, and
        // a metadata grant.
        execute("insert into SYS_AUTH_DATA_CFG (AUTHDATACFGID, ASSIGNID, ROLEAUTHID, COORDINATENO) values (?, ?, ?, ?)",
                P + "DC", P + "AS", P + "RA", P + "C");
        execute("insert into SYS_AUTH_DATA_LIST (AUTHDATALISTID, AUTHDATACFGID, AXISID, DATAVALUE) values (?, ?, ?, 'C1')",
                P + "DL", P + "DC", P + "AX");
        execute("insert into SYS_AUTH_METADATA (AUTHMETADATAID, ASSIGNID, ROLEAUTHID, METADATANO) values (?, ?, ?, ?)",
                P + "AM", P + "AS", P + "RA", P + "MD");
        view(session, USER + "copyAuthToUser&userId=" + P + "a", "/frame/systemmanagement/authmanagement/authuser/copyuserauth");
        // Before copying, the second user has no authority.
        assertFalse(scope(session, P + "b").getBoolean("hasAuth"));

        // The sql selects target users with USERID and USERNAME, here only the second user.
        JSONObject copy = json("userId", P + "a", "sql", "select USERID, USERNAME from SYS_USER_SERVICE where USERID = " + q(P + "b"));
        // Copies twice; the counts below show the second copy adds nothing.
        for (int i = 0; i < 2; i++) {
            assertEquals("复制权限操作成功！", post(session, USER + "copyAuth", copy).getString("frameControlBackMessage"));
        }
        // One role assignment for the target, named with the target's user name.
        assertEquals(1, count("select count(*) from SYS_ROLE_ASSIGN where ROLENO = ? and KEYNO = ? and KEYNAME = '乙'", P + "R", P + "b"));
        // One metadata grant, joined through that assignment.
        assertEquals(1, count("select count(*) from SYS_AUTH_METADATA t, SYS_ROLE_ASSIGN a where t.ASSIGNID = a.ASSIGNID and a.KEYNO = ?", P + "b"));
        JSONObject scopeB = scope(session, P + "b");
        // The target's scope now holds the copied value and metadata number.
        assertEquals("[\"C1\"]", scopeB.getJSONObject("authScopeMap").getString("AREA"));
        assertEquals(P + "MD", scopeB.getJSONArray("metaDatList").getJSONObject(0).getString("metadataNo"));
        // a source id with an apostrophe is a value, not SQL: that user holds nothing to copy
        assertEquals("复制权限操作成功！", post(session, USER + "copyAuth", json("userId", P + "'a", "sql", copy.getString("sql")))
                .getString("frameControlBackMessage"));
        // Without sql the copy is refused.
        assertEquals("复制权限传入的参数目标用户Id的Sql为空！", post(session, USER + "copyAuth", json("userId", P + "a"))
                .getString("frameControlErrorMessage"));
    }

    @Test
    void menuAndServicePagesOfAUserOpen() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // keyNo and keyType "1" lead to the menu assign view, which gets keyNo in its attributes.
        assertEquals(P + "a", view(session, USER + "initUserMenu&keyNo=" + P + "a&keyType=1",
                "/frame/systemmanagement/menumanagement/menuassign/menuassign").getAttribute("keyNo"));
        assertEquals(P + "a", view(session, USER + "initUserService&keyNo=" + P + "a&keyType=1",
                "/frame/systemmanagement/servicemanagement/serviceassign/serviceassign").getAttribute("keyNo"));
        // init only has to render its view.
        view(session, USER + "init&keyNo=" + P + "a", "/frame/systemmanagement/authmanagement/authuser/authusermanagement");
    }
}
