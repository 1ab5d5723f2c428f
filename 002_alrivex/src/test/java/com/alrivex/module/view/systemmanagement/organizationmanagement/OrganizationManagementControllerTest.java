/*
 * Tests organization maintenance and the hierarchy queries. Organizations are saved and deleted,
 * and members are added, marked main and removed. The hierarchy actions hand back SQL text, which
 * column runs over a direct JDBC connection so the ids it selects can be compared as sorted sets.
 * Test data is inserted straight into the tables, and OrganizationCache is reloaded afterwards
 * because the hierarchy answers come from that cache. Every test id starts with TOUO; cleanUp
 * removes such members, organizations and users before and after the class, members first.
 */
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
    /**
     * Counts the member rows of one organization, with the organization id as the parameter.
     */
    private static final String MEMBERS = "select count(*) from SYS_ORGANIZATION_LIST where ORGID = ?";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Member rows are matched by either organization or user, so links between test users and
        // ORG001 go too.
        execute("delete from SYS_ORGANIZATION_LIST where ORGID like 'TOUO%' or USERID like 'TOUO%'");
        execute("delete from SYS_ORGANIZATION_CFG where ORGID like 'TOUO%'");
        execute("delete from SYS_USER_SERVICE where USERID like 'TOUO%'");
    }

    /** The first column of the rows the SQL selects. */
    private static Set<String> column(String sql) throws Exception {
        // A TreeSet sorts and drops duplicates, so comparing it with set(...) ignores row order
        // and any repeated rows.
        Set<String> ids = new TreeSet<>();
        // Uses its own connection to URL, outside the inherited helpers, so it can run arbitrary
        // SQL; try-with-resources closes the connection and result set.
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
        // The hierarchy answer is an array whose first object holds the query under "sql".
        return column(answer.getJSONObject(0).getString("sql"));
    }

    private static Set<String> set(String... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static void user(String userId, String orgId) throws Exception {
        // ISUSERSQL '0' makes a plain user. The membership row reuses the user id as ORGLISTID, so
        // each user has one membership.
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO, ISUSERSQL) values (?, ?, 'ALRIVEX', '0')", userId, userId);
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values (?, ?, ?)", userId, orgId, userId);
    }

    @Test
    void organizationsAreSavedWithTheLoggedInUserAndDeletedWithTheirMembers() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        JSONObject org = new JSONObject().fluentPut("orgId", "TOUO1").fluentPut("orgNo", "TOUO1").fluentPut("orgName", "保存机构");

        // organizationmanagement.action needs no login; the save still stamps the logged-in user
        LoginThreadLocal.setLoginInfo(null);
        assertEquals("保存成功！", post(admin, ORG + "saveOrganization", org).getString("frameControlBackMessage"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'TOUO1' and CREATEUSERID = 'admin'"));
        // The same orgId saved with a new name updates the row rather than adding one.
        post(admin, ORG + "saveOrganization", org.fluentPut("orgName", "改名机构"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'TOUO1' and ORGNAME = '改名机构'"));
        // A save without orgId is refused with an error that names the missing field.
        assertEquals("saveOrganization 入参 OrgId 不可为空！", post(admin, ORG + "saveOrganization",
                new JSONObject().fluentPut("orgNo", "TOUONOID")).getString("frameControlErrorMessage"));

        user("TOUOU1", "TOUO1");
        assertEquals("删除成功！", post(admin, ORG + "deleteOrganization", org).getString("frameControlBackMessage"));
        // One member is added before the delete. The sum of zero shows the organization and its
        // member row both went.
        assertEquals(0, count("select count(*) from SYS_ORGANIZATION_CFG where ORGID = 'TOUO1'") + count(MEMBERS, "TOUO1"));
        assertEquals("组织机构不存在，无法删除。【orgid:TOUO1】", post(admin, ORG + "deleteOrganization", org)
                .getString("frameControlErrorMessage"));
    }

    @Test
    void membersAreAddedBySqlMarkedMainAndRemoved() throws Exception {
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('TOUO2', 'TOUO2', '成员机构')");
        // The user already belongs to ORG001, which lets the removal below show it touches only
        // TOUO2.
        user("TOUOU2", "ORG001");
        MockHttpSession admin = login("admin", "admin123");
        JSONObject add = new JSONObject().fluentPut("orgId", "TOUO2")
                .fluentPut("sql", "select USERID from SYS_USER_SERVICE where USERID = 'TOUOU2'");

        post(admin, ORG + "addOrgToUser", add);
        // Added twice, yet the count is 1, and the second call still reports success.
        assertEquals("设置成功！", post(admin, ORG + "addOrgToUser", add).getString("frameControlBackMessage"));
        assertEquals(1, count(MEMBERS, "TOUO2"));

        JSONObject main = new JSONObject().fluentPut("isMainOrg", "1").fluentPut("orgListId",
                column("select ORGLISTID from SYS_ORGANIZATION_LIST where ORGID = 'TOUO2'").iterator().next());
        post(admin, ORG + "updateMainOrg", main);
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'TOUO2' and ISMAINORG = '1'"));
        // Any isMainOrg other than "1", here "x", is stored as '0'.
        post(admin, ORG + "updateMainOrg", main.fluentPut("isMainOrg", "x"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'TOUO2' and ISMAINORG = '0'"));

        // The sql also selects the user's ORG001 membership, yet that row stays: removal is
        // limited to the posted orgId.
        post(admin, ORG + "removeUserFromOrg", new JSONObject().fluentPut("orgId", "TOUO2")
                .fluentPut("sql", "select ORGLISTID from SYS_ORGANIZATION_LIST where USERID = 'TOUOU2'"));
        assertEquals(0, count(MEMBERS, "TOUO2"));
        assertEquals(1, count("select count(*) from SYS_ORGANIZATION_LIST where ORGID = 'ORG001' and USERID = 'TOUOU2'"));
    }

    @Test
    void hierarchyQueriesFollowAThreeLevelTree() throws Exception {
        // Builds the chain TOUOA → TOUOB → TOUOC through SUPORGID, with one user in each
        // organization.
        String insert = "insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME, SUPORGID) values (?, ?, ?, ?)";
        execute(insert, "TOUOA", "TOUOA", "一级", null);
        execute(insert, "TOUOB", "TOUOB", "二级", "TOUOA");
        execute(insert, "TOUOC", "TOUOC", "三级", "TOUOB");
        user("TOUOUA", "TOUOA");
        user("TOUOUB", "TOUOB");
        user("TOUOUC", "TOUOC");
        // Reloaded after the direct inserts, since the hierarchy SQL is built from the cache.
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");
        JSONObject a = new JSONObject().fluentPut("orgId", "TOUOA");
        JSONObject b = new JSONObject().fluentPut("orgId", "TOUOB");
        JSONObject c = new JSONObject().fluentPut("orgId", "TOUOC");
        JSONObject onlyB = new JSONObject().fluentPut("orgIdList", new String[] {"TOUOB"});
        JSONObject aAndC = new JSONObject().fluentPut("orgIdList", new String[] {"TOUOA", "TOUOC"});

        // Sub and sup queries include the starting organization itself: the subs of TOUOA are all
        // three, and the sups of TOUOB are TOUOA and TOUOB. The "cur" queries return direct
        // members only, so TOUOA plus TOUOC skips TOUOUB. The "sub" user queries add the members
        // of descendants.
        assertEquals(set("TOUOA", "TOUOB", "TOUOC"), run(postForArray(admin, ORG + "loadSubOrgSqlCache", a)));
        assertEquals(set("TOUOB", "TOUOC"), run(postForArray(admin, ORG + "loadSubOrgListSqlCache", onlyB)));
        assertEquals(set("TOUOA", "TOUOB", "TOUOC"), run(postForArray(admin, ORG + "loadSupOrgSqlCache", c)));
        assertEquals(set("TOUOA", "TOUOB"), run(postForArray(admin, ORG + "loadSupOrgListSqlCache", onlyB)));
        assertEquals(set("TOUOUB"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdSqlCache", b)));
        assertEquals(set("TOUOUA", "TOUOUC"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdListSqlCache", aAndC)));
        assertEquals(set("TOUOUA", "TOUOUB", "TOUOUC"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdSqlCache", a)));
        assertEquals(set("TOUOUB", "TOUOUC"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdListSqlCache", onlyB)));

        JSONObject store = postForArray(admin, ORG + "loadOrgCache", new JSONObject()).getJSONObject(0);
        String index = store.getString("orgDataIndex");
        // 11 is the length of "org:TOUOB~~". The digits after it, up to the next "~~", give
        // TOUOB's position. For example, "...org:TOUOB~~3~~..." gives 3, and that position is used
        // in both orgData and subUserData.
        int at = Integer.parseInt(index.substring(index.indexOf("org:TOUOB~~") + 11).split("~~")[0]);
        assertEquals("TOUOC", store.getJSONArray("orgData").getJSONObject(at).getJSONArray("subOrg").getJSONObject(0).getString("orgId"));
        assertEquals("TOUOUC", store.getJSONArray("subUserData").getJSONObject(at).getJSONArray("subUser").getJSONObject(0).getString("userId"));
    }

    @Test
    void theCacheStoreSkipsAMemberRowWhoseUserIsGone() throws Exception {
        // The member row points to a user id that has no SYS_USER_SERVICE row.
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('TOUOG', 'TOUOG', '空成员机构')");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('TOUOG1', 'TOUOG', 'TOUOGONE')");
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");

        JSONArray store = postForArray(admin, ORG + "loadOrgCache", new JSONObject());
        // The store is still built and indexes TOUOG despite its dangling member row.
        assertTrue(store.getJSONObject(0).getString("orgDataIndex").contains("org:TOUOG~~"), String.valueOf(store));
        // Removes the dangling row straight away, so cache loads in later tests of the class do
        // not meet it.
        execute("delete from SYS_ORGANIZATION_LIST where ORGID = 'TOUOG'");
    }

    @Test
    void userSqlJoinsTwoVirtualUsers() throws Exception {
        execute("insert into SYS_ORGANIZATION_CFG (ORGID, ORGNO, ORGNAME) values ('TOUOV', 'TOUOV', '虚拟用户机构')");
        user("TOUOVR", "TOUOV");
        // ISUSERSQL '1' makes a virtual user, whose members are the users its USERSQL selects.
        // TOUOV1 selects admin and TOUOV2 selects TOUOVR.
        String virtual = "insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO, ISUSERSQL, USERSQL) values (?, ?, 'ALRIVEX', '1', ?)";
        execute(virtual, "TOUOV1", "TOUOV1", "select USERID from SYS_USER_SERVICE where USERID = 'admin'");
        execute(virtual, "TOUOV2", "TOUOV2", "select USERID from SYS_USER_SERVICE where USERID = 'TOUOVR'");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('TOUOV1', 'TOUOV', 'TOUOV1')");
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID) values ('TOUOV2', 'TOUOV', 'TOUOV2')");
        OrganizationCache.getOrganizationCache().loadOrganizationCache();
        MockHttpSession admin = login("admin", "admin123");
        JSONObject org = new JSONObject().fluentPut("orgId", "TOUOV");

        // The virtual ids themselves do not appear, only the users their SQL resolves to. TOUOVR
        // is both a direct member and reached through TOUOV2, and the set shows it once.
        assertEquals(set("TOUOVR", "admin"), run(postForArray(admin, ORG + "loadCurUsersByOrgIdSqlCache", org)));
        assertEquals(set("TOUOVR", "admin"), run(postForArray(admin, ORG + "loadSubUsersByOrgIdSqlCache", org)));
    }
}
