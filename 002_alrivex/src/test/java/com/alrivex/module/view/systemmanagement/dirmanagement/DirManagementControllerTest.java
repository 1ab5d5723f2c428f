/*
 * Exercises the classification directory actions as the logged-in admin. Saving creates a
 * directory, saving again with its id renames it, the edit page finds it by type and number, and
 * delete removes it. Every row uses the test type TSYTYPE, so cleanUp, run before and after the
 * class, deletes only those rows. edit() renders the edit view and returns the request, so the
 * test reads the model attributes the page was given.
 */
package com.alrivex.module.view.systemmanagement.dirmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.view.systemmanagement.SystemManagementTestSupport;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Classification directories, kept by number and type. */
class DirManagementControllerTest extends SystemManagementTestSupport {

    private static final String BASE = "/frame/systemmanagement/dirmanagement/";
    private static final String DIR = BASE + "dirmanagement.action?frameControlSubmitFunction=";
    /**
     * The edit page takes the directory type and number as query parameters, which edit() appends.
     */
    private static final String EDIT = BASE + "editdir.action?frameControlSubmitFunction=initEditDir";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_DIR where DIRTYPE = 'TSYTYPE'");
    }

    /**
     * Renders the edit page for TSYTYPE and the given number. Callers read attributes such as
     * dirId and dirNo from the returned request.
     */
    private HttpServletRequest edit(MockHttpSession session, String dirNo) throws Exception {
        return view(session, EDIT + "&dirType=TSYTYPE&dirNo=" + dirNo, "frame/systemmanagement/dirmanagement/editdir");
    }

    @Test
    @SuppressWarnings("unchecked")
    void directoriesAreEditedByNumberAndType() throws Exception {
        MockHttpSession session = login("admin", "admin123");

        // An empty dirId asks for a new row. The new id is not in the answer, so it is read back
        // from the edit page by number.
        JSONObject saved = post(session, DIR + "saveDir", new JSONObject().fluentPut("dirId", "").fluentPut("dirNo", "TSYD1")
                .fluentPut("dirType", "TSYTYPE"));
        assertEquals("保存成功！", saved.getString("frameControlBackMessage"));
        String dirId = (String) edit(session, "TSYD1").getAttribute("dirId");
        assertEquals(1, count("select count(*) from SYS_DIR where DIRID = ? and DIRNO = 'TSYD1'", dirId));
        // The init page's type list must contain the type of the directory just saved.
        List<DictionaryListDO> types = (List<DictionaryListDO>) view(session, DIR + "init",
                "frame/systemmanagement/dirmanagement/dirmanagement").getAttribute("dirTypeList");
        assertTrue(types.stream().anyMatch(type -> "TSYTYPE".equals(type.getCode())));

        // Saving with the existing id updates the row in place: the count stays at one, and the
        // new number still maps to the same id.
        post(session, DIR + "saveDir", new JSONObject().fluentPut("dirId", dirId).fluentPut("dirNo", "TSYD2").fluentPut("dirType", "TSYTYPE"));
        assertEquals(1, count("select count(*) from SYS_DIR where DIRTYPE = 'TSYTYPE'"));
        assertEquals(dirId, edit(session, "TSYD2").getAttribute("dirId"));

        // a number not yet kept opens a form for it; an empty one a blank form
        HttpServletRequest fresh = edit(session, "TSYNEW");
        assertEquals("TSYNEW", fresh.getAttribute("dirNo"));
        assertEquals(null, fresh.getAttribute("dirId"));
        assertEquals("", edit(session, "").getAttribute("dirNo"));

        HttpServletRequest select = view(session, BASE + "dirselect/dirselect.action?frameControlSubmitFunction=initSelectDir"
                + "&dirType=TSYTYPE&rootId=TSYD2", "frame/systemmanagement/dirmanagement/dirselect/dirselect");
        assertEquals("TSYD2", select.getAttribute("rootId"));
        // The selector page sets programNo to ALRIVEX although the request does not pass it.
        assertEquals("ALRIVEX", select.getAttribute("programNo"));

        JSONObject byId = new JSONObject().fluentPut("dirId", dirId);
        assertEquals("删除成功！", post(session, DIR + "deleteDir", byId).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_DIR where DIRTYPE = 'TSYTYPE'"));
        // A second delete of the same id still reports success, so a missing directory is not
        // treated as an error.
        assertEquals("删除成功！", post(session, DIR + "deleteDir", byId).getString("frameControlBackMessage"));
    }
}
