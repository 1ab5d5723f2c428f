/*
 * Works as a logged-in session, posting raw JSON strings to the query-centre actions. Setup
 * creates a small goods table with three rows, and every query defined on it has a number starting
 * with TGRQM, so cleanup can drop the table and delete those definitions before and after the
 * tests. The tests save query definitions with their field rows per window and check the query
 * cache the grids read. They export definitions as a workbook and as XML and bring them back, and
 * export query results as delimited text and as a workbook. Generated files are fetched by the
 * name each export reply returns.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.xml.config.queryconfig.QueryConfigXML;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.web.LoggedInTestSupport;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** The query centre (query definitions, their export and import) and the generic export of a query. */
class QueryManagementControllerTest extends LoggedInTestSupport {

    private static final String BASE = "/frame/systemmanagement/querymanagement/";
    private static final String QM = BASE + "querymanagement.action?frameControlSubmitFunction=";
    private static final String QL = BASE + "querylist.action?frameControlSubmitFunction=";
    private static final String EXP = BASE + "export/exportcfg.action?frameControlSubmitFunction=";
    /**
     * Three columns, so a query saved on this statement gets three field rows per window.
     */
    private static final String SQL = "select ID, NAME, PRICE from QMTEST_GOODS";

    @BeforeAll
    static void data() throws Exception {
        cleanUp();
        execute("create table QMTEST_GOODS (ID varchar(32) primary key, NAME varchar(64), PRICE decimal(10,2))");
        // Three goods, so a filter such as ID <> 'G2' leaves G1 and G3.
        execute("insert into QMTEST_GOODS values ('G1', '苹果', 3.50), ('G2', '梨', 2.25), ('G3', '桃', 4.00)");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        execute("drop table if exists QMTEST_GOODS");
        // Field rows go before the definitions they belong to.
        execute("delete from SYS_QUERY_LIST where QUERYNO like 'TGRQM%'");
        execute("delete from SYS_QUERY_CFG where QUERYNO like 'TGRQM%'");
    }

    /**
     * Fetches a file that an export action has already written, by the name that action returned.
     */
    private byte[] download(String expFileName) throws Exception {
        return mvc.perform(action(QL + "download&expFileName=" + expFileName).session(session))
                .andReturn().getResponse().getContentAsByteArray();
    }

    /** A new query on QMTEST_GOODS, as the query page saves it: its fields go to window 1. */
    private JSONObject saveQuery(String queryNo) throws Exception {
        // The JSON is built by hand with SQL embedded between quotes, so SQL must hold no double
        // quote.
        return post(QM + "saveQueryCfg", "{\"queryNo\":\"" + queryNo + "\",\"queryName\":\"测试查询\","
                + "\"programNo\":\"ALRIVEX\",\"queryType\":\"3\",\"isCount\":\"1\",\"queryWindow\":\"1\","
                + "\"querySql\":\"" + SQL + "\"}");
    }

    /** The field as the field page loads it, saved back with the given changes. */
    private JSONObject saveField(String queryNo, String fldName, String changes) throws Exception {
        // Loading the field first means the saved form carries every current value, with only the
        // keys in changes replaced.
        JSONObject field = post(QM + "loadQueryList",
                "{\"queryNo\":\"" + queryNo + "\",\"fldName\":\"" + fldName + "\",\"queryWindow\":\"1\"}");
        field.putAll(JSONObject.parseObject(changes));
        return post(QM + "saveQueryList", field.toJSONString());
    }

    /**
     * Reads from the query cache rather than the table; returns null when the window has no such
     * field.
     */
    private static String title(String queryNo, String window, String fldName) throws Exception {
        for (SysQueryListDO item : QueryCache.loadQuery(queryNo).getQueryList(window)) {
            if (fldName.equals(item.getFldName())) {
                return item.getDispTitle();
            }
        }
        return null;
    }

