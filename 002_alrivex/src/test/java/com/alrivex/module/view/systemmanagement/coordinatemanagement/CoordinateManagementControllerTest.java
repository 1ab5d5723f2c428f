/*
 * Saves a coordinate and one axis, edits both, and then checks the deletion rules: an axis that a
 * dataset list refers to is refused, and so is a coordinate that still has axes. After the
 * reference goes, the axis and then the coordinate delete, and a further delete reports the
 * coordinate missing. Loaded values are read from the model of the returned view.
 */
package com.alrivex.module.view.systemmanagement.coordinatemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.authority.AuthTestSupport;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Coordinates of data authority and their axes, kept while something still uses them. */
class CoordinateManagementControllerTest extends AuthTestSupport {

    /**
     * Prefix of every id this class creates; cleanUp(P) is given it.
     */
    private static final String P = "TAUCO";
    private static final String BASE = "/frame/systemmanagement/coordinatemanagement/";
    private static final String COORDINATE = BASE + "coordinatemanagement.action?frameControlSubmitFunction=";
    private static final String AXIS = BASE + "axismanagement.action?frameControlSubmitFunction=";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        cleanUp(P);
    }

    /**
     * Model of the view an action returns, for pages that render instead of replying in JSON.
     */
    private Map<String, Object> model(MockHttpSession session, String url) throws Exception {
        return mvc.perform(action(url).session(session)).andReturn().getModelAndView().getModel();
    }

    @Test
    void coordinateAndAxesAreSavedLoadedAndDeletedInOrder() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        JSONObject coordinate = json("coordinateNo", P + "C", "coordinateName", "区域", "programNo", "ALRIVEX", "remark", "");
        assertEquals("保存成功！", post(session, COORDINATE + "saveCoordinateManagement", coordinate).getString("frameControlBackMessage"));
        // Saving the same coordinateNo again changes its name, as the load below confirms.
        post(session, COORDINATE + "saveCoordinateManagement", coordinate.fluentPut("coordinateName", "区域坐标"));
        Map<String, Object> loaded = model(session, COORDINATE + "loadCoordinateManagement&coordinateNo=" + P + "C");
        assertEquals("区域坐标", loaded.get("coordinateName"));
        // A loaded coordinate opens in edit mode.
        assertEquals("edit", loaded.get("frameControlOption"));

        // An empty axisId makes the first save create the axis; its id comes back in the reply.
        JSONObject axis = json("axisId", "", "axisName", "AREA", "coordinateNo", P + "C", "isInheritance", "0");
        String axisId = post(session, AXIS + "saveAxisManagement", axis).getString("axisId");
        post(session, AXIS + "saveAxisManagement", axis.fluentPut("axisId", axisId).fluentPut("axisName", "CITY"));
        // The rename reused the id, so one axis row remains.
        assertEquals(1, count("select count(*) from SYS_COORDINATE_LIST where COORDINATENO = ?", P + "C"));
        assertEquals("CITY", model(session, AXIS + "loadAxisManagement&axisId=" + axisId).get("axisName"));

        // an axis that a dataset uses stays, and so does a coordinate that has axes
        execute("insert into SYS_DATASET_LIST (DATASETLISTID, AXISID, DATATYPE, DATASETID) values (?, ?, '1', ?)", P + "DL", axisId, P + "DS");
        // The dataset list row inserted above refers to the axis, so the delete is refused.
        assertEquals("无法删除！存在数据集明细引用！", post(session, AXIS + "delAxisManagement", json("axisId", axisId))
                .getString("frameControlErrorMessage"));
        // The coordinate is refused because its axis still exists.
        assertEquals("无法删除！请删除坐标系下坐标轴!", post(session, COORDINATE + "delCoordinateManagement", json("coordinateNo", P + "C"))
                .getString("frameControlErrorMessage"));
        execute("delete from SYS_DATASET_LIST where DATASETLISTID = ?", P + "DL");
        assertEquals("删除成功！", post(session, AXIS + "delAxisManagement", json("axisId", axisId)).getString("frameControlBackMessage"));
        // The axis is gone, so now the coordinate can be deleted.
        post(session, COORDINATE + "delCoordinateManagement", json("coordinateNo", P + "C"));
        assertEquals(0, count("select count(*) from SYS_COORDINATE_CFG where COORDINATENO = ?", P + "C"));
        assertEquals("数据不存在，无法删除。【coordinateNo:" + P + "C】", post(session, COORDINATE + "delCoordinateManagement",
                json("coordinateNo", P + "C")).getString("frameControlErrorMessage"));
    }
}
