package com.alrivex.module.comp.authority;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

/**
 * Data of the authority tests, made by SQL under one prefix per test class: users (password admin123), a module
 * with the action "view", a coordinate with one axis and a role that holds the action.
 */
public abstract class AuthTestSupport extends WebTestSupport {

    /** A JSON object of name/value pairs. */
    protected static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /** The quoted SQL literal of a value, for the SQL texts the pages send. */
    protected static String q(String value) {
        return "'" + value + "'";
    }

    protected static void user(String userId, String userName) throws Exception {
        execute("insert into SYS_USER_SERVICE (USERID, USERNAME, PASSWORD, ISADMIN, PROGRAMNO)"
                + " select ?, ?, PASSWORD, '0', 'ALRIVEX' from SYS_USER_SERVICE where USERID = 'admin'", userId, userName);
    }

    protected static void group(String groupNo, String userId) throws Exception {
        execute("insert into SYS_USER_GROUP_CFG (GROUPNO, GROUPNAME, PROGRAMNO) values (?, ?, 'ALRIVEX')", groupNo, groupNo);
        execute("insert into SYS_USER_GROUP_LIST (GROUPNO, USERID) values (?, ?)", groupNo, userId);
    }

    /** Module {prefix}MOD with the action {prefix}ACT numbered "view". */
    protected static void moduleAction(String prefix) throws Exception {
        execute("insert into SYS_MODULE (MODULEID, MODULENAME, MODULENO, PROGRAMNO) values (?, ?, ?, 'ALRIVEX')",
                prefix + "MOD", prefix, prefix + "MOD");
        execute("insert into SYS_MODULE_ACTION (ACTIONID, ACTIONNAME, ACTIONNO, MODULEID) values (?, '查看', 'view', ?)",
                prefix + "ACT", prefix + "MOD");
    }

    /** Coordinate {prefix}C with the axis {prefix}AX named axisName. */
    protected static void coordinate(String prefix, String axisName) throws Exception {
        execute("insert into SYS_COORDINATE_CFG (COORDINATENO, COORDINATENAME, PROGRAMNO) values (?, '坐标', 'ALRIVEX')",
                prefix + "C");
        execute("insert into SYS_COORDINATE_LIST (AXISID, AXISNAME, COORDINATENO) values (?, ?, ?)",
                prefix + "AX", axisName, prefix + "C");
    }

    /** Role {prefix}R holding {prefix}ACT (role authority {prefix}RA), given to the user as assignment {prefix}AS. */
    protected static void roleWithAction(String prefix, String userId) throws Exception {
        execute("insert into SYS_ROLE (ROLENO, VALID) values (?, '1')", prefix + "R");
        execute("insert into SYS_ROLE_AUTH (ROLEAUTHID, ROLENO, ACTIONID, DEFAULTBOUND) values (?, ?, ?, '0')",
                prefix + "RA", prefix + "R", prefix + "ACT");
        execute("insert into SYS_ROLE_ASSIGN (ASSIGNID, ROLENO, KEYNO, KEYTYPE, KEYNAME) values (?, ?, ?, '1', ?)",
                prefix + "AS", prefix + "R", userId, userId);
    }

    /** Removes everything the prefix names, including the rows the handlers made for it. */
    protected static void cleanUp(String prefix) throws Exception {
        String p = prefix + "%";
        execute("delete from SYS_AUTH_DATA_LIST where AXISID like ? or AUTHDATACFGID in (select AUTHDATACFGID from"
                + " SYS_AUTH_DATA_CFG where ROLEAUTHID like ? or COORDINATENO like ?)", p, p, p);
        execute("delete from SYS_AUTH_DATA_CFG where ROLEAUTHID like ? or COORDINATENO like ?", p, p);
        execute("delete from SYS_AUTH_METADATA where ROLEAUTHID like ? or METADATANO like ?", p, p);
        execute("delete from SYS_ROLE_AUTH where ROLENO like ?", p);
        execute("delete from SYS_ROLE_ASSIGN where ROLENO like ?", p);
        execute("delete from SYS_ROLE where ROLENO like ?", p);
        execute("delete from SYS_AUTH_DELEGATE_LIST where ACTIONID like ?", p);
        execute("delete from SYS_AUTH_DELEGATE_CFG where AUTHORIZER like ?", p);
        execute("delete from SYS_DATASET_DETAIL where AXISID like ?", p);
        execute("delete from SYS_DATASET_LIST where AXISID like ?", p);
        execute("delete from SYS_DATASET_CFG where COORDINATENO like ?", p);
        execute("delete from SYS_COORDINATE_LIST where COORDINATENO like ?", p);
        execute("delete from SYS_COORDINATE_CFG where COORDINATENO like ?", p);
        execute("delete from SYS_METADATA_CFG where METADATANO like ?", p);
        execute("delete from SYS_MENU_SERVICE where MENUID like ?", p);
        execute("delete from SYS_MODULE_ACTION where MODULEID like ?", p);
        execute("delete from SYS_MODULE where MODULEID like ?", p);
        execute("delete from SYS_USER_GROUP_LIST where GROUPNO like ? or USERID like ?", p, p);
        execute("delete from SYS_USER_GROUP_CFG where GROUPNO like ?", p);
        execute("delete from SYS_USER_SERVICE where USERID like ?", p);
    }
}
