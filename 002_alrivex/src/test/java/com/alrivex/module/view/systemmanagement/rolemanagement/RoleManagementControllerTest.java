/*
 * Drives the role management action as the role pages do: each request names its handler through
 * frameControlSubmitFunction and posts a JSON body. Some bodies carry a SQL select that chooses
 * the users, groups, roles or assignments to act on. The tests then read the answer's message
 * fields and count rows in the role tables. Every row they create has an id starting with P. The
 * shared users, group, module action and coordinate are made once before all tests, and cleanUp(P)
 * runs both before the data is made and after the last test.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Roles, their members and their authority, as the role pages post them. */
class RoleManagementControllerTest extends AuthTestSupport {

    /**
     * Prefix of every role, user, group and authority id these tests create; cleanUp receives it,
     * so each run starts and ends without these rows.
     */
    private static final String P = "TAURM";
    /**
     * Appending a handler name, for example ROLE + "saveRole", gives the full request path for
     * that handler.
     */
    private static final String ROLE = "/frame/systemmanagement/rolemanagement/rolemanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    static void data() throws Exception {
        // Called before anything is inserted, so rows left under P by an earlier run that stopped
        // midway don't collide with the new ones.
        cleanUp();
        user(P + "a", "甲");
        user(P + "b", "乙");
        // The group holds only user b, so b has role R3 both directly and through the group in the
        // member test.
        group(P + "G", P + "b");
        moduleAction(P);
        coordinate(P, "AREA");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    /**
     * Builds the user selection the role page posts, with USERID and USERNAME, so an assignment
     * can also store the user's name as KEYNAME. It takes one or two ids: users(P + "a", P + "b")
     * gives an in-list of both, and any third id is dropped.
     */
    private static String users(String... userIds) {
        return "select USERID, USERNAME from SYS_USER_SERVICE where USERID in (" + q(userIds[0])
                + (userIds.length > 1 ? "," + q(userIds[1]) : "") + ")";
    }

    /**
     * Selects every assignment of a role, users and groups alike; the tests post it as the
     * selection for removing assignments and for the scope check.
     */
    private static String assignsOf(String roleNo) {
        return "select ASSIGNID from SYS_ROLE_ASSIGN where ROLENO = " + q(roleNo);
    }

    /**
     * Counts the assignments that tie a role to one key; the tests use keyType "1" for a user and
     * "2" for a group.
     */
    private static int assigns(String roleNo, String keyNo, String keyType) throws Exception {
        return count("select count(*) from SYS_ROLE_ASSIGN where ROLENO = ? and KEYNO = ? and KEYTYPE = ?", roleNo, keyNo, keyType);
    }

    @Test
    void roleIsSavedLoadedAndDeletedOnceItHasNoMembers() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONObject saved = post(session, ROLE + "saveRole", json("roleNo", P + "R1"));
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        // The role saved with only its number loads back with valid "1".
        assertEquals("1", post(session, ROLE + "loadRole", json("roleNo", P + "R1")).getString("valid"));

