/*
 * Drives the dictionary actions through logged-in MockMvc posts, then checks both the table rows
 * and what the cached dictionary serves. Each test uses its own TGRDIC-prefixed dictionary id.
 * cleanUp runs before and after the class, so rows left by an aborted run never clash with the
 * next. items() turns a loadDicItem answer into one value=text string, so order and names are
 * compared in a single assertion. saveDictionary() seeds a configuration and two items that later
 * steps edit, filter, delete, export and import.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.core.xml.config.dictionaryconfig.DictionaryConfigXML;
import com.alrivex.web.LoggedInTestSupport;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** Dictionaries: their items, the cache the pages read, SQL dictionaries, export and import. */
class DictionaryManagementControllerTest extends LoggedInTestSupport {

    private static final String BASE = "/frame/systemmanagement/dictionarymanagement/";
    /**
     * Each action is chosen by the frameControlSubmitFunction parameter, so every call appends the
     * function name to this prefix.
     */
    private static final String DM = BASE + "dictionarymanagement.action?frameControlSubmitFunction=";
    /**
     * The dictionary list page, which holds the Excel and XML export and import functions.
     */
    private static final String DL = BASE + "dictionarylist.action?frameControlSubmitFunction=";

    /**
     * Running the same deletes before and after means a test starts clean even if an earlier run
     * stopped midway. The LIKE patterns match only the ids these tests create.
     */
    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_DICTIONARY_LIST where DICID like 'TGRDIC%'");
        execute("delete from SYS_DICTIONARY_CFG where DICID like 'TGRDIC%'");
        execute("delete from SYS_QUERY_CFG where QUERYNO = 'TGRDIC_Q'");
    }

    /**
     * Joins each returned item as value=text with a space between and trims the trailing space, so
     * the two seeded items give "A=甲 B=乙". If the answer has no dicItemList, getJSONArray returns
     * null and the loop throws. That is why the deletion test reads the raw answer instead.
     */
    private String items(String body) throws Exception {
        JSONArray items = post(DM + "loadDicItem", body).getJSONArray("dicItemList");
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            codes.append(items.getJSONObject(i).getString("value")).append('=').append(items.getJSONObject(i).getString("text")).append(' ');
        }
        return codes.toString().trim();
    }

    /**
     * B is written before A but with the higher orderby, so an A-then-B answer shows that items do
     * not come back in insertion order. Only B gets group G, which the group filter later keeps
     * alone.
     */
    private void saveDictionary(String dicId) throws Exception {
        post(DM + "saveDictionaryCfg", "{\"dicId\":\"" + dicId + "\",\"dicName\":\"测试字典\",\"dicType\":\"1\",\"loadType\":\"1\"}");
        post(DM + "saveDictionaryList", "{\"dicId\":\"" + dicId + "\",\"code\":\"B\",\"name\":\"乙\",\"orderby\":2,\"dicListGroup\":\"G\"}");
        post(DM + "saveDictionaryList", "{\"dicId\":\"" + dicId + "\",\"code\":\"A\",\"name\":\"甲\",\"orderby\":1}");
    }

    @Test
    void aDictionaryKeepsItsItemsInTheCacheThePagesRead() throws Exception {
        // A JSON fragment without braces, so extra fields can be spliced after it in larger
        // bodies.
        String dic = "\"dicId\":\"TGRDIC_A\"";
        saveDictionary("TGRDIC_A");
        assertEquals("A=甲 B=乙", items("{" + dic + "}"));
        // Saving a code that already exists is refused with an error naming the dictionary and
        // code, and the item is not overwritten.
        assertEquals("在字典【TGRDIC_A】中的字典项【A】已存在",
                post(DM + "saveDictionaryList", "{" + dic + ",\"code\":\"A\",\"name\":\"丙\"}").getString("frameControlErrorMessage"));

        // The loaded item is posted back with only its name changed, so the update carries every
        // other field unchanged.
        JSONObject item = post(DM + "loadDictionaryList", "{" + dic + ",\"code\":\"B\"}");
        assertEquals("G", item.getString("dicListGroup"));
        item.put("name", "乙二");
        assertEquals("更新成功！", post(DM + "updateDictionaryList", item.toJSONString()).getString("frameControlBackMessage"));
        // Filtering by group G drops A, which has no group.
        assertEquals("B=乙二", items("{" + dic + ",\"dicListGroup\":\"G\"}"));
        // The plain dictionary action answers a bare JSON array whose items carry a name field.
        // Index 1 is B because A sorts first.
        JSONArray array = JSONArray.parseArray(content(BASE + "dictionary.action?frameControlSubmitFunction=loadDicItem", "{" + dic + "}"));
        assertEquals("乙二", array.getJSONObject(1).getString("name"));
        assertEquals("测试字典", post(DM + "loadDictionaryCfg", "{" + dic + "}").getString("dicName"));

        post(DM + "deleteDictionaryList", "{" + dic + ",\"code\":\"A\"}");
        assertEquals("B=乙二", items("{" + dic + "}"));
        // This SQL change bypasses the controller, so the next read still shows the cached name.
        // Only refreshDictionaryCache reloads the dictionary from the tables.
        execute("update SYS_DICTIONARY_LIST set NAME = '改名' where DICID = 'TGRDIC_A'");
        assertEquals("B=乙二", items("{" + dic + "}"));
        assertEquals("加载成功！", post(DM + "refreshDictionaryCache", "{" + dic + "}").getString("frameControlBackMessage"));
        assertEquals("B=改名", items("{" + dic + "}"));

        // Deleting the dictionary removes both its item rows and its configuration row, as the two
        // counts confirm.
        assertEquals("删除成功！", post(DM + "deleteDictionary", "{" + dic + "}").getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_DICTIONARY_LIST where DICID = 'TGRDIC_A'"));
        assertEquals(0, count("select count(*) from SYS_DICTIONARY_CFG where DICID = 'TGRDIC_A'"));
    }

    @Test
    void aDeletedDictionaryIsNoLongerServedFromTheCache() throws Exception {
        String dic = "{\"dicId\":\"TGRDIC_D\"}";
        saveDictionary("TGRDIC_D");
        assertEquals("A=甲 B=乙", items(dic));
        assertEquals("删除成功！", post(DM + "deleteDictionary", dic).getString("frameControlBackMessage"));
        // After deletion the cache holds nothing for the id. The answer then lacks dicItemList
        // entirely rather than holding an empty list.
        assertNull(post(DM + "loadDicItem", dic).getJSONArray("dicItemList"));
    }

    @Test
    void aDictionaryCanTakeItsItemsFromAQuery() throws Exception {
        // The query's SQL returns CODE and NAME columns; the doubled quotes escape the literal
        // inside the SQL string. The configuration saved next names this query by queryNo, so its
        // items come from the query rather than from SYS_DICTIONARY_LIST.
        execute("insert into SYS_QUERY_CFG (QUERYNO, ISCOUNT, PROGRAMNO, QUERYNAME, QUERYTYPE, QUERYSQL) values"
                + " ('TGRDIC_Q', '1', 'ALRIVEX', '用户字典', '3', 'select USERID CODE, USERNAME NAME from SYS_USER_SERVICE where USERID = ''admin''')");
        post(DM + "saveDictionaryCfg", "{\"dicId\":\"TGRDIC_Q\",\"dicName\":\"用户\",\"dicType\":\"1\",\"loadType\":\"1\",\"queryNo\":\"TGRDIC_Q\"}");

        // The item value and text come from the admin user's CODE and NAME columns.
        assertEquals("admin=系统管理员", items("{\"dicId\":\"TGRDIC_Q\"}"));
        // the cached dictionary, which renderers and imports look codes up in
        assertEquals("系统管理员", DictionaryCache.loadDictionary("TGRDIC_Q").selectDictionary("admin").getName());
    }

    @Test
    void aQueryDictionaryFiltersWholeGroups() throws Exception {
        // Removes a query left by an aborted run, because cleanUp does not delete this query
        // number.
        execute("delete from SYS_QUERY_CFG where QUERYNO = 'TGRDIC_GQ'");
        // A belongs to groups G and H as a comma list. B belongs to GG, which contains G only as a
        // substring.
        execute("insert into SYS_DICTIONARY_LIST (DICID, CODE, NAME, ORDERBY, DICLISTGROUP) values"
                + " ('TGRDIC_G', 'A', '甲', 1, 'G,H'), ('TGRDIC_G', 'B', '乙', 2, 'GG')");
        execute("insert into SYS_QUERY_CFG (QUERYNO, ISCOUNT, PROGRAMNO, QUERYNAME, QUERYTYPE, QUERYSQL) values"
                + " ('TGRDIC_GQ', '1', 'ALRIVEX', '分组字典', '3', 'select CODE, NAME, DICLISTGROUP from SYS_DICTIONARY_LIST where DICID = ''TGRDIC_G''')");
        post(DM + "saveDictionaryCfg", "{\"dicId\":\"TGRDIC_GQ\",\"dicName\":\"分组\",\"dicType\":\"1\",\"loadType\":\"1\",\"queryNo\":\"TGRDIC_GQ\"}");

        // Only A is kept, showing that groups are matched as whole comma-separated names, not by
        // substring.
        assertEquals("A=甲", items("{\"dicId\":\"TGRDIC_GQ\",\"dicListGroup\":\"G\"}"));
        execute("delete from SYS_QUERY_CFG where QUERYNO = 'TGRDIC_GQ'");
    }

    @Test
    void theExportedWorkbookAndXmlBringTheDictionaryBack() throws Exception {
        saveDictionary("TGRDIC_X");
        // Both exports pick the dictionaries to write with this SQL, limited to the one under
        // test.
        String expSql = "{\"expSql\":\"select DICID from SYS_DICTIONARY_CFG where DICID = 'TGRDIC_X'\"}";
        // The export answers only a file name; the bytes are then fetched through the download
        // function.
        String workbook = post(DL + "expExcel", expSql).getString("expFileName");
        byte[] bytes = mvc.perform(action(DL + "download&expFileName=" + workbook).session(session))
                .andReturn().getResponse().getContentAsByteArray();

        // Renaming the configuration and A, and dropping B, lets the import show that it restores
        // changed rows and recreates missing ones.
        execute("update SYS_DICTIONARY_CFG set DICNAME = '改名' where DICID = 'TGRDIC_X'");
        execute("update SYS_DICTIONARY_LIST set NAME = '改名' where DICID = 'TGRDIC_X' and CODE = 'A'");
        execute("delete from SYS_DICTIONARY_LIST where DICID = 'TGRDIC_X' and CODE = 'B'");
        mvc.perform(MockMvcRequestBuilders.multipart(DL + "impExcel")
                .file(new MockMultipartFile("file", "dictionary.xls", "application/vnd.ms-excel", bytes))
                .servletPath(BASE + "dictionarylist.action").session(session));
        assertEquals(1, count("select count(*) from SYS_DICTIONARY_CFG where DICID = 'TGRDIC_X' and DICNAME = '测试字典'"));
        assertEquals(1, count("select count(*) from SYS_DICTIONARY_LIST where DICID = 'TGRDIC_X' and CODE = 'A' and NAME = '甲'"));
        // B comes back with its group, so the Excel round trip keeps DICLISTGROUP.
        assertEquals(1, count("select count(*) from SYS_DICTIONARY_LIST where DICID = 'TGRDIC_X' and CODE = 'B' and DICLISTGROUP = 'G'"));

        // the XML is what StartServlet loads into the cache from dictionaryconfig.xml
        String xml = post(DL + "expXml", expSql).getString("expFileName");
        // DictionaryConfigXML parses the downloaded bytes into one config string per exported
        // dictionary; here that is exactly one.
        List<String> configs = new DictionaryConfigXML(new ByteArrayInputStream(mvc.perform(action(DL + "download&expFileName=" + xml)
                .session(session)).andReturn().getResponse().getContentAsByteArray())).getDictionaryConfigs();
        assertEquals(1, configs.size());
        // Emptying the rows and refreshing the cache first means the final read depends only on
        // what loadDictionaryByJson puts into the cache from the exported XML.
        execute("delete from SYS_DICTIONARY_LIST where DICID = 'TGRDIC_X'");
        DictionaryCache.refreshDictionary("TGRDIC_X");
        DictionaryCache.loadDictionaryByJson(configs.get(0));
        assertEquals("A=甲 B=乙", items("{\"dicId\":\"TGRDIC_X\"}"));
    }
}
