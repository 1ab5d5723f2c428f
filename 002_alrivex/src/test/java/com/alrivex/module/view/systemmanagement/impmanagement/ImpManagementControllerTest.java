/*
 * Configures import models through the two configuration actions, then runs an Excel import and
 * checks the result workbook it writes. configure() saves a model keyed on GLNAME with the five
 * columns in COLUMNS and returns the column ids that deletes need. The run tests configure both
 * GIS_LATLNG and GIS_LATLNG2 because the uploaded workbook has two sheets. Both models are emptied
 * before each test and after the class. resultWorkbook() finds the output by modification time in
 * the download folder.
 */
package com.alrivex.module.view.systemmanagement.impmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.LoggedInTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The Excel import configuration (SYS_IMP and its SYS_IMPLIST columns) and an import run with it:
 * querylist?impFile imports the sheets of GIS_LATLNG and GIS_LATLNG2 and writes the result workbook.
 */
class ImpManagementControllerTest extends LoggedInTestSupport {

    private static final String IMP = "/frame/systemmanagement/impmanagement/";
    private static final String IMP_FILE = "/frame/systemmanagement/querymanagement/export/querylist.action";
    /**
     * Each row holds a column name, a display name and extra JSON fields spliced into the save
     * body; the sheet header row repeats the display names. The first three columns are checked:
     * latitude and longitude allow 3 integer and 6 decimal digits, and the name at most 10
     * characters, none of them empty. The display column is looked up in the FRAME_FLAG
     * dictionary.
     */
    private static final String[][] COLUMNS = {
            {"GLLAT", "纬度", "\"fldSorting\":\"money\",\"isCheck\":\"1\",\"nullAble\":\"0\",\"intSize\":\"3\",\"decimalSize\":\"6\""},
            {"GLLNG", "经度", "\"fldSorting\":\"money\",\"isCheck\":\"1\",\"nullAble\":\"0\",\"intSize\":\"3\",\"decimalSize\":\"6\""},
            {"GLNAME", "名称", "\"fldSorting\":\"str\",\"isCheck\":\"1\",\"nullAble\":\"0\",\"maxSize\":\"10\""},
            {"GLCOLOR", "显示", "\"fldSorting\":\"str\",\"isCheck\":\"0\",\"dicId\":\"FRAME_FLAG\",\"dicImpType\":\"3\""},
            {"GLTITLE", "标题", "\"fldSorting\":\"str\",\"isCheck\":\"0\""}};

    /**
     * Clearing before each test lets every test configure the models afresh without meeting rows
     * from an earlier test.
     */
    @BeforeEach
    void emptyModels() throws Exception {
        cleanUp();
    }

    @AfterAll
    static void cleanUp() throws Exception {
        // Columns are deleted before their models, the same order the controller requires, as the
        // first test shows.
        execute("delete from SYS_IMPLIST where IMPNO in ('GIS_LATLNG', 'GIS_LATLNG2')");
        execute("delete from SYS_IMP where IMPNO in ('GIS_LATLNG', 'GIS_LATLNG2')");
    }

