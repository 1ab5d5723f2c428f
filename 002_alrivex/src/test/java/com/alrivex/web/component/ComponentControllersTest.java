/*
 * Seeds a table holding a four-node tree and a configured query TGRCP_Q over it. It then calls the
 * grid, grid editor, tree and tree grid actions in the administrator's session and checks their
 * configs, rows, totals, sums and refusals. data runs once before the class and first calls
 * cleanUp, so leftovers of an interrupted run cannot break the create table or the inserts.
 * cleanUp runs again after the class and also removes the query log rows the grid writes. ids
 * turns answered rows into a compact string, so each expected result reads as one line.
 */
package com.alrivex.web.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.security.AESHelper;
import com.alrivex.web.LoggedInTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Kendo grid, grid editor, tree and tree grid back ends over one configured query of a small tree:
 * N1 (1.00) with children N2 (2.25) and N3 (4.00), N2 with child N4 (10.00).
 */
class ComponentControllersTest extends LoggedInTestSupport {

    private static final String GRID = "/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=";
    private static final String TREE = "/frame/component/tree/tree.action?frameControlSubmitFunction=";
    private static final String TREEGRID = "/frame/component/treegrid/treegrid.action?frameControlSubmitFunction=";
    /**
     * JSON members spliced into every request body, naming the query and window 1.
     */
    private static final String QUERY = "\"queryNo\":\"TGRCP_Q\",\"queryWindow\":\"1\"";

    @BeforeAll
    static void data() throws Exception {
        cleanUp();
        execute("create table COMPTEST_NODE (SELFID varchar(32) primary key, PARENTID varchar(32), NAME varchar(64), PRICE decimal(10,2))");
        execute("insert into COMPTEST_NODE values ('N1', null, '根', 1.00), ('N2', 'N1', '子1', 2.25),"
                + " ('N3', 'N1', '子2', 4.00), ('N4', 'N2', '孙', 10.00)");
        execute("insert into SYS_QUERY_CFG (QUERYNO, ISCOUNT, PROGRAMNO, QUERYNAME, QUERYTYPE, QUERYSQL) values"
                + " ('TGRCP_Q', '1', 'ALRIVEX', '组件查询', '3', 'select SELFID, PARENTID, NAME, PRICE from COMPTEST_NODE')");
        // Template for one field row; the seven placeholders are FLDNAME, DISPTITLE, DISPORDER,
        // FLDSORTING, ORDERBY, ISSTAT and STATTYPE.
        String field = "insert into SYS_QUERY_LIST (QUERYNO, QUERYWINDOW, FLDNAME, DISPTITLE, DISPORDER, FLDSORTING, ISDISP,"
                + " ISCONDITION, ISEXP, ISSORT, ORDERBY, ISSTAT, STATTYPE) values ('TGRCP_Q', '1', ?, ?, ?, ?, '1', '1', '0', '1', ?, ?, ?)";
        execute(field, "SELFID", "编号", 1, "str", 1, "0", null);
        execute(field, "PARENTID", "上级", 2, "str", 2, "0", null);
        execute(field, "NAME", "名称", 3, "str", 3, "0", null);
        // PRICE is the only field with ISSTAT '1', and the grid config turns it into the sum
        // aggregate; the four prices add up to 17.25.
        execute(field, "PRICE", "价格", 4, "money", 4, "1", "3");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        execute("drop table if exists COMPTEST_NODE");
        execute("delete from SYS_QUERY_LIST where QUERYNO = 'TGRCP_Q'");
        execute("delete from SYS_QUERY_CFG where QUERYNO = 'TGRCP_Q'");
        execute("delete from LOG_QUERY where QUERYNO = 'TGRCP_Q'");
    }

    /** The message of the error the query answers with (the error page shows it). */
    private String error(String body) throws Exception {
        return mvc.perform(action(GRID + "query").session(session).content(body)).andReturn().getResolvedException().getMessage();
    }

