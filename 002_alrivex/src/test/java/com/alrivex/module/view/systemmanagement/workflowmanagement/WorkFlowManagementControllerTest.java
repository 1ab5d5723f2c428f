/*
 * Drives the workflow group and workflow list actions end to end through MockMvc as the
 * administrator. It saves and releases a process definition, creates and renames a group, attaches
 * processes to the group as workflow lists, and grants starting rights to organisations and a user
 * as conditions. It then deletes everything again. Each step is checked both on the action's JSON
 * answer and directly in the database through count. cleanUp runs before and after the class and
 * removes rows by the fixed names the test uses, so rows left by a failed earlier run cannot skew
 * the counts.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.module.comp.workflow.WorkflowTestData;
import com.alrivex.module.comp.workflow.tools.WorkflowHelper;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/** Approval setup: workflow groups, the published processes of a group, and who may start them. */
class WorkFlowManagementControllerTest extends WebTestSupport {

    /**
     * Action path prefixes ending at frameControlSubmitFunction=, so appending a method name such
     * as saveAjax selects the handler.
     */
    private static final String BASE = "/frame/systemmanagement/workflowmanagement/";
    private static final String GROUP = BASE + "workflowgroup/workflowgroupmanagement.action?frameControlSubmitFunction=";
    private static final String LIST = BASE + "workflowgroup/workflowlistmanagement.action?frameControlSubmitFunction=";
    private static final String EDITOR = BASE + "workfloweditors/workfloweditor.action?frameControlSubmitFunction=";

    /** The workflow list the conditions hang on; deleting the list leaves its conditions behind */
    private static String listId;