    /** The import model and its columns as the two configuration pages save them; answers the column ids. */
    private List<String> configure(String impNo) throws Exception {
        // impKeys names GLNAME as the model's key column.
        JSONObject imp = post(IMP + "impcininfo.action?frameControlSubmitFunction=saveImpCinInfo",
                "{\"impNo\":\"" + impNo + "\",\"impName\":\"经纬度导入\",\"impType\":\"1\",\"impKeys\":\"GLNAME\"}");
        assertEquals("保存成功！", imp.getString("frameControlBackMessage"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            // orderby follows the array index, so the columns are ordered 0 to 4 as in COLUMNS.
            // Each answer carries the new impListId.
            JSONObject column = post(IMP + "impmceinfo.action?frameControlSubmitFunction=saveImpMceInfo",
                    "{\"impNo\":\"" + impNo + "\",\"columnName\":\"" + COLUMNS[i][0] + "\",\"dispName\":\""
                            + COLUMNS[i][1] + "\",\"orderby\":" + i + "," + COLUMNS[i][2] + "}");
            ids.add(column.getString("impListId"));
        }
        return ids;
    }

    /**
     * Writes every value as a string cell from column 0, so numbers such as 31.23 reach the import
     * as text.
     */
    private static void row(HSSFSheet sheet, int index, String... values) {
        HSSFRow row = sheet.createRow(index);
        for (int i = 0; i < values.length; i++) {
            row.createCell(i).setCellValue(values[i]);
        }
    }

    /**
     * Both sheets get the header and one valid row. Only the first sheet also gets three bad rows:
     * a non-numeric latitude, an empty name, and a display value that is not in the dictionary.
     */
    private static byte[] workbook() throws Exception {
        try (HSSFWorkbook book = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int s = 0; s < 2; s++) {
                HSSFSheet sheet = book.createSheet("s" + s);
                row(sheet, 0, "纬度", "经度", "名称", "显示", "标题");
                row(sheet, 1, "31.23", "121.47", "上海", "是", "t1");
            }
            HSSFSheet first = book.getSheetAt(0);
            row(first, 2, "abc", "120.15", "杭州", "否", "t2");
            row(first, 3, "30.1", "120.2", "", "否", "t3");
            row(first, 4, "30.2", "120.3", "宁波", "也许", "t4");
            book.write(out);
            return out.toByteArray();
        }
    }

