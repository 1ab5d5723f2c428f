/*
 * Posts JSON bodies to the WeChat common controller through the shared MockMvc without logging in
 * first, and reads each reply as a JSON array. The dictionary query and the page grid query both
 * answer with rows from the test data.
 */
package com.alrivex.web.component.wechat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.Test;

/** The WeChat pages' grid and dictionary queries (/wechat/common, outside LoginFilter's login). */
class CommonControllerTest extends WebTestSupport {

    /**
     * Sends the body to the given action path and query, then parses the response body as a JSON
     * array.
     */
    private JSONArray post(String pathAndQuery, String body) throws Exception {
        return JSONArray.parseArray(mvc.perform(action(pathAndQuery).content(body))
                .andReturn().getResponse().getContentAsString());
    }

    @Test
    void dictionaryAndGridQueriesAnswerWithoutALogin() throws Exception {
        JSONArray items = post("/wechat/common/dictionary.action?frameControlSubmitFunction=loadDicItem",
                "{\"dicId\":\"FRAME_FLAG\"}");
        // The first item of the FRAME_FLAG dictionary is expected to be named 是.
        assertEquals("是", items.getJSONObject(0).getString("name"));

        JSONArray rows = post("/wechat/common/pagegrid.action?frameControlSubmitFunction=query",
                "{\"queryNo\":\"FRAME_USER\",\"queryWindow\":\"1\",\"pageSize\":10,\"pageIndex\":1,"
                        + "\"whereCondition\":\"\",\"orderCondition\":\"\"}");
        // The first row of FRAME_USER, on page 1 with empty where and order conditions, is the
        // admin user.
        assertEquals("admin", rows.getJSONObject(0).getString("USERID"));
    }
}