    /**
     * Conditions go first because the subquery finds them through the lists whose process ids
     * start with TW, and once those lists are deleted it would find none. On the first run listId
     * is still null, and an equality with null matches no row, so only the subquery part applies.
     */
    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SW_DF_WORKFLOWCONDITION where WORKFLOWLIST_ID = ? or WORKFLOWLIST_ID in"
                + " (select WORKFLOWLIST_ID from SW_DF_WORKFLOWLIST where PROCESS_ID like 'TW%')", listId);
        execute("delete from SW_DF_WORKFLOWLIST where PROCESS_ID like 'TW%'");
        execute("delete from SW_DF_WORKFLOWGRP where GROUP_NO = 'TWGRP'");
        // Removes the definition the test saves under the process id TWapply.
        execute("delete from SW_DF_WORKFLOWDEF where PROCESS_ID = 'TWapply'");
    }

    /** This thread may hold the workflow runtime context of a context another test class has closed. */
    @BeforeEach
    @AfterEach
    void dropCachedRuntimeContext() throws Exception {
        WorkflowHelper.applyWorkItem();
    }

    private MockHttpServletRequest view(MockHttpSession session, String pathAndQuery) throws Exception {
        // Derives the expected view name from the path. For
        // workflowgroup/workflowgrouplist.action?... it drops the leading slash of BASE and
        // everything from .action on, giving
        // frame/systemmanagement/workflowmanagement/workflowgroup/workflowgrouplist, which view
        // then expects as the forwarded JSP.
        return view(session, BASE + pathAndQuery, BASE.substring(1) + pathAndQuery.split("\\.action")[0]);
    }

    /** The rows of a page grid query, as the grid of a list page asks for them. */
    private JSONArray grid(MockHttpSession session, String queryNo) throws Exception {
        // Always reads query window 1 and returns only the data array; the rest of the answer is
        // dropped.
        return post(session, "/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query",
                new JSONObject().fluentPut("queryNo", queryNo).fluentPut("queryWindow", "1")).getJSONArray("data");
    }

    private static JSONObject group(String groupId, String name) {
        // group_No is fixed to the number cleanUp deletes by. An empty groupId makes
        // saveWorkFlowGrouop create a row, and an existing one updates it, as the assertions below
        // show.
        return new JSONObject().fluentPut("group_Id", groupId).fluentPut("group_No", "TWGRP")
                .fluentPut("group_Name", name).fluentPut("group_DisplayName", "请假审批").fluentPut("actionId", "TWACTION")
                .fluentPut("backFill_Table", "TW_LEAVE").fluentPut("backFill_Table_PK_COL", "LEAVE_ID")
                .fluentPut("backFill_Table_State_COL", "STATE").fluentPut("backFill_Table_Key_COL", "PROCESSINSTANCE_ID")
                .fluentPut("showFlag", "1");
    }

    private static JSONObject condition(String workFlowListId, String field, String value) {
        // field is orgId or userId, so one helper builds both organisation and user conditions,
        // each marked valid.
        return new JSONObject().fluentPut("workFlowList_Id", workFlowListId).fluentPut(field, value).fluentPut("valid", "1");
    }

    @Test
    void groupsWorkflowListsAndConditionsAreSetUpAndRemoved() throws Exception {
        MockHttpSession session = login("admin", "admin123");

        // a published process
        String defId = post(session, EDITOR + "saveAjax", new JSONObject().fluentPut("id", "")
                .fluentPut("mxGraphXml", WorkflowTestData.leaveProcessXml(true).replace("\"leave", "\"TWapply"))).getString("id");
        // Releases the definition saved just above; the replace swapped the quoted leave prefix
        // for TWapply, so the list below and cleanUp find it by that id.
        post(session, EDITOR + "releaseWorkFlow", new JSONObject().fluentPut("id", defId));
        // count returns the first column of the first row, so this reads STATE rather than a row
        // count and expects 1 after release.
        assertEquals(1, count("select STATE from SW_DF_WORKFLOWDEF where ID = ?", defId));

        assertEquals("ALRIVEX", view(session, "workflowgroup/workflowgrouplist.action?frameControlSubmitFunction=init")
                .getAttribute("programNo"));

        // create and edit a group
        JSONObject created = post(session, GROUP + "saveWorkFlowGrouop", group("", "请假组"));
        // A save with an empty group_Id creates the group and answers the new id, with the page
        // switched to edit mode.
        String groupId = created.getString("group_Id");
        assertEquals("保存成功！", created.getString("frameControlBackMessage"));
        assertEquals("edit", created.getString("frameControlOption"));
        assertEquals(1, count("select count(*) from SW_DF_WORKFLOWGRP where GROUP_ID = ? and CREATEUSERID = 'admin'", groupId));
        // Saving again with that id updates the same row instead of adding one, which the next
        // query confirms by name and by UPDATEUSERID.
        post(session, GROUP + "saveWorkFlowGrouop", group(groupId, "请假组（改）"));
        assertEquals(1, count("select count(*) from SW_DF_WORKFLOWGRP where GROUP_ID = ? and GROUP_NAME = '请假组（改）'"
                + " and BACKFILL_TABLE_KRY_COL = 'PROCESSINSTANCE_ID' and UPDATEUSERID = 'admin'", groupId));
        assertEquals("请假组（改）", view(session, "workflowgroup/workflowgrpmanagement.action?frameControlSubmitFunction=init&group_Id="
                + groupId).getAttribute("group_Name"));
        assertTrue(grid(session, "FRAME_WFGROUP").toJSONString().contains("请假组（改）"));

        // the published process as a workflow list of the group; adding it again to the group adds nothing
        JSONObject list = post(session, LIST + "saveWorkFlowList", new JSONObject().fluentPut("workFlowList_Id", "")
                .fluentPut("group_Id", groupId).fluentPut("process_Id", "TWapply").fluentPut("remark", "请假"));
        // Kept in the static field so cleanUp can remove its conditions even when an assertion
        // below fails first.
        listId = list.getString("workFlowList_Id");
        assertEquals("TWapply", view(session, "workflowgroup/workflowlist.action?frameControlSubmitFunction=init&workFlowList_Id="
                + listId).getAttribute("process_Id"));
        JSONObject added = post(session, LIST + "addWorkFlowToGroup", new JSONObject().fluentPut("workflowlist_idlist", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("group_Id", groupId).fluentPut("process_Id", "TWapply"))
                .fluentAdd(new JSONObject().fluentPut("group_Id", groupId).fluentPut("process_Id", "TWother"))));
        assertEquals("保存成功！", added.getString("frameControlBackMessage"));
        // Two rows, not three: TWapply was already attached by saveWorkFlowList, so only TWother
        // was added.
        assertEquals(2, count("select count(*) from SW_DF_WORKFLOWLIST where GROUP_ID = ?", groupId));
        assertEquals(1, count("select count(*) from SW_DF_WORKFLOWLIST where GROUP_ID = ? and PROCESS_ID = 'TWapply'", groupId));
        String otherListId = null;
        // The id of the TWother list is looked up in the FRAME_WFLIST grid as the SELECTEDKEY of
        // the row for this group and process; it stays null if no row matches.
        for (Object item : grid(session, "FRAME_WFLIST")) {
            JSONObject row = (JSONObject) item;
            if (groupId.equals(row.getString("GROUP_ID")) && "TWother".equals(row.getString("PROCESS_ID"))) {
                otherListId = row.getString("SELECTEDKEY");
            }
        }

        // organisations and a user who may start it; an organisation already there is not added twice
        String conditions = "select count(*) from SW_DF_WORKFLOWCONDITION where WORKFLOWLIST_ID = ?";
        post(session, LIST + "addOrgToWorkFlow", new JSONObject().fluentPut("workFlowList_Id", listId).fluentPut("userId", "")
                .fluentPut("workflowcondition_idlist", new JSONArray().fluentAdd(condition(listId, "orgId", "TWORG1"))
                        .fluentAdd(condition(listId, "orgId", "TWORG2"))));
        // Adds TWORG1 a second time; the count of three below shows it was skipped.
        post(session, LIST + "addOrgToWorkFlow", new JSONObject().fluentPut("workFlowList_Id", listId).fluentPut("userId", "")
                .fluentPut("workflowcondition_idlist", new JSONArray().fluentAdd(condition(listId, "orgId", "TWORG1"))));
        post(session, LIST + "addUserToWorkFlow", new JSONObject().fluentPut("workFlowList_Id", listId).fluentPut("orgId", "")
                .fluentPut("workflowcondition_idlist", new JSONArray().fluentAdd(condition(listId, "userId", "admin"))));
        assertEquals(3, count(conditions, listId));
        // The user condition leaves ORGID null although the request carries an empty orgId.
        assertEquals(1, count(conditions + " and USERID = 'admin' and ORGID is null and VALID = '1'", listId));

        // The condition ids to delete are given as an SQL query, which here selects only the
        // TWORG2 row.
        JSONObject deleted = post(session, LIST + "deleteWorkFlowCondition", new JSONObject().fluentPut("workFlowList_Id", listId)
                .fluentPut("sql", "select WORKFLOWCONDITION_ID from SW_DF_WORKFLOWCONDITION where ORGID = 'TWORG2'"));
        assertEquals("删除成功！", deleted.getString("frameControlBackMessage"));
        assertEquals(2, count(conditions, listId));
        assertEquals(0, count(conditions + " and ORGID = 'TWORG2'", listId));

        // remove the lists and the group
        for (String id : new String[] {listId, otherListId}) {
            post(session, LIST + "deleteWorkFlowList", new JSONObject().fluentPut("workFlowList_Id", id));
        }
        assertEquals(0, count("select count(*) from SW_DF_WORKFLOWLIST where GROUP_ID = ?", groupId));
        // The group is deleted only after its lists are gone, as checked just above.
        post(session, GROUP + "deleteWorkFlowGrouop", new JSONObject().fluentPut("group_Id", groupId));
        assertEquals(0, count("select count(*) from SW_DF_WORKFLOWGRP where GROUP_ID = ?", groupId));
    }
}