        post(session, ROLE + "addUserToRole", json("roleNo", P + "R1", "sql", users(P + "a")));
        // Deletion is refused while R1 still has the user assignment posted just above.
        assertEquals("无法删除！请删除角色成员!", post(session, ROLE + "deleteRole", json("roleNo", P + "R1"))
                .getString("frameControlErrorMessage"));
        // Removes every assignment of R1, which is what lets the next deleteRole succeed.
        post(session, ROLE + "removeRoleAssign", json("sql", assignsOf(P + "R1")));
        assertEquals("删除成功！", post(session, ROLE + "deleteRole", json("roleNo", P + "R1")).getString("frameControlBackMessage"));
        // The success message is backed by the row count: the SYS_ROLE row is gone.
        assertEquals(0, count("select count(*) from SYS_ROLE where ROLENO = ?", P + "R1"));
        // Loading the deleted role now fails with an error that names its number.
        assertEquals("未获取到【" + P + "R1】角色信息！", post(session, ROLE + "loadRole", json("roleNo", P + "R1"))
                .getString("frameControlErrorMessage"));
    }

    @Test
    void membersAreAssignedOnceAndUserRemovalKeepsGroupRoles() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        post(session, ROLE + "saveRole", json("roleNo", P + "R2"));
        post(session, ROLE + "saveRole", json("roleNo", P + "R3"));

        // users and groups to a role; sending them again adds nothing
        for (int i = 0; i < 2; i++) {
            // Sent on both passes of the loop; the counts below stay at 1, so a repeated selection
            // adds no duplicate assignment.
            post(session, ROLE + "addUserToRole", json("roleNo", P + "R2", "sql", users(P + "a", P + "b")));
            post(session, ROLE + "addUserGroupToRole", json("roleNo", P + "R2",
                    "sql", "select GROUPNO, GROUPNAME from SYS_USER_GROUP_CFG where GROUPNO = " + q(P + "G")));
        }
        assertEquals(1, assigns(P + "R2", P + "a", "1"));
        assertEquals(1, assigns(P + "R2", P + "b", "1"));
        assertEquals(1, assigns(P + "R2", P + "G", "2"));
        // KEYNAME is taken from the USERNAME column of the posted selection, here the name given
        // to user a.
        assertEquals(1, count("select count(*) from SYS_ROLE_ASSIGN where KEYNO = ? and KEYNAME = '甲'", P + "a"));

        // roles to a user (keyType 1) and to a group (keyType 2); any other keyType is refused
        String role3 = "select ROLENO from SYS_ROLE where ROLENO = " + q(P + "R3");
        post(session, ROLE + "addRoleToMember", json("keyType", "1", "keyNo", P + "b", "keyName", "乙", "sql", role3));
        // Same request as the line above; the count of 1 below shows the repeat is ignored.
        post(session, ROLE + "addRoleToMember", json("keyType", "1", "keyNo", P + "b", "keyName", "乙", "sql", role3));
        post(session, ROLE + "addRoleToMember", json("keyType", "2", "keyNo", P + "G", "keyName", "组", "sql", role3));
        assertEquals(1, assigns(P + "R3", P + "b", "1"));
        assertEquals(1, assigns(P + "R3", P + "G", "2"));
        // keyType 3 is neither user nor group, so the answer flags an error with "1".
        assertEquals("1", post(session, ROLE + "addRoleToMember", json("keyType", "3", "keyNo", P + "G", "sql", role3))
                .getString("frameControlIsError"));

        // removing the user's roles leaves the role the user has through the group
        post(session, ROLE + "removeUserRoleAssign", json("userId", P + "b", "sql", assignsOf(P + "R3")));
        // The posted selection holds both R3 assignments, yet only b's own user assignment goes;
        // the group assignment, through which b still has R3, stays.
        assertEquals(0, assigns(P + "R3", P + "b", "1"));
        assertEquals(1, assigns(P + "R3", P + "G", "2"));
    }

    @Test
    void roleAuthorityIsSavedOnceCheckedAndRemovedWithItsScopes() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        post(session, ROLE + "saveRole", json("roleNo", P + "R4"));
        post(session, ROLE + "addUserToRole", json("roleNo", P + "R4", "sql", users(P + "a")));
        // Saving an authority for a role and action answers its roleAuthId, which the steps below
        // use to attach scopes and to remove the authority.
        JSONObject auth = post(session, ROLE + "saveRoleAuth", json("roleNo", P + "R4", "actionId", P + "ACT", "defaultBound", "1"));
        String roleAuthId = auth.getString("roleAuthId");
        // A second save for the same role and action answers the same id and overwrites
        // defaultBound, leaving one row with "0".
        assertEquals(roleAuthId, post(session, ROLE + "saveRoleAuth", json("roleNo", P + "R4", "actionId", P + "ACT",
                "defaultBound", "0")).getString("roleAuthId"));
        assertEquals(1, count("select count(*) from SYS_ROLE_AUTH where ROLENO = ? and DEFAULTBOUND = '0'", P + "R4"));
        JSONObject check = json("roleNo", P + "R4", "actionId", P + "ACT");
        // With no scope attached yet the check answers an empty msg.
        assertEquals("", post(session, ROLE + "checkRoleAuthScope", check).getString("msg"));

        // a data scope and a metadata authority on the user's assignment
        execute("insert into SYS_AUTH_DATA_CFG (AUTHDATACFGID, ASSIGNID, ROLEAUTHID, COORDINATENO)"
                + " select ?, ASSIGNID, ?, ? from SYS_ROLE_ASSIGN where ROLENO = ?", P + "DC", roleAuthId, P + "C", P + "R4");
        execute("insert into SYS_AUTH_DATA_LIST (AUTHDATALISTID, AUTHDATACFGID, AXISID, DATAVALUE) values (?, ?, ?, 'A1')",
                P + "DL", P + "DC", P + "AX");
        execute("insert into SYS_AUTH_METADATA (AUTHMETADATAID, ASSIGNID, ROLEAUTHID, METADATANO)"
                + " select ?, ASSIGNID, ?, ? from SYS_ROLE_ASSIGN where ROLENO = ?", P + "AM", roleAuthId, P + "MD", P + "R4");
        // Both reference messages are joined into one msg, data scope first and metadata second.
        assertEquals("存在数据权限引用!存在元数据权限引用!", post(session, ROLE + "checkRoleAuthScope", check).getString("msg"));
        // Checked per assignment, each message is prefixed with the member's name, here user a's.
        assertEquals("甲存在数据权限引用!甲存在元数据权限引用!", post(session, ROLE + "checkRoleAssignScopeBySql",
                json("sql", assignsOf(P + "R4"))).getString("msg"));

        // removing the authority removes its data scope with its values and its metadata authority
        post(session, ROLE + "removeRoleAuth", json("roleAuthId", roleAuthId, "roleNo", P + "R4", "actionId", P + "ACT"));
        // One removeRoleAuth call clears the authority row and, in the next asserts, the data
        // scope, its value list and the metadata authority.
        assertEquals(0, count("select count(*) from SYS_ROLE_AUTH where ROLENO = ?", P + "R4"));
        assertEquals(0, count("select count(*) from SYS_AUTH_DATA_CFG where AUTHDATACFGID = ?", P + "DC"));
        assertEquals(0, count("select count(*) from SYS_AUTH_DATA_LIST where AUTHDATALISTID = ?", P + "DL"));
        assertEquals(0, count("select count(*) from SYS_AUTH_METADATA where AUTHMETADATAID = ?", P + "AM"));
        // Without actionId the scope check answers a parameter error instead of a msg.
        assertEquals("请传入参数：roleNo，actionId", post(session, ROLE + "checkRoleAuthScope", json("roleNo", P + "R4"))
                .getString("frameControlErrorMessage"));
    }
}