    private static String ids(JSONArray rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ids.append(row.getString("SELFID"));
            if (row.containsKey("items")) {
                // Child ids get a slash before each token, so N1 with child N2 (itself holding N4)
                // and child N3 comes out as N1/N2/N4 /N3.
                ids.append(ids(row.getJSONArray("items")).replaceAll("(\\S+)", "/$1"));
            }
            ids.append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    void theGridPagesSortsAndSumsTheQueryAndLogsIt() throws Exception {
        assertTrue(post(GRID + "config", "{" + QUERY + ",\"widgetUid\":\"g1\",\"pageSize\":\"2\"}").getString("options")
                .contains("aggregate:[  { field: \"PRICE\", aggregate: \"sum\" }   ]"));
        // Baseline taken before the queries; the count must rise by exactly two, one per page
        // requested.
        int logged = count("select count(*) from LOG_QUERY where QUERYNO = 'TGRCP_Q' and OPERATORNO = 'admin'");
        // a request thread holds no login info of an earlier request; the query logs the session's user
        LoginThreadLocal.setLoginInfo(null);

        // Left open after skip, so each call appends its offset and the closing brace.
        String paging = "{" + QUERY + ",\"take\":2,\"pageSize\":2,\"sort\":[{\"field\":\"PRICE\",\"dir\":\"desc\"}],"
                + "\"aggregate\":[{\"field\":\"PRICE\",\"aggregate\":\"sum\"}],\"skip\":";
        JSONObject first = post(GRID + "query", paging + "0}");
        // Descending by price, the order is N4 (10.00), N3 (4.00), N2 (2.25), N1 (1.00); the total
        // and the sum cover all four rows, not only the page.
        assertEquals("N4 N3", ids(first.getJSONArray("data")));
        assertEquals("4", first.getString("total"));
        assertEquals("17.25", first.getJSONObject("aggregates").getJSONObject("PRICE").getBigDecimal("sum").toPlainString());
        assertEquals("N2 N1", ids(post(GRID + "query", paging + "2}").getJSONArray("data")));

        // the query log goes through the JMS queue
        for (int i = 0; i < 50 && count("select count(*) from LOG_QUERY where QUERYNO = 'TGRCP_Q' and OPERATORNO = 'admin'") < logged + 2; i++) {
            // The log rows arrive asynchronously, so this waits up to 50 times 100 ms for both.
            Thread.sleep(100);
        }
        assertEquals(logged + 2, count("select count(*) from LOG_QUERY where QUERYNO = 'TGRCP_Q' and OPERATORNO = 'admin'"));
    }

    @Test
    void theGridAddsFiltersAndTheEncryptedConditions() throws Exception {
        // The or filter keeps N2, N3 and N4 (name contains 子, or price at least 4). The decrypted
        // whereCondition PRICE < 10 then drops N4, and authCondition drops N2, leaving N3.
        String filtered = "{" + QUERY + ",\"skip\":0,\"take\":10,\"pageSize\":10,\"filter\":{\"logic\":\"or\",\"filters\":["
                + "{\"field\":\"NAME\",\"operator\":\"contains\",\"value\":\"子\"},{\"field\":\"PRICE\",\"operator\":\"gte\",\"value\":\"4\"}]},"
                + "\"whereCondition\":\"" + AESHelper.encrypt("PRICE < 10") + "\",\"authCondition\":\""
                + AESHelper.encrypt("SELFID <> 'N2'") + "\"";
        assertEquals("N3", ids(post(GRID + "query", filtered + "}").getJSONArray("data")));
        // the same query on the second DB link, without paging
        JSONObject second = post(GRID + "query", "{" + QUERY + ",\"connectId\":\"2\",\"filter\":{\"logic\":\"and\",\"filters\":["
                + "{\"field\":\"PRICE\",\"operator\":\"lt\",\"value\":\"3\"}]}}");
        // On connection 2, the filter price below 3 matches N1 (1.00) and N2 (2.25), so the total
        // is 2.
        assertEquals("2", second.getString("total"));

        // A condition holding an SQL line comment is refused, and so is sorting by a column the
        // query does not list.
        assertEquals("查询条件不合法！", error("{" + QUERY + ",\"whereCondition\":\"" + AESHelper.encrypt("1 = 1 -- x") + "\"}"));
        assertEquals("查询字段不合法！", error("{" + QUERY + ",\"sort\":[{\"field\":\"PASSWORD\",\"dir\":\"asc\"}]}"));
        assertTrue(post("/frame/component/pagegrid/grideditor.action?frameControlSubmitFunction=config",
                "{" + QUERY + ",\"widgetUid\":\"e1\"}").getString("options").contains("widgetUid:\"e1\""));
    }

    @Test
    void theGridSortsByAFieldSentWithoutADirection() throws Exception {
        // A sort field without dir is accepted, and the rows come in ascending price order.
        assertEquals("N1 N2 N3 N4", ids(post(GRID + "query", "{" + QUERY + ",\"sort\":[{\"field\":\"PRICE\"}]}").getJSONArray("data")));
    }

    @Test
    void theTreeLoadsRootsThenChildrenOrTheWholeTree() throws Exception {
        assertTrue(post(TREE + "config", "{" + QUERY + ",\"widgetUid\":\"t1\"}").getString("options")
                .contains("hasChildren: \"HASCHILD\""));
        // Without SELFID only the root N1, whose PARENTID is null, comes back, flagged as having
        // children.
        JSONArray roots = post(TREE + "query", "{" + QUERY + "}").getJSONArray("data");
        assertEquals("N1", ids(roots));
        assertEquals(1, roots.getJSONObject(0).getIntValue("HASCHILD"));
        // SELFID asks for that node's children; N3 has none, so its HASCHILD is 0.
        JSONArray children = post(TREE + "query", "{" + QUERY + ",\"SELFID\":\"N1\"}").getJSONArray("data");
        assertEquals("N2 N3", ids(children));
        assertEquals(0, children.getJSONObject(1).getIntValue("HASCHILD"));
        // rootId takes a comma list and returns those nodes themselves.
        assertEquals("N2 N3", ids(post(TREE + "query", "{" + QUERY + ",\"rootId\":\"N2,N3\"}").getJSONArray("data")));

        // queryall nests children under items; removing the spaces from ids gives N1/N2/N4/N3.
        assertEquals("N1/N2/N4/N3", ids(post(TREE + "queryall", "{" + QUERY + "}").getJSONArray("data")).replace(" ", ""));
        // With rootId N2, queryall returns the rows below N2, here only N4, without N2 itself.
        assertEquals("N4", ids(post(TREE + "queryall", "{" + QUERY + ",\"rootId\":\"N2\"}").getJSONArray("data")));
    }

    @Test
    void theTreeGridPagesTheQuery() throws Exception {
        assertTrue(post(TREEGRID + "config", "{" + QUERY + ",\"widgetUid\":\"tg1\"}").getString("options")
                .contains("field:\"NAME\""));
        assertEquals("4", post(TREEGRID + "query", "{" + QUERY + "}").getString("total"));
        // Sorted by SELFID, skipping two and taking two gives the third and fourth ids.
        assertEquals("N3 N4", ids(post(TREEGRID + "query", "{" + QUERY + ",\"skip\":2,\"take\":2,\"pageSize\":2,"
                + "\"sort\":[{\"field\":\"SELFID\",\"dir\":\"asc\"}]}").getJSONArray("data")));
    }
}
