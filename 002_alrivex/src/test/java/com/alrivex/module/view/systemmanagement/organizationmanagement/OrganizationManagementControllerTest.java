package com.alrivex.module.view.systemmanagement.organizationmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.web.WebTestSupport;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Organizations, their members, and the hierarchy SQL the MariaDB path builds from the org cache. */
class OrganizationManagementControllerTest extends WebTestSupport {

    private static final String ORG = "/frame/systemmanagement/organizationmanagement/organizationmanagement.action"
            + "?frameControlSubmitFunction=";
    private static final String MEMBERS = "select count(*) from SYS_ORGANIZATION_LIST where ORGID = ?";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_ORGANIZATION_LIST where ORGID like 'T15O%' or USERID like 'T15O%'");
        execute("delete from SYS_ORGANIZATION_CFG where ORGID like 'T15O%'");
        execute("delete from SYS_USER_SERVICE where USERID like 'T15O%'");
    }

    /** The first column of the rows the SQL selects. */
    private static Set<String> column(String sql) throws Exception {
        Set<String> ids = new TreeSet<>();
        try (Connection c = DriverManager.getConnection(URL, "root", "");
             ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
        }
        return ids;
    }

    /** Runs the SQL a hierarchy query hands out. */
    private static Set<String> run(JSONArray answer) throws Exception {
        return column(answer.getJSONObject(0).getString("sql"));
    }

    private static Set<String> set(String... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static void user(String userId, String orgId) throws Exception {
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO, ISUSERSQL) values (?, ?, 'ALRIVEX', '0')", userId, userId);
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values (?, ?, ?)", userId, orgId, userId);
    }

    @Test
    void organizationsAreSavedWithTheLoggedInUserAndDeletedWithTheirMembers() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        JSONObject org = new JSONObject().fluentPut("orgId", "T15O1").fluentPut("orgNo", "T15O1").fluentPut("orgName", "保存机构");

        // organizationmanagement.action needs no login; the save still stamps the logged-in user
        LoginThreadLocal.setLoginInfo(null);
        assertEquals("保存成功！", post(admin, ORG + "saveOrganization", org).getString("frameControlBackMessage"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'T15O1' and CREATEUSERID = 'admin'"));
        post(admin, ORG + "saveOrganization", org.fluentPut("orgName", "改名机构"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'T15O1' and ORGNAME = '改名机构'"));
        assertEquals("saveOrganization 入参 OrgId 不可为空！", post(admin, ORG + "saveOrganization",
                new JSONObject().fluentPut("orgNo", "T15ONOID")).getString("frameControlErrorMessage"));

        user("T15OU1", "T15O1");
        assertEquals("删除成功！", post(admin, ORG + "deleteOrganization", org).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'T15O1'") + count(MEMBERS, "T15O1"));
        assertEquals("组织机构不存在，无法删除。【orgid:T15O1】", post(admin, ORG + "deleteOrganization", org)
                .getString("frameControlErrorMessage"));
    }

    @Test
    void membersAreAddedBySqlMarkedMainAndRemoved() throws Exception {
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('T15O2', 'T15O2', '成员机构')");
        user("T15OU2", "ORG001");
        MockHttpSession admin = login("admin", "admin123");
        JSONObject add = new JSONObject().fluentPut("orgId", "T15O2")
                .fluentPut("sql", "select USERID from SYS_USER_SERVICE where USERID = 'T15OU2'");

        post(admin, ORG + "addOrgToUser", add);
        assertEquals("设置成功！", post(admin, ORG + "addOrgToUser", add).getString("frameControlBackMessage"));
        assertEquals(1, count(MEMBERS, "T15O2"));

        JSONObject main = new JSONObject().fluentPut("isMainOrg", "1").fluentPut("orgListId",
                column("select ORGLISTID from SYS_ORGANIZATION_LIST where ORGID = 'T15O2'").iterator().next());
        post(admin, ORG + "updateMainOrg", main);
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'T15O2' and ISMAINORG = '1'"));
        post(admin, ORG + "updateMainOrg", main.fluentPut("isMainOrg", "x"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'T15O2' and ISMAINORG = '0'"));

        post(admin, ORG + "removeUserFromOrg", new JSONObject().fluentPut("orgId", "T15O2")
                .fluentPut("sql", "select ORGLISTID from SYS_ORGANIZATION_LIST where USERID = 'T15OU2'"));
        assertEquals(0, count(MEMBERS, "T15O2"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'ORG001' and USERID = 'T15OU2'"));
    }

    @Test
    void hierarchyQueriesFollowAThreeLevelTree() throws Exception {
        String insert = "insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME, SUPORGID) values (?, ?, ?, ?)";
        execute(insert, "T15OA", "T15OA", "一级", null);
        execute(insert, "T15OB", "T15OB", "二级", "T15OA");
        execute(insert, "T15OC", "T15OC", "三级", "T15OB");
        user("T15OUA", "T15OA");
        user("T15OUB", "T15OB");
        user("T15OUC", "T15OC");
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");
        JSONObject a = new JSONObject().fluentPut("orgId", "T15OA");
        JSONObject b = new JSONObject().fluentPut("orgId", "T15OB");
        JSONObject c = new JSONObject().fluentPut("orgId", "T15OC");
        JSONObject onlyB = new JSONObject().fluentPut("orgIdList", new String[] {"T15OB"});
        JSONObject aAndC = new JSONObject().fluentPut("orgIdList", new String[] {"T15OA", "T15OC"});

        assertEquals(set("T15OA", "T15OB", "T15OC"), run(postForArray(admin, ORG + "loadSubOrgSqlCache", a)));
        assertEquals(set("T15OB", "T15OC"), run(postForArray(admin, ORG + "loadSubOrgListSqlCache", onlyB)));
        assertEquals(set("T15OA", "T15OB", "T15OC"), run(postForArray(admin, ORG + "loadSupOrgSqlCache", c)));
        assertEquals(set("T15OA", "T15OB"), run(postForArray(admin, ORG + "loadSupOrgListSqlCache", onlyB)));
        assertEquals(set("T15OUB"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdSqlCache", b)));
        assertEquals(set("T15OUA", "T15OUC"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdListSqlCache", aAndC)));
        assertEquals(set("T15OUA", "T15OUB", "T15OUC"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdSqlCache", a)));
        assertEquals(set("T15OUB", "T15OUC"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdListSqlCache", onlyB)));

        JSONObject store = postForArray(admin, ORG + "loadOrgCache", new JSONObject()).getJSONObject(0);
        String index = store.getString("orgDataIndex");
        int at = Integer.parseInt(index.substring(index.indexOf("org:T15OB~~") + 11).split("~~")[0]);
        assertEquals("T15OC", store.getJSONArray("orgData").getJSONObject(at).getJSONArray("subOrg").getJSONObject(0).getString("orgId"));
        assertEquals("T15OUC", store.getJSONArray("subUserData").getJSONObject(at).getJSONArray("subUser").getJSONObject(0).getString("userId"));
    }

    @Test
    void theCacheStoreSkipsAMemberRowWhoseUserIsGone() throws Exception {
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('T15OG', 'T15OG', '空成员机构')");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('T15OG1', 'T15OG', 'T15OGONE')");
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");

        JSONArray store = postForArray(admin, ORG + "loadOrgCache", new JSONObject());
        assertTrue(store.getJSONObject(0).getString("orgDataIndex").contains("org:T15OG~~"), String.valueOf(store));
        execute("delete from SYS_ORGANIZATION_LIST where ORGID = 'T15OG'");
    }

    @Test
    void userSqlJoinsTwoVirtualUsers() throws Exception {
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('T15OV', 'T15OV', '虚拟用户机构')");
        user("T15OVR", "T15OV");
        String virtual = "insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO, ISUSERSQL, USERSQL) values (?, ?, 'ALRIVEX', '1', ?)";
        execute(virtual, "T15OV1", "T15OV1", "select USERID from SYS_USER_SERVICE where USERID = 'admin'");
        execute(virtual, "T15OV2", "T15OV2", "select USERID from SYS_USER_SERVICE where USERID = 'T15OVR'");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('T15OV1', 'T15OV', 'T15OV1')");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('T15OV2', 'T15OV', 'T15OV2')");
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");
        JSONObject org = new JSONObject().fluentPut("orgId", "T15OV");

        assertEquals(set("T15OVR", "admin"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdSqlCache", org)));
        assertEquals(set("T15OVR", "admin"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdSqlCache", org)));
    }
}
