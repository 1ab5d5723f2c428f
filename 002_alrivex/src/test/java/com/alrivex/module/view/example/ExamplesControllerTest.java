/*
 * Checks, as the logged-in seed administrator, that the ECharts example action answers fixed chart
 * data and that the tree-grid add-child form opens under the root it is called from. The chart
 * helper posts an empty JSON body with the chosen submit function and reads only the myList array
 * of the answer. example1 gives a bar series of strings, and example2 gives name/value objects for
 * a pie.
 */
package com.alrivex.module.view.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The example pages: the ECharts data and the tree-grid add-child form. */
class ExamplesControllerTest extends WebTestSupport {

    /**
     * The submit function picks the data set, and the empty JSON body is all the request carries.
     */
    private JSONArray chart(MockHttpSession session, String function) throws Exception {
        return JSONObject.parseObject(mvc.perform(action("/frame/example/echarts/echartsexample1.action?frameControlSubmitFunction="
                + function).session(session).content("{}")).andReturn().getResponse().getContentAsString()).getJSONArray("myList");
    }

    @Test
    void chartDataAndTheTreeGridFormAreServed() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        assertEquals("[\"100\",\"50\",\"14\",\"89\",\"60\"]", chart(session, "example1").toJSONString());
        JSONArray pie = chart(session, "example2");
        assertEquals(5, pie.size());
        assertEquals("搜索引擎", pie.getJSONObject(4).getString("name"));
        assertEquals("1000", pie.getJSONObject(4).getString("value"));

        // This reads the Spring model instead of a JSON body, because init renders a page.
        Map<String, Object> form = mvc.perform(action("/frame/example/treegrid/treelistaddchild.action"
                + "?frameControlSubmitFunction=init&rootId=TPTROOT").session(session)).andReturn().getModelAndView().getModel();
        // the new child hangs under the root it was opened from, with one new id for all its keys
        assertEquals("TPTROOT", form.get("parentId"));
        // Only the length of the generated id is checked, so any 32-character id passes.
        assertEquals(32, form.get("selfId").toString().length());
        assertEquals(form.get("selfId"), form.get("selectedKey"));
        assertEquals(form.get("selfId"), form.get("pageQueryKey"));
    }
}
