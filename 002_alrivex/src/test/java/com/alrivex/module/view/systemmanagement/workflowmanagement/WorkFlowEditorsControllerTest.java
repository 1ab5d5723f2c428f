/*
 * Drives the workflow editor action as its page does: a process graph is saved, loaded back,
 * validated, published, unpublished and deleted. The checks go through the answers and the
 * definition and instance tables. The test process comes from WorkflowTestData with its ids
 * renamed to PROCESS_ID, so cleanUp can delete exactly its definitions and instances, before the
 * first test and after the last. Before and after each test, WorkflowHelper.applyWorkItem drops
 * any workflow runtime context left on the thread. Deleting is expected to be refused while a
 * definition is published or has a process instance.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.workflow.WorkflowTestData;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.tools.WorkflowHelper;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** The workflow designer as its page drives it: save, load, validate, publish, cancel and delete a process. */
class WorkFlowEditorsControllerTest extends WebTestSupport {

    private static final String EDITOR = "/frame/systemmanagement/workflowmanagement/workfloweditors/workfloweditor.action?frameControlSubmitFunction=";
    /**
     * Every row these tests write carries this process id, and cleanUp deletes by it.
     */
    private static final String PROCESS_ID = "TWleave";

    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SW_DF_WORKFLOWDEF where PROCESS_ID = ?", PROCESS_ID);
        execute("delete from SW_RT_PROCESSINSTANCE where PROCESS_ID = ?", PROCESS_ID);
    }

    /** The test process under a process id of its own. */
    private static String processXml(boolean withEndNode) {
        // Replaces every attribute value that starts with leave, so "leave" becomes "TWleave" and
        // this class's rows stay apart from other tests' process.
        return WorkflowTestData.leaveProcessXml(withEndNode).replace("\"leave", "\"" + PROCESS_ID);
    }

    /** This thread may hold the workflow runtime context of a context another test class has closed. */
    @BeforeEach
    @AfterEach
    void dropCachedRuntimeContext() throws Exception {
        WorkflowHelper.applyWorkItem();
    }

    /**
     * Appends the handler name to EDITOR and parses the response body as JSON.
     */
    private JSONObject post(MockHttpSession session, String function, JSONObject body) throws Exception {
        return JSONObject.parseObject(mvc.perform(action(EDITOR + function).session(session).content(body.toJSONString()))
                .andReturn().getResponse().getContentAsString());
    }

    private static JSONObject id(String id) {
        return new JSONObject().fluentPut("id", id);
    }

    private static int state(String id) throws Exception {
        // Reads the definition's STATE as an int through count; the test expects 0 unpublished and
        // 1 published.
        return count("select STATE from SW_DF_WORKFLOWDEF where ID = ?", id);
    }

    private String save(MockHttpSession session) throws Exception {
        // An empty id makes saveAjax create a new definition; its generated id comes back in the
        // answer.
        JSONObject saved = post(session, "saveAjax", new JSONObject().fluentPut("id", "").fluentPut("mxGraphXml", processXml(true)));
        assertEquals("保存成功", saved.getString("frameControlBackMessage"));
        return saved.getString("id");
    }

    @Test
    void designIsSavedLoadedPublishedCancelledAndDeleted() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // Both load handlers must give back a graph that parses to the same description as the
        // saved XML.
        String expected = WorkflowTestData.describe(new MxGraphParse().toWorkflowProcess(processXml(true)));

        String id = save(session);
        // A first save is version 1, unpublished (STATE 0), named from the graph and uploaded by
        // the logged-in user.
        assertEquals(1, count("select count(*) from SW_DF_WORKFLOWDEF where ID = ? and PROCESS_ID = ? and VERSION = 1"
                + " and STATE = 0 and DISPLAY_NAME = '请假' and UPLOAD_USER = 'admin'", id, PROCESS_ID));

        for (String load : new String[] {"loadAjax", "loadModelAjax"}) {
            JSONObject loaded = post(session, load, id(id));
            assertEquals(PROCESS_ID, loaded.getString("processId"));
            assertEquals(expected, WorkflowTestData.describe(new MxGraphParse().toWorkflowProcess(loaded.getString("mxGraphXml"))));
        }

        // a published definition cannot be deleted
        assertEquals("发布成功！", post(session, "releaseWorkFlow", id(id).fluentPut("dirNo", "TWDIR")).getString("frameControlBackMessage"));
        // Publishing sets STATE 1 and records the posted directory.
        assertEquals(1, count("select count(*) from SW_DF_WORKFLOWDEF where ID = ? and STATE = 1 and DIRNO = 'TWDIR'", id));
        String inUse = "流程【请假 processId:" + PROCESS_ID + " version:1】已经发布并进行交易，无法删除。";
        // Both delete handlers refuse a published definition, each with its own message.
        assertEquals(inUse, post(session, "deleteAjax", id(id)).getString("frameControlErrorMessage"));
        assertEquals("抽象流程已发布，无法删除。【id:" + id + "】",
                post(session, "deleteWorkFlow", id(id)).getString("frameControlErrorMessage"));

        assertEquals("取消发布成功！", post(session, "cancelWorkFlow", id(id)).getString("frameControlBackMessage"));
        // Cancelling publication returns the definition to STATE 0.
        assertEquals(0, state(id));

        // an unpublished definition that has instances is refused as well
        execute("insert into SW_RT_PROCESSINSTANCE (ID, PROCESS_ID, VERSION) values ('TWINSTANCE', ?, 1)", PROCESS_ID);
        // Unpublished but with an instance row for version 1, deleteAjax still refuses; the row is
        // removed right after, so the delete below can succeed.
        assertEquals(inUse, post(session, "deleteAjax", id(id)).getString("frameControlErrorMessage"));
        execute("delete from SW_RT_PROCESSINSTANCE where ID = 'TWINSTANCE'");

        assertEquals("删除成功！", post(session, "deleteWorkFlow", id(id)).getString("frameControlBackMessage"));
        assertEquals(0, count("select count(*) from SW_DF_WORKFLOWDEF where ID = ?", id));

        // A fresh save gives a new id, which deleteAjax removes while unpublished and without
        // instances.
        String second = save(session);
        JSONObject deleted = post(session, "deleteAjax", id(second));
        // A successful deleteAjax leaves frameControlIsError unset.
        assertNull(deleted.getString("frameControlIsError"));
        assertEquals(0, count("select count(*) from SW_DF_WORKFLOWDEF where ID = ?", second));
    }

    @Test
    void graphWithoutEndNodeIsRefusedByValidation() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        // The graph without an end node fails validation with the error flag "1".
        JSONObject refused = post(session, "validateAjax", new JSONObject().fluentPut("mxGraphXml", processXml(false)));
        assertEquals("1", refused.getString("frameControlIsError"));
        assertEquals("流程格式错误，无法发布。缺少结束节点。", refused.getString("frameControlErrorMessage"));

        // The same graph with its end node passes.
        assertEquals("校验通过", post(session, "validateAjax", new JSONObject().fluentPut("mxGraphXml", processXml(true)))
                .getString("frameControlBackMessage"));
    }
}
