package com.alrivex.module.view.systemmanagement;

import com.alrivex.web.WebTestSupport;

/** The pages of system management post their form as JSON and get it back; their views are JSPs. */
public abstract class SystemManagementTestSupport extends WebTestSupport {

    /** A plain user of the seed organisation, in no group, with the administrator's password admin123. */
    protected static void createUser(String userId) throws Exception {
        dropUser(userId);
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, PROGRAMNO, ISADMIN, ISCANCEL, ISIPBIND,"
                + " ISUSERSQL, DEPARTMENT, DEPARTMENTNAME, USERORDER) values (?, ?, 'AZICOnu9cyUFFvBp3xi1AA==',"
                + " 'ALRIVEX', '0', '0', '0', '0', 'ORG001', '总部', 99)", userId, "测试" + userId);
        execute("insert into SYS_ORGANIZATION_LIST (ORGLISTID, ORGID, USERID, ISMAINORG) values (?, 'ORG001', ?, '1')",
                "OL_" + userId, userId);
    }

    protected static void dropUser(String userId) throws Exception {
        execute("delete from SYS_ORGANIZATION_LIST where USERID = ?", userId);
        execute("delete from SYS_USER_SERVICE where USERID = ?", userId);
    }
}
