/*
 * Builds a dataset on a coordinate with two axes, one filled from a list of values and one from
 * SQL, and then takes it apart piece by piece. Saving with an empty id creates and saving with the
 * id edits; init shows the result in its model. There is a dataset list row per axis, and detail
 * rows hold the listed values. Deleting details by SQL drops the listed axis's list row once its
 * last value goes, and the dataset is refused deletion while a list row remains.
 */
package com.alrivex.module.view.systemmanagement.datasetmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Datasets: values per axis of a coordinate, given as a list or by SQL. */
class DatasetManagementControllerTest extends AuthTestSupport {

    private static final String P = "TAUDS";
    private static final String DATASET = "/frame/systemmanagement/datasetmanagement/datasetmanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    static void data() throws Exception {
        // Runs the @AfterAll clearing first, so seeding starts with no rows of this prefix.
        cleanUp();
        coordinate(P, "AREA");
        // A second axis, OWNER, added directly to the coordinate for the SQL-filled list.
        execute("insert into SYS_COORDINATE_LIST (AXISID, AXISNAME, COORDINATENO) values (?, 'OWNER', ?)", P + "AX2", P + "C");
    }

    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    private static int details(String axisId) throws Exception {
        return count("select count(*) from SYS_DATASET_DETAIL where AXISID = ?", axisId);
    }

    @Test
    void datasetWithListAndSqlAxesIsSavedAndDeletedPartByPart() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONObject dataset = json("datasetId", "", "datasetNo", P, "datasetName", "片区", "coordinateNo", P + "C",
                "programNo", "ALRIVEX", "datasetType", "1", "isPrivateDataset", "0");
        String datasetId = post(session, DATASET + "saveDataset", dataset).getString("datasetId");
        // Saved again with its id, which renames it.
        post(session, DATASET + "saveDataset", dataset.fluentPut("datasetId", datasetId).fluentPut("datasetName", "片区集"));
        Map<String, Object> model = mvc.perform(action(DATASET + "init&datasetId=" + datasetId).session(session)).andReturn()
                .getModelAndView().getModel();
        assertEquals("片区集", model.get("datasetName"));

        // a listed axis and an SQL axis; saving the SQL axis leaves the listed values alone
        JSONArray values = new JSONArray();
        for (String value : new String[] {"A1", "A2"}) {
            // Each value becomes a detail row of the first axis.
            values.add(json("datasetId", datasetId, "axisId", P + "AX", "dataName", value, "dataValue", value));
        }
        JSONObject listed = post(session, DATASET + "saveDatasetList", json("datasetListId", "", "datasetId", datasetId,
                "axisId", P + "AX", "dataType", "1", "dataBound", "1", "datasetDetailList", values));
        assertEquals("保存成功！", listed.getString("frameControlBackMessage"));
        assertEquals(2, details(P + "AX"));
        // The query aliases its columns to DATAVALUE and DATANAME.
        String sql = "select USERID DATAVALUE, USERNAME DATANAME from SYS_USER_SERVICE where USERID = 'admin'";
        String sqlListId = post(session, DATASET + "saveDatasetList", json("datasetListId", "", "datasetId", datasetId,
                "axisId", P + "AX2", "dataType", "0", "dataBound", "1", "dataSql", sql)).getString("datasetListId");
        // The first axis keeps its two details after the SQL list is saved.
        assertEquals(2, details(P + "AX"));
        JSONObject loaded = post(session, DATASET + "loadDatasetList", json("datasetId", datasetId, "axisId", P + "AX2"));
        assertEquals(sqlListId, loaded.getString("datasetListId"));
        assertEquals(sql, loaded.getString("dataSql"));
        assertEquals("1", post(session, DATASET + "loadDatasetList", json("datasetId", datasetId, "axisId", P + "AX"))
                .getString("dataType"));

        // the listed axis goes with its last value
        String detail = "select * from SYS_DATASET_DETAIL where AXISID = " + q(P + "AX") + " and DATAVALUE = ";
        post(session, DATASET + "deleteDatasetDetailBySql", json("datasetDetailSql", detail + "'A1'"));
        assertEquals(1, details(P + "AX"));
        // With one value left, both list rows remain.
        assertEquals(2, count("select count(*) from SYS_DATASET_LIST where DATASETID = ?", datasetId));
        post(session, DATASET + "deleteDatasetDetailBySql", json("datasetDetailSql", detail + "'A2'"));
        // Removing the last value also drops that axis's list row, leaving only the SQL one.
        assertEquals(1, count("select count(*) from SYS_DATASET_LIST where DATASETID = ?", datasetId));

        // The SQL list row still exists, so the dataset is refused.
        assertEquals("无法删除！请清空数据集明细!", post(session, DATASET + "deleteDataset", json("datasetId", datasetId))
                .getString("frameControlErrorMessage"));
        post(session, DATASET + "deleteDatasetList", json("datasetListId", sqlListId));
        // With no list rows left, the dataset deletes.
        assertEquals("删除成功！", post(session, DATASET + "deleteDataset", json("datasetId", datasetId)).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SYS_DATASET_CFG where DATASETID = ?", datasetId));
    }
}
