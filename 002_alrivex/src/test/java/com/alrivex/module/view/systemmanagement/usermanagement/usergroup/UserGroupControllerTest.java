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
    private static final String MEMBERS = "select count(*) from SYS_USER_GROUP_LIST where GROUPNO = ?";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_USER_GROUP_LIST where GROUPNO like 'T15G%' or USERID like 'T15G%'");
        execute("delete from SYS_USER_GROUP_CFG where GROUPNO like 'T15G%'");
        execute("delete from SYS_USER_SERVICE where USERID like 'T15G%'");
    }

    @Test
    void groupsAreSavedLoadedAndDeleted() throws Exception {
        MockHttpSession admin = login("admin", "admin123");
        JSONObject group = new JSONObject().fluentPut("groupNo", "T15G1").fluentPut("groupName", "测试组").fluentPut("programNo", "ALRIVEX");

        assertEquals("保存成功！", post(admin, GROUP + "saveUserGroup", group).getString("frameControlBackMessage"));
        post(admin, GROUP + "saveUserGroup", group.fluentPut("groupName", "改名组").fluentPut("remark", "备注"));
        JSONObject loaded = post(admin, GROUP + "loadUserGroup", new JSONObject().fluentPut("groupNo", "T15G1"));
        assertEquals("改名组", loaded.getString("groupName"));
        assertEquals("edit", loaded.getString("frameControlOption"));

        assertEquals("删除成功！", post(admin, GROUP + "deleteUserGroup", group).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_USER_GROUP_CFG where GROUPNO = 'T15G1'"));
        assertEquals("用户组不存在，无法删除。【groupNo:T15G1】", post(admin, GROUP + "deleteUserGroup", group)
                .getString("frameControlErrorMessage"));
    }

    @Test
    void membersAreAddedAndRemovedFromBothSides() throws Exception {
        for (String user : new String[] {"T15GU1", "T15GU2"}) {
            execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PROGRAMNO) values (?, ?, 'ALRIVEX')", user, user);
        }
        for (String group : new String[] {"T15G2", "T15G3"}) {
            execute("insert into SYS_USER_GROUP_CFG (GROUPNO, GROUPNAME, PROGRAMNO) values (?, ?, 'ALRIVEX')", group, group);
        }
        MockHttpSession admin = login("admin", "admin123");
        JSONObject users = new JSONObject().fluentPut("groupNo", "T15G2")
                .fluentPut("sql", "select USERID from SYS_USER_SERVICE where USERID like 'T15GU%'");

        post(admin, GROUP + "addUserToGroup", users);
        assertEquals("设置成功！", post(admin, GROUP + "addUserToGroup", users).getString("frameControlBackMessage"));
        assertEquals(2, count(MEMBERS, "T15G2"));
        post(admin, GROUP + "removeUserFromGroup", new JSONObject().fluentPut("groupNo", "T15G2")
                .fluentPut("sql", "select USERID from SYS_USER_GROUP_LIST where GROUPNO = 'T15G2' and USERID = 'T15GU1'"));
        assertEquals(0, count(MEMBERS + " and USERID = 'T15GU1'", "T15G2"));

        JSONObject groups = new JSONObject().fluentPut("userId", "T15GU1")
                .fluentPut("sql", "select GROUPNO from SYS_USER_GROUP_CFG where GROUPNO like 'T15G%'");
        post(admin, GROUP + "addGroupToUser", groups);
        post(admin, GROUP + "addGroupToUser", groups);
        assertEquals(2, count("select count(*) from SYS_USER_GROUP_LIST where USERID = 'T15GU1'"));
        post(admin, GROUP + "removeGroupFromUser", groups.fluentPut("sql", "select 'T15G3' as GROUPNO"));
        assertEquals(0, count(MEMBERS + " and USERID = 'T15GU1'", "T15G3"));
        assertEquals(2, count(MEMBERS, "T15G2"));
    }

    @Test
    void validityOfAMemberIsUpdated() throws Exception {
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID) values ('T15G4', 'T15GU4')");
        MockHttpSession admin = login("admin", "admin123");
        String update = BASE + "updateuseringroup.action?frameControlSubmitFunction=update";
        JSONObject member = new JSONObject().fluentPut("groupNo", "T15G4").fluentPut("userId", "T15GU4")
                .fluentPut("vaildDateStart", "2026-01-01 00:00:00").fluentPut("vaildDateEnd", "2027-01-01 00:00:00");

        assertEquals("T15GU4", post(admin, update, member).getString("userId"));
        assertEquals(1, count("select count(*) from SYS_USER_GROUP_LIST where GROUPNO = 'T15G4' and USERID = 'T15GU4'"
                + " and VAILDDATESTART = '2026-01-01' and VAILDDATEEND = '2027-01-01'"));
        assertEquals("在用户组【T15G4】中的用户【T15GUX】不存在", post(admin, update, member.fluentPut("userId", "T15GUX"))
                .getString("frameControlErrorMessage"));
    }
}
