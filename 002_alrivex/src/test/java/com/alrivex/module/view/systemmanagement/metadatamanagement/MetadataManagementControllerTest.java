/*
 * Tests the metadata page from save to delete. One metadata row is saved and then saved again
 * under the same number, which renames it. The init page must then show the new name in edit mode.
 * A delete is refused while a SYS_AUTH_METADATA row refers to the metadata, succeeds once that row
 * is gone, and a repeat delete reports the row as missing. Every row the test writes carries the
 * prefix P, which the inherited cleanUp(P) uses before and after the class.
 */
package com.alrivex.module.view.systemmanagement.metadatamanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Metadata (field definitions), kept while a metadata authority uses them. */
class MetadataManagementControllerTest extends AuthTestSupport {

    private static final String P = "TAUMD";
    private static final String METADATA = "/frame/systemmanagement/metadatamanagement/metadatamanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    @Test
    void metadataIsSavedShownAndDeletedOnceUnused() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // intSize 10 and decimalSize 2 are sent as numbers, and the stored DECIMALSIZE 2 is
        // checked below.
        JSONObject metadata = json("metadataNo", P + "1", "metadataCode", "AMOUNT", "metadataName", "金额", "programNo", "ALRIVEX",
                "isDefault", "0", "isDictionary", "0", "nullAble", "1", "intSize", 10, "decimalSize", 2);
        JSONObject saved = post(session, METADATA + "saveMetadata", metadata);
        // The first save answers "edit", so the second save with the same metadataNo updates: one
        // row, now with the new name.
        assertEquals("edit", saved.getString("frameControlOption"));
        post(session, METADATA + "saveMetadata", metadata.fluentPut("metadataName", "合同金额"));
        assertEquals(1, count("select count(*) from SYS_METADATA_CFG where METADATANO = ? and METADATANAME = '合同金额'"
                + " and DECIMALSIZE = 2", P + "1"));
        // init with a metadataNo loads that row into the model and sets the page to edit.
        Map<String, Object> model = mvc.perform(action(METADATA + "init&metadataNo=" + P + "1").session(session)).andReturn()
                .getModelAndView().getModel();
        assertEquals("合同金额", model.get("metadataName"));
        assertEquals("edit", model.get("frameControlOption"));

        // A metadata-authority row is inserted directly so the delete below finds a reference.
        execute("insert into SYS_AUTH_METADATA (AUTHMETADATAID, METADATANO) values (?, ?)", P + "AM", P + "1");
        assertEquals("无法删除！存在元数据权限引用!", post(session, METADATA + "deleteMetadata", json("metadataNo", P + "1"))
                .getString("frameControlErrorMessage"));
        execute("delete from SYS_AUTH_METADATA where AUTHMETADATAID = ?", P + "AM");
        assertEquals("删除成功！", post(session, METADATA + "deleteMetadata", json("metadataNo", P + "1")).getString("frameControlBackMessage"));
        // The third delete finds no row, and the error includes the number it looked for.
        assertEquals("元数据不存在，无法删除。【metadataNo:" + P + "1】", post(session, METADATA + "deleteMetadata",
                json("metadataNo", P + "1")).getString("frameControlErrorMessage"));
    }
}
