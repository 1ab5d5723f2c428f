/*
 * Exercises the GIS management pages that save and delete points, polylines and polygons, and the
 * map actions that read them back, through an admin session. A line or area is a header row joined
 * through its list table to GIS_LATLNG point rows. Every row the tests create is named or keyed
 * with TPT, so cleanUp can find it before and after the class runs. The first test saves, reads,
 * replaces and deletes. The second inserts rows directly to show that loadLine follows the list's
 * draw order.
 */
package com.alrivex.module.view.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Map points, lines and areas kept in the GIS pages and read back by the map widgets. */
class GisManagementControllerTest extends WebTestSupport {

    private static final String MANAGE = "/frame/systemmanagement/gismanagement/";
    private static final String MAP = "/frame/gis/";

    /**
     * Running cleanup both before and after clears rows from an interrupted run as well as this
     * run's own.
     */
    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        // Each entry gives the list table, the owner id column, the owner table and the owner's
        // name column, for lines and then areas.
        for (String[] list : new String[][] {{"GIS_POLYLINELIST", "GPLID", "GIS_POLYLINE", "GPLNAME"}, {"GIS_POLYGONLIST", "GPGID", "GIS_POLYGON", "GPGNAME"}}) {
            // This subquery selects the ids of the TPT-named lines or areas.
            String owners = "(select " + list[1] + " from " + list[2] + " where " + list[3] + " like 'TPT%')";
            // Points are deleted first because they are reached only through the list rows.
            // Deleting the list rows first would leave those points unfindable.
            execute("delete from GIS_LATLNG where GLID in (select GLID from " + list[0] + " where " + list[1] + " in " + owners + ")");
            execute("delete from " + list[0] + " where " + list[1] + " in " + owners);
            execute("delete from " + list[2] + " where " + list[3] + " like 'TPT%'");
        }
        // Standalone points carry a TPT name, whereas line and area points here have none and are
        // removed above.
        execute("delete from GIS_LATLNG where GLNAME like 'TPT%'");
    }

    /** The map widgets send their SQL as request parameters. */
    private JSONObject show(MockHttpSession session, String function, String... params) throws Exception {
        MockHttpServletRequestBuilder request = action(MAP + "gisshow.action?frameControlSubmitFunction=" + function).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSONObject.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    /**
     * Values are taken in longitude/latitude pairs and stored as strings; for example,
     * points(116.1, 39.1) gives one object with glLng "116.1" and glLat "39.1".
     */
    private static JSONArray points(double... lngLat) {
        JSONArray points = new JSONArray();
        for (int i = 0; i < lngLat.length; i += 2) {
            points.add(new JSONObject().fluentPut("glLng", String.valueOf(lngLat[i])).fluentPut("glLat", String.valueOf(lngLat[i + 1])));
        }
        return points;
    }

    @Test
    void pointsLinesAndAreasAreKeptAndShownOnTheMap() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Saving a point without glId creates it, and the answer gives the new id.
        String point = post(session, MANAGE + "gispointmanagement/gislatlngmanagement.action?frameControlSubmitFunction=saveGisLatlng",
                new JSONObject().fluentPut("glName", "TPT点").fluentPut("glLng", "116.39").fluentPut("glLat", "39.91")
                        .fluentPut("glType", "1").fluentPut("glTitle", "广场")).getString("glId");
        String lineUrl = MANAGE + "gislinemanagement/gispolylinemanagement.action?frameControlSubmitFunction=";
        // With no gplId the line is created, and its points are saved with it.
        String line = post(session, lineUrl + "saveGisPolyLine", new JSONObject().fluentPut("gplName", "TPT线")
                .fluentPut("points", points(116.1, 39.1, 116.2, 39.2))).getString("gplId");
        String areaUrl = MANAGE + "gisareamanagement/gispolygonmanagement.action?frameControlSubmitFunction=";
        String area = post(session, areaUrl + "saveGisArea", new JSONObject().fluentPut("gpgName", "TPT面")
                .fluentPut("points", points(116.1, 39.1, 116.2, 39.2, 116.3, 39.1))).getString("gpgId");

        assertEquals("广场", post(session, MAP + "pointeditor.action?frameControlSubmitFunction=loadPoint",
                new JSONObject().fluentPut("glId", point)).getString("glTitle"));
        JSONArray linePoints = post(session, MAP + "lineeditor.action?frameControlSubmitFunction=loadLine",
                new JSONObject().fluentPut("gplId", line)).getJSONArray("points");
        assertEquals(2, linePoints.size());
        // The line's points come back with glType "2", which marks points that belong to a line.
        assertEquals("2", linePoints.getJSONObject(0).getString("glType"));
        assertEquals(3, post(session, MAP + "areaeditor.action?frameControlSubmitFunction=loadArea",
                new JSONObject().fluentPut("gpgId", area)).getJSONArray("points").size());

        // a business query may replace the picture and title of its points
        JSONObject shown = show(session, "loadPointsBySql", "sql", "select GLID ID, 'car.png' IMG, '车辆' TITLE from GIS_LATLNG where GLNAME = 'TPT点'")
                .getJSONArray("points").getJSONObject(0);
        assertEquals("car.png", shown.getString("glImg"));
        assertEquals("车辆", shown.getString("glTitle"));
        // getAll runs one SQL per kind and answers each line and area with its points nested.
        JSONObject all = show(session, "getAll", "pointSql", "select GLID ID from GIS_LATLNG where GLNAME = 'TPT点'",
                "lineSql", "select GPLID ID from GIS_POLYLINE where GPLNAME = 'TPT线'", "areaSql", "select GPGID ID from GIS_POLYGON where GPGNAME = 'TPT面'");
        assertEquals(1, all.getJSONArray("points").size());
        assertEquals(2, all.getJSONArray("lines").getJSONObject(0).getJSONArray("points").size());
        assertEquals(3, all.getJSONArray("areas").getJSONObject(0).getJSONArray("points").size());

        // saving a line again replaces its points
        post(session, lineUrl + "saveGisPolyLine", new JSONObject().fluentPut("gplId", line).fluentPut("gplName", "TPT线")
                .fluentPut("points", points(117.1, 40.1, 117.2, 40.2, 117.3, 40.3)));
        assertEquals(3, count("select count(*) from GIS_LATLNG where GLID in (select GLID from GIS_POLYLINELIST where GPLID = ?)", line));
        // Only the replacement points have longitudes of 117.x, which is how they are told apart
        // here and after the delete.
        assertEquals(3, count("select count(*) from GIS_LATLNG where GLTYPE = '2' and GLLNG like '117.%'"));

        post(session, lineUrl + "delGisPolyLine", new JSONObject().fluentPut("gplId", line));
        post(session, areaUrl + "delGisArea", new JSONObject().fluentPut("gpgId", area));
        post(session, MANAGE + "gispointmanagement/gislatlngmanagement.action?frameControlSubmitFunction=delGisLatlng",
                new JSONObject().fluentPut("glId", point));
        assertEquals(0, count("select count(*) from GIS_POLYLINELIST where GPLID = ?", line));
        assertEquals(0, count("select count(*) from GIS_POLYGONLIST where GPGID = ?", area));
        // No 117.x point is left, so deleting the line also deleted its points.
        assertEquals(0, count("select count(*) from GIS_LATLNG where GLID = ? or GLLNG like '117.%'", point));
        // Deleting an id that no longer exists answers an error message naming that id.
        assertEquals("数据不存在，无法删除。【gplId:" + line + "】",
                post(session, lineUrl + "delGisPolyLine", new JSONObject().fluentPut("gplId", line)).getString("frameControlErrorMessage"));
    }

    @Test
    void aLineGivesItsPointsBackInTheOrderTheyWereDrawn() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // the points of a line are kept in an order of their own; the list gives the drawing order
        execute("insert into GIS_POLYLINE (GPLID, GPLNAME) values ('TPTL', 'TPT折线')");
        execute("insert into GIS_LATLNG (GLID, GLLNG, GLLAT, GLTYPE) values"
                + " ('TPTP1', '116.3', '39.3', '2'), ('TPTP2', '116.1', '39.1', '2'), ('TPTP3', '116.2', '39.2', '2')");
        // The draw order (P2, P3, P1) differs from the GLID order. Longitudes 116.1, 116.2 and
        // 116.3 therefore come back only if loadLine sorts by GPLDRAWORDER.
        execute("insert into GIS_POLYLINELIST (GPLCFGID, GLID, GPLDRAWORDER, GPLID) values"
                + " ('TPTL1', 'TPTP2', 1, 'TPTL'), ('TPTL2', 'TPTP3', 2, 'TPTL'), ('TPTL3', 'TPTP1', 3, 'TPTL')");
        JSONArray linePoints = post(session, MAP + "lineeditor.action?frameControlSubmitFunction=loadLine",
                new JSONObject().fluentPut("gplId", "TPTL")).getJSONArray("points");
        StringBuilder lngs = new StringBuilder();
        for (int i = 0; i < linePoints.size(); i++) {
            lngs.append(linePoints.getJSONObject(i).getString("glLng")).append(' ');
        }
        // Each longitude is followed by a space, hence the trailing one.
        assertEquals("116.1 116.2 116.3 ", lngs.toString());
    }
}
