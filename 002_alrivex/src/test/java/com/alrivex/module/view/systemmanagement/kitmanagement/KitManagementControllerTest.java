/*
 * Tests kit maintenance, assigning kits to a user or a group, and the Excel and XML export with
 * the import back, all as the admin user. kit() builds the save body. PICKED selects the test kit
 * for both the export and the assignment actions. export() chains the export action with the
 * download. cleanUp deletes assignments before the kits they point at, because its subquery finds
 * them through SYS_KIT_SERVICE.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** Kits (shortcut tools), the kits a user keeps, and their export to Excel or XML and import back. */
class KitManagementControllerTest extends SystemManagementTestSupport {

    private static final String BASE = "/frame/systemmanagement/kitmanagement/";
    private static final String KIT = BASE + "kitmanagement.action?frameControlSubmitFunction=";
    private static final String EXPORT = BASE + "expkit.action?frameControlSubmitFunction=";
    /**
     * Returns the test kit's KITID under three column names. The same SQL is sent as expSql to the
     * exports and as sql to addMyKit and deleteMyKit.
     */
    private static final String PICKED = "select KITID SELECTEDKEY, KITID SELFID, KITID from SYS_KIT_SERVICE where KITNO = 'TSYKIT'";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Assignments go first, because the subquery needs the kit rows still present to find
        // them.
        execute("delete from SYS_KIT_ASSIGN where KITID in (select KITID from SYS_KIT_SERVICE where KITNO like 'TSY%')");
        execute("delete from SYS_KIT_SERVICE where KITNO like 'TSY%'");
    }

    /**
     * Always marked new. An empty kitId creates a kit, while an existing id updates it, as the
     * second save in the first test shows.
     */
    private static JSONObject kit(String kitId, String name) {
        return new JSONObject().fluentPut("frameControlOption", "new").fluentPut("kitId", kitId).fluentPut("kitNo", "TSYKIT")
                .fluentPut("kitName", name).fluentPut("nameShow", "工具").fluentPut("kitType", "3").fluentPut("href", "http://localhost/tsy")
                .fluentPut("jsHref", "tsy.js").fluentPut("img", "si-grid").fluentPut("orderBy", "3").fluentPut("programNo", "ALRIVEX");
    }

    /** Exports the picked kits and downloads the file, as the export button and its link do. */
    private byte[] export(MockHttpSession session, String function) throws Exception {
        // The export answers only a generated file name; the kit page's download function then
        // serves the bytes.
        String fileName = post(session, EXPORT + function, new JSONObject().fluentPut("expSql", PICKED)).getString("expFileName");
        return mvc.perform(action(KIT + "download&expFileName=" + fileName).session(session)).andReturn()
                .getResponse().getContentAsByteArray();
    }

    @Test
    void kitsAreKeptAndAssignedToTheUser() throws Exception {
        MockHttpSession session = login("admin", "admin123");

        JSONObject saved = post(session, KIT + "saveKit", kit("", "测试工具"));
        String kitId = saved.getString("kitId");
        // New kit ids are generated 32 characters long.
        assertEquals(32, kitId.length());
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        post(session, KIT + "saveKit", kit(kitId, "测试工具改"));
        JSONObject loaded = post(session, KIT + "loadKit", new JSONObject().fluentPut("kitId", kitId));
        assertEquals("测试工具改", loaded.getString("kitName"));
        assertEquals("edit", loaded.getString("frameControlOption"));

        // kept by the user once however often picked; the user's kits come with the kit's fields
        JSONObject mine = new JSONObject().fluentPut("userId", "admin").fluentPut("sql", PICKED);
        post(session, KIT + "addMyKit", mine);
        post(session, KIT + "addMyKit", mine);
        assertEquals(1, count("select count(*) from SYS_KIT_ASSIGN where KITID = ? and KEYNO = 'admin' and KEYTYPE = '1'", kitId));
        // loadMyKit gets an empty body, so it works from the logged-in session. Each entry carries
        // the kit's own fields, such as href.
        JSONArray myKits = postForArray(session, KIT + "loadMyKit", new JSONObject());
        assertEquals(1, myKits.size());
        assertEquals("http://localhost/tsy", myKits.getJSONObject(0).getString("href"));
        assertEquals("admin", view(session, KIT + "initUserKit", "frame/systemmanagement/kitmanagement/kitassign/kitassign")
                .getAttribute("userId"));

        post(session, KIT + "deleteMyKit", mine);
        assertEquals(0, count("select count(*) from SYS_KIT_ASSIGN where KITID = ?", kitId));
        // a group keeps and gives back its kits the same way
        JSONObject group = new JSONObject().fluentPut("userId", "admin").fluentPut("keyType", "2").fluentPut("keyNo", "TSYG").fluentPut("sql", PICKED);
        post(session, KIT + "addMyKit", group);
        assertEquals(1, count("select count(*) from SYS_KIT_ASSIGN where KITID = ? and KEYNO = 'TSYG' and KEYTYPE = '2'", kitId));
        post(session, KIT + "deleteMyKit", group);
        assertEquals(0, count("select count(*) from SYS_KIT_ASSIGN where KITID = ?", kitId));
        JSONObject deleted = post(session, KIT + "deleteKit", new JSONObject().fluentPut("kitId", kitId));
        assertEquals("删除成功！", deleted.getString("frameControlBackMessage"));
        // Deleting a kit that no longer exists is an error naming its id.
        assertEquals("工具不存在！无法删除【KitId：" + kitId + "】",
                post(session, KIT + "deleteKit", new JSONObject().fluentPut("kitId", kitId)).getString("frameControlErrorMessage"));
    }

    @Test
    void anExportedKitIsImportedBack() throws Exception {
        // the download folder the container start-up makes
        new File(wac.getServletContext().getRealPath(""), "download").mkdirs();
        MockHttpSession session = login("admin", "admin123");
        String kitId = post(session, KIT + "saveKit", kit("", "测试导出")).getString("kitId");

        String xml = new String(export(session, "expXml"), StandardCharsets.UTF_8);
        // The XML export writes the kit id into a no attribute; the whole XML is the failure
        // message.
        assertTrue(xml.contains("no=\"" + kitId + "\"") && xml.contains("测试导出"), xml);

        byte[] excel = export(session, "expExcel");
        // The kit is deleted before the import, so the import has to recreate it with the same id.
        post(session, KIT + "deleteKit", new JSONObject().fluentPut("kitId", kitId));
        MockMultipartFile file = new MockMultipartFile("file", "kit.xls", "application/vnd.ms-excel", excel);
        MvcResult imported = mvc.perform(MockMvcRequestBuilders.multipart(KIT + "impExcel").file(file)
                .servletPath(BASE + "kitmanagement.action").session(session)).andReturn();
        // After importing, the action forwards back to the kit management page.
        assertEquals("/frame/systemmanagement/kitmanagement/kitmanagement.jsp", imported.getResponse().getForwardedUrl());
        assertEquals(1, count("select count(*) from SYS_KIT_SERVICE where KITID = ? and KITNAME = '测试导出'"
                + " and HREF = 'http://localhost/tsy' and PROGRAMNO = 'ALRIVEX'", kitId));
        // Removes the reimported kit at once rather than leaving it until the after-class cleanup.
        cleanUp();
    }
}
