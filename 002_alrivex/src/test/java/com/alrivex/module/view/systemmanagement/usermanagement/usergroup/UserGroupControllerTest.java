/*
 * Drives the user group actions as the group pages do: saving, loading and deleting a group, and
 * adding or removing members from the group side and from the user side. Members are chosen by a
 * SQL select posted in the body. It also covers updating one member's validity period. The shared
 * cleanUp removes every group, membership and user whose id starts with TOUG, before the first
 * test and after the last.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** User groups and their members, set by the SQL the group pages send. */
class UserGroupControllerTest extends WebTestSupport {

    private static final String BASE = "/frame/systemmanagement/usermanagement/usergroup/";
    private static final String GROUP = BASE + "usergroupmanagement.action?frameControlSubmitFunction=";
    /**
     * Counts members of one group; tests append conditions on USERID to narrow it to one member.
     */
    private static final String MEMBERS = "select count(*) from SYS_USER_GROUP_LIST where GROUPNO = ?";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // The membership delete matches either id so rows whose group or user is a test id go,
        // whichever side created them.
        execute("delete from SYS_USER_GROUP_LIST where GROUPNO like 'TOUG%' or USERID like 'TOUG%'");
        execute("delete from SYS_USER_GROUP_CFG where GROUPNO like 'TOUG%'");
        execute("delete from SYS_USER_SERVICE where USERID like 'TOUG%'");
    }

    @Test
    void groupsAreSavedLoadedAndDeleted() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        JSONObject group = new JSONObject().fluentPut("groupNo", "TOUG1").fluentPut("groupName", "测试组").fluentPut("programNo", "ALRIVEX");

        assertEquals("保存成功！", post(admin, GROUP + "saveUserGroup", group).getString("frameControlBackMessage"));
        // Saving the same groupNo again updates the group instead of adding a second one, as the
        // load below shows.
        post(admin, GROUP + "saveUserGroup", group.fluentPut("groupName", "改名组").fluentPut("remark", "备注"));
        JSONObject loaded = post(admin, GROUP + "loadUserGroup", new JSONObject().fluentPut("groupNo", "TOUG1"));
        assertEquals("改名组", loaded.getString("groupName"));
        // A loaded group answers frameControlOption "edit", the mode the page opens it in.
        assertEquals("edit", loaded.getString("frameControlOption"));

        assertEquals("删除成功！", post(admin, GROUP + "deleteUserGroup", group).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_USER_GROUP_CFG where GROUPNO = 'TOUG1'"));
        // A second delete finds no group and fails, naming the groupNo.
        assertEquals("用户组不存在，无法删除。【groupNo:TOUG1】", post(admin, GROUP + "deleteUserGroup", group)
                .getString("frameControlErrorMessage"));
    }

    @Test
    void membersAreAddedAndRemovedFromBothSides() throws Exception {
        // Seeds two users and two groups directly, so the member handlers have rows to pick from.
        for (String user : new String[] {"TOUGU1", "TOUGU2"}) {
            execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO) values (?, ?, 'ALRIVEX')", user, user);
        }
        for (String group : new String[] {"TOUG2", "TOUG3"}) {
            execute("insert into SYS_USER_GROUP_CFG (GROUPNO, GROUPNAME, PROGRAMNO) values (?, ?, 'ALRIVEX')", group, group);
        }
        MockHttpSession admin = login("admin", "admin123");
        JSONObject users = new JSONObject().fluentPut("groupNo", "TOUG2")
                .fluentPut("sql", "select USERID from SYS_USER_SERVICE where USERID like 'TOUGU%'");

        post(admin, GROUP + "addUserToGroup", users);
        // The repeated add still reports success, and the count of 2 shows no duplicate
        // memberships.
        assertEquals("设置成功！", post(admin, GROUP + "addUserToGroup", users).getString("frameControlBackMessage"));
        assertEquals(2, count(MEMBERS, "TOUG2"));
        // The selection limits removal to TOUGU1; TOUGU2 stays in TOUG2.
        post(admin, GROUP + "removeUserFromGroup", new JSONObject().fluentPut("groupNo", "TOUG2")
                .fluentPut("sql", "select USERID from SYS_USER_GROUP_LIST where GROUPNO = 'TOUG2' and USERID = 'TOUGU1'"));
        assertEquals(0, count(MEMBERS + " and USERID = 'TOUGU1'", "TOUG2"));

        JSONObject groups = new JSONObject().fluentPut("userId", "TOUGU1")
                .fluentPut("sql", "select GROUPNO from SYS_USER_GROUP_CFG where GROUPNO like 'TOUG%'");
        post(admin, GROUP + "addGroupToUser", groups);
        // Posted twice; TOUGU1 ends in exactly the two TOUG groups, including TOUG2, which it had
        // just left.
        post(admin, GROUP + "addGroupToUser", groups);
        assertEquals(2, count("select count(*) from SYS_USER_GROUP_LIST where USERID = 'TOUGU1'"));
        // The selection need not read a table: a literal GROUPNO column is enough to name the
        // group to leave.
        post(admin, GROUP + "removeGroupFromUser", groups.fluentPut("sql", "select 'TOUG3' as GROUPNO"));
        assertEquals(0, count(MEMBERS + " and USERID = 'TOUGU1'", "TOUG3"));
        // TOUG2 is back to two members because TOUGU1 was re-added from the user side.
        assertEquals(2, count(MEMBERS, "TOUG2"));
    }

    @Test
    void validityOfAMemberIsUpdated() throws Exception {
        // Only a membership row is inserted, with no group or user behind it; the update works on
        // that row alone.
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID) values ('TOUG4', 'TOUGU4')");
        MockHttpSession admin = login("admin", "admin123");
        String update = BASE + "updateuseringroup.action?frameControlSubmitFunction=update";
        JSONObject member = new JSONObject().fluentPut("groupNo", "TOUG4").fluentPut("userId", "TOUGU4")
                .fluentPut("vaildDateStart", "2026-01-01 00:00:00").fluentPut("vaildDateEnd", "2027-01-01 00:00:00");

        assertEquals("TOUGU4", post(admin, update, member).getString("userId"));
        // The columns are compared with the date part only, though the body posted date-time
        // strings.
        assertEquals(1, count("select count(*) from SYS_USER_GROUP_LIST where GROUPNO = 'TOUG4' and USERID = 'TOUGU4'"
                + " and VAILDDATESTART = '2026-01-01' and VAILDDATEEND = '2027-01-01'"));
        // An unknown user in the group gives an error naming both ids.
        assertEquals("在用户组【TOUG4】中的用户【TOUGUX】不存在", post(admin, update, member.fluentPut("userId", "TOUGUX"))
                .getString("frameControlErrorMessage"));
    }
}