    @Test
    void aQueryIsDefinedWithItsFieldsAndWindows() throws Exception {
        String no = "TGRQM_Q";
        assertEquals("保存成功！", saveQuery(no).getString("frameControlBackMessage"));
        // One field row in window 1 for each of ID, NAME and PRICE.
        assertEquals(3, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ? and QUERYWINDOW = '1'", no));
        assertEquals("测试查询", post(QM + "loadQueryCfg", "{\"queryNo\":\"" + no + "\"}").getString("queryName"));

        // saving a field refreshes the cache the grids read
        assertEquals("保存成功！", saveField(no, "PRICE", "{\"dispTitle\":\"价格\"}").getString("frameControlBackMessage"));
        // The new title is already in the cache without any refresh call.
        assertEquals("价格", title(no, "1", "PRICE"));

        // The body names only the target window; window 1's rows are copied into window 2,
        // customised titles included.
        post(QM + "copyQueryWindow", "{\"queryNo\":\"" + no + "\",\"queryWindow\":\"2\"}");
        assertEquals(1, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ? and QUERYWINDOW = '2'"
                + " and FLDNAME = 'PRICE' and DISPTITLE = '价格'", no));
        assertEquals(3, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ? and QUERYWINDOW = '2'", no));
        post(QM + "deleteQueryWindow", "{\"queryNo\":\"" + no + "\",\"queryWindow\":\"2\"}");
        // Deleting window 2 removes all three of its rows.
        assertEquals(0, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ? and QUERYWINDOW = '2'", no));

        // a change made elsewhere reaches the cache when it is refreshed
        execute("update SYS_QUERY_CFG set QUERYNAME = '改名' where QUERYNO = ?", no);
        // A direct table update does not reach the cache; it still holds the old name.
        assertEquals("测试查询", QueryCache.loadQuery(no).getQueryCfg().getQueryName());
        assertEquals("加载成功！", post(QM + "refreshQueryCache", "{\"queryNo\":\"" + no + "\"}")
                .getString("frameControlBackMessage"));
        // After the refresh the cache holds the name written directly to the table.
        assertEquals("改名", QueryCache.loadQuery(no).getQueryCfg().getQueryName());

        // Deleting a query removes its definition and every field row of every window.
        assertEquals("删除成功！", post(QM + "deleteQuery", "{\"queryNo\":\"" + no + "\"}").getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_QUERY_CFG where QUERYNO = ?", no));
        assertEquals(0, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ?", no));
    }

    @Test
    void aQueryNeedsOneSqlWhoseFieldsAllStatementsShare() throws Exception {
        // No statement at all is refused.
        JSONObject noSql = post(QM + "saveQueryCfg", "{\"queryNo\":\"TGRQM_E\",\"queryName\":\"e\",\"queryWindow\":\"1\"}");
        assertEquals("所有SQL语句不能同时为空。", noSql.getString("frameControlErrorMessage"));

        // querySql yields ID, NAME and PRICE while sqlMySql yields only ID and NAME, so the field
        // sets differ.
        JSONObject otherFields = post(QM + "saveQueryCfg", "{\"queryNo\":\"TGRQM_E\",\"queryName\":\"e\",\"queryWindow\":\"1\","
                + "\"querySql\":\"" + SQL + "\",\"sqlMySql\":\"select ID, NAME from QMTEST_GOODS\"}");
        assertTrue(otherFields.getString("frameControlErrorMessage").startsWith("所录入的SQL语句所对应的字段不完全一致"));
        // A refused save writes no definition.
        assertEquals(0, count("select count(*) from SYS_QUERY_CFG where QUERYNO = 'TGRQM_E'"));

        // a statement typed over several lines: its FROM follows a line break or a tab
        JSONObject lines = post(QM + "saveQueryCfg", "{\"queryNo\":\"TGRQM_E\",\"queryName\":\"e\",\"queryWindow\":\"1\","
                + "\"programNo\":\"ALRIVEX\",\"queryType\":\"3\",\"isCount\":\"1\","
                + "\"querySql\":\"select ID, NAME\\nfrom QMTEST_GOODS\",\"sqlMySql\":\"select ID, NAME\\tfrom QMTEST_GOODS\"}");
        // Both statements select ID and NAME, so they agree and the query is saved.
        assertEquals("保存成功！", lines.getString("frameControlBackMessage"));
        // Two field rows, one for each shared column.
        assertEquals(2, count("select count(*) from SYS_QUERY_LIST where QUERYNO = 'TGRQM_E'"));
    }

    @Test
    void theExportedWorkbookAndXmlBringTheQueryBack() throws Exception {
        String no = "TGRQM_X";
        saveQuery(no);
        saveField(no, "NAME", "{\"dispTitle\":\"名称\"}");
        // The export selects which definitions to write by a query over the definition table, here
        // just this one.
        String expSql = "{\"expSql\":\"select QUERYNO from SYS_QUERY_CFG where QUERYNO = '" + no + "'\"}";

        // Exported while the name, titles and all three fields are still intact.
        byte[] workbook = download(post(QL + "expExcel", expSql).getString("expFileName"));
        // Renames the query, retitles every field and drops the ID field, so the import has each
        // of these to restore.
        execute("update SYS_QUERY_CFG set QUERYNAME = '改名' where QUERYNO = ?", no);
        execute("update SYS_QUERY_LIST set DISPTITLE = '改名' where QUERYNO = ?", no);
        execute("delete from SYS_QUERY_LIST where QUERYNO = ? and FLDNAME = 'ID'", no);
        // imported twice: the second time over the rows the first one wrote
        for (int i = 0; i < 2; i++) {
            // The workbook goes up as the multipart part "file"; the servlet path is the action
            // path without its query string.
            mvc.perform(MockMvcRequestBuilders.multipart(QL + "impExcel")
                    .file(new MockMultipartFile("file", "query.xls", "application/vnd.ms-excel", workbook))
                    .servletPath(BASE + "querylist.action").session(session));
            // After each pass the name is restored and one definition exists, so the second pass
            // replaces rather than duplicates.
            assertEquals(1, count("select count(*) from SYS_QUERY_CFG where QUERYNO = ? and QUERYNAME = '测试查询'", no));
            // The dropped ID field is back and no field is doubled.
            assertEquals(3, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ?", no));
            assertEquals(1, count("select count(*) from SYS_QUERY_LIST where QUERYNO = ? and DISPTITLE = '名称'", no));
        }

        // the XML is what StartServlet loads into the cache from queryconfig.xml
        byte[] xml = download(post(QL + "expXml", expSql).getString("expFileName"));
        // Exactly one definition, the one the expSql selected.
        List<String> configs = new QueryConfigXML(new ByteArrayInputStream(xml)).getQueryConfigs();
        assertEquals(1, configs.size());
        // Looking it up by its query number returns the same text as the list.
        assertEquals(configs.get(0), new QueryConfigXML(new ByteArrayInputStream(xml)).getQueryConfig(no));
        // The table and the refreshed cache now hold a different name, so the checks below can
        // only pass if the cache takes its content from the XML.
        execute("update SYS_QUERY_CFG set QUERYNAME = '改名' where QUERYNO = ?", no);
        QueryCache.refreshQuery(no);
        QueryCache.loadQueryByJson(configs.get(0));
        QueryDTO loaded = QueryCache.loadQuery(no);
        // The name comes from the XML, not from the renamed table row.
        assertEquals("测试查询", loaded.getQueryCfg().getQueryName());
        assertEquals("名称", title(no, "1", "NAME"));
    }

    @Test
    void aQueryExportsItsChosenFieldsAsTextAndAsWorkbook() throws Exception {
        String no = "TGRQM_F";
        saveQuery(no);
        // ID and NAME are marked for export with their own export titles; PRICE is not.
        saveField(no, "ID", "{\"isExp\":\"1\",\"expTitle\":\"编号\"}");
        saveField(no, "NAME", "{\"isExp\":\"1\",\"expTitle\":\"名称\"}");
        JSONObject cfg = post(EXP + "loadExportCfg", "{\"queryNo\":\"" + no + "\",\"queryWindow\":\"1\"}");
        // The export page lists only the two fields marked for export.
        assertEquals(2, cfg.getJSONArray("sysQueryList").size());

        // the page sends the chosen fields in the order the user put them
        String chosen = ",\"queryNo\":\"" + no + "\",\"queryWindow\":\"1\",\"sql\":\"" + SQL + " where ID <> 'G2'\","
                + "\"sysQueryList\":[{\"fldName\":\"NAME\",\"isExp\":\"1\"},{\"fldName\":\"ID\",\"isExp\":\"1\"}]}";
        JSONObject txt = post(EXP + "exportFile", "{\"fileType\":\"txt\",\"compart\":\"|\",\"lCompart\":\"##\"" + chosen);
        // Worked: G2 is filtered out, NAME comes before ID as sent, each value is followed by "|"
        // and each row by "##".
        assertEquals("苹果|G1|##桃|G3|##", new String(download(txt.getString("expFileName")), StandardCharsets.UTF_8));

        // The chosen string begins with a comma so it can follow the opening fileType key.
        JSONObject excel = post(EXP + "exportFile", "{\"fileType\":\"excel\"" + chosen);
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(download(excel.getString("expFileName"))))) {
            HSSFSheet sheet = book.getSheetAt(0);
            // Row 0 holds the export titles in the order the page sent the fields.
            assertEquals("名称", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("编号", sheet.getRow(0).getCell(1).getStringCellValue());
            // Row 2 is the second data row, G3, with NAME before ID.
            assertEquals("桃", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("G3", sheet.getRow(2).getCell(1).getStringCellValue());
        }
    }

    @Test
    void aFieldWithoutExportOrderIsStillExported() throws Exception {
        String no = "TGRQM_O";
        saveQuery(no);
        saveField(no, "NAME", "{\"isExp\":\"1\",\"expTitle\":\"名称\"}");
        // Clears the export order directly in the table, then refreshes the cache so the export
        // reads the null.
        execute("update SYS_QUERY_LIST set EXPORDER = null where QUERYNO = ? and FLDNAME = 'NAME'", no);
        post(QM + "refreshQueryCache", "{\"queryNo\":\"" + no + "\"}");

        // No field list is sent, so the export uses the fields the query marks for export, here
        // only NAME.
        JSONObject txt = post(EXP + "exportFile", "{\"fileType\":\"txt\",\"compart\":\"|\",\"lCompart\":\"##\",\"queryNo\":\"" + no
                + "\",\"queryWindow\":\"1\",\"sql\":\"" + SQL + " where ID = 'G1'\"}");
        // Only G1's NAME is written, followed by the field and row separators.
        assertEquals("苹果|##", new String(download(txt.getString("expFileName")), StandardCharsets.UTF_8));
    }
}