    /** The result workbook the run has just written into the download folder. */
    private static HSSFWorkbook resultWorkbook(long since) throws Exception {
        File newest = null;
        for (File file : new File("src/main/webapp/download").listFiles((dir, name) -> name.startsWith("excel"))) {
            if (file.lastModified() >= since && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        try (InputStream in = new FileInputStream(newest)) {
            return new HSSFWorkbook(in);
        }
    }

    @Test
    void aModelIsConfiguredWithItsColumnsAndDeletedAfterThem() throws Exception {
        List<String> ids = configure("GIS_LATLNG");
        assertEquals(1, count("select count(*) from SYS_IMP where IMPNO = 'GIS_LATLNG' and IMPKEYS = 'GLNAME'"));
        // A checked column keeps its size limits and its not-null flag.
        assertEquals(1, count("select count(*) from SYS_IMPLIST where IMPNO = 'GIS_LATLNG' and COLUMNNAME = 'GLLAT'"
                + " and INTSIZE = '3' and DECIMALSIZE = '6' and NULLABLE = '0'"));
        // a column that is not checked keeps no sizes; a dictionary column needs its import type
        assertEquals(1, count("select count(*) from SYS_IMPLIST where IMPNO = 'GIS_LATLNG' and COLUMNNAME = 'GLTITLE'"
                + " and NULLABLE = '' and MAXSIZE = ''"));
        JSONObject noType = post(IMP + "impmceinfo.action?frameControlSubmitFunction=saveImpMceInfo",
                "{\"impNo\":\"GIS_LATLNG\",\"columnName\":\"X\",\"dispName\":\"X\",\"dicId\":\"FRAME_FLAG\"}");
        // The error names the dictionary id that lacks an import type.
        assertEquals("字典ID：[FRAME_FLAG]不为空时，字典类型也一定不能为空", noType.getString("frameControlErrorMessage"));

        String delete = "impcininfo.action?frameControlSubmitFunction=delImpCinInfo";
        // The model cannot be deleted while it still has columns. Only the start of the message is
        // compared.
        assertTrue(post(IMP + delete, "{\"impNo\":\"GIS_LATLNG\"}").getString("frameControlErrorMessage")
                .startsWith("导入配置信息不可删！"));
        // Once every column is gone, the model delete succeeds.
        for (String id : ids) {
            assertEquals("删除成功！", post(IMP + "impmceinfo.action?frameControlSubmitFunction=delImpMceInfo",
                    "{\"impListId\":\"" + id + "\"}").getString("frameControlBackMessage"));
        }
        assertEquals("删除成功！", post(IMP + delete, "{\"impNo\":\"GIS_LATLNG\"}").getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_IMP where IMPNO = 'GIS_LATLNG'"));
    }

    @Test
    void anImportRunMarksEachRowAndExplainsTheBadOnes() throws Exception {
        configure("GIS_LATLNG");
        configure("GIS_LATLNG2");
        // Rounds the start time down to whole seconds, so a file time kept at second precision
        // still counts as at or after since. For example, 12345678 ms becomes 12345000.
        long since = System.currentTimeMillis() / 1000 * 1000;

        JSONObject answer = JSONObject.parseObject(mvc.perform(MockMvcRequestBuilders.multipart(IMP_FILE
                        + "?frameControlSubmitFunction=impFile")
                .file(new MockMultipartFile("file", "latlng.xls", "application/vnd.ms-excel", workbook()))
                .servletPath(IMP_FILE).session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        // A missing frameControlIsError means the run reported no error.
        assertNull(answer.getString("frameControlIsError"));

        try (HSSFWorkbook result = resultWorkbook(since)) {
            HSSFSheet first = result.getSheetAt(0);
            // Column 5, just after the five data columns, gets the IMPORTRESULT header and a mark
            // for each row. Column 6 holds the reason for a failed row.
            assertEquals("IMPORTRESULT", first.getRow(0).getCell(5).getStringCellValue());
            assertEquals("√", first.getRow(1).getCell(5).getStringCellValue());
            // Row 2 has latitude abc, so it fails, and its reason names the latitude display name.
            assertEquals("\u03a7", first.getRow(2).getCell(5).getStringCellValue());
            assertTrue(first.getRow(2).getCell(6).getStringCellValue().contains("纬度"));
            // Row 3's empty name breaks the not-null rule; the empty value shows between the
            // parentheses.
            assertEquals("名称,值()不允许为空!", first.getRow(3).getCell(6).getStringCellValue());
            // Row 4's display value is not a FRAME_FLAG entry, so the dictionary check rejects it.
            assertEquals("显示,值【也许】未包含在数据字典FRAME_FLAG中。", first.getRow(4).getCell(6).getStringCellValue());
            // The second sheet's single valid row passes as well, so both sheets are imported.
            assertEquals("√", result.getSheetAt(1).getRow(1).getCell(5).getStringCellValue());
        }
    }

    @Test
    void rowsAfterABlankRowAreImportedToo() throws Exception {
        configure("GIS_LATLNG");
        configure("GIS_LATLNG2");
        long since = System.currentTimeMillis() / 1000 * 1000;
        byte[] upload;
        try (HSSFWorkbook book = new HSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int s = 0; s < 2; s++) {
                HSSFSheet sheet = book.createSheet("s" + s);
                row(sheet, 0, "纬度", "经度", "名称", "显示", "标题");
                row(sheet, 1, "31.23", "121.47", "上海", "是", "t1");
                row(sheet, 3, "30.27", "120.15", "杭州", "否", "t3");
            }
            book.write(out);
            upload = out.toByteArray();
        }

        // The answer is not read here; only the result workbook is checked.
        mvc.perform(MockMvcRequestBuilders.multipart(IMP_FILE + "?frameControlSubmitFunction=impFile")
                .file(new MockMultipartFile("file", "latlng.xls", "application/vnd.ms-excel", upload))
                .servletPath(IMP_FILE).session(session));

        try (HSSFWorkbook result = resultWorkbook(since)) {
            assertEquals("√", result.getSheetAt(0).getRow(3).getCell(5).getStringCellValue());
            assertEquals("√", result.getSheetAt(1).getRow(3).getCell(5).getStringCellValue());
        }
    }
}
