package com.alrivex.module.comp.workflow.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.bs.IWorkFlowBS;
import com.alrivex.module.comp.workflow.engine.EngineTestBase;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.RuntimeContext;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphSerializerShow;
import com.alrivex.module.comp.workflow.engine.impl.WorkItemState;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.module.view.systemmanagement.workflowmanagement.workflowhandle.WorkFlowHandleForm;
import com.alrivex.util.spring.SpringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 审批流程的各项工作：单据 WF_TEST_BILL 按流程组 BILL 发起（申请人 u0 的用户条件），
 * 申请 → 审批（u1、u2 会签）→ 金额 amount &gt; 1000 时申请人确认，否则（DEFAULT）结束。
 */
class WorkflowJobsTest extends EngineTestBase {

    /**
     * Static, like the base class's database flag. The table and rows last for the whole JVM, and
     * creating WF_TEST_BILL or inserting the fixed keys a second time would fail.
     */
    private static boolean prepared = false;

    @BeforeEach
    void prepare() throws Exception {
        if (prepared) {
            return;
        }
        // approve uses BASIC_SELECT with ALL, so both actors given at start get items and both
        // must finish. t5's DEFAULT branch is taken when t4's amount condition does not hold.
        publish(new ProcessXml("wfbill").symbol("StartNode", "start")
                .activity("apply", "申请", ProcessXml.CURRENT_USER, "ANY")
                .activity("approve", "审批", ProcessXml.BASIC_SELECT, "ALL")
                .symbol("Synchronizer", "s1")
                .activity("confirm", "确认", ProcessXml.CURRENT_USER, "ANY")
                .symbol("EndNode", "end")
                .edge("t1", "start", "apply", null).edge("t2", "apply", "approve", null)
                .edge("t3", "approve", "s1", null).edge("t4", "s1", "confirm", "amount &gt; 1000")
                .edge("t5", "s1", "end", "DEFAULT").edge("t6", "confirm", "end", null).xml());
        sql("create table WF_TEST_BILL (BILL_ID varchar(32) not null primary key, PROCESSINSTANCE_ID varchar(64), STATE varchar(8))");
        // Group BILL points the engine at WF_TEST_BILL: BILL_ID is matched with the backfill key,
        // PROCESSINSTANCE_ID receives the instance id and STATE receives the bill's state.
        sql("insert into SW_DF_WORKFLOWGRP (GROUP_ID, ACTIONID, BACKFILL_TABLE, BACKFILL_TABLE_KRY_COL, BACKFILL_TABLE_PK_COL,"
                + " BACKFILL_TABLE_STATE_COL, DEFAULT_URL, GROUP_NAME, GROUP_NO) values ('g1', 'a1', 'WF_TEST_BILL',"
                + " 'PROCESSINSTANCE_ID', 'BILL_ID', 'STATE', '/bill/approve.jsp', '报销', 'BILL')");
        // The list entry ties the group to process wfbill and names AlwaysStartHandler as its
        // start handler.
        sql("insert into SW_DF_WORKFLOWLIST (WORKFLOWLIST_ID, GROUP_ID, PROCESS_ID, ANN_PROCESS_INITIALIZA_HANDLER)"
                + " values ('l1', 'g1', 'wfbill', 'com.alrivex.module.comp.workflow.engine.AlwaysStartHandler')");
        // Only user u0 matches this condition, which is why u9 is refused in
        // startAProcessForABill.
        sql("insert into SW_DF_WORKFLOWCONDITION (WORKFLOWCONDITION_ID, USERID, WORKFLOWLIST_ID) values ('c1', 'u0', 'l1')");
        prepared = true;
    }

    private static Actor actor(String id, String name) {
        Actor actor = new Actor();
        actor.actorId = id;
        actor.actorName = name;
        return actor;
    }

    /** 申请人 u0 为新单据发起审批，审批人 u1、u2 */
    private static String startBill(int amount, String preProcessInstanceId) throws Exception {
        login("u0", "申请人");
        // A null preProcessInstanceId starts a new bill with a fresh 32-character id and inserts
        // its row. Otherwise the earlier instance's bill is reused and no row is inserted.
        String billId = preProcessInstanceId == null ? UUID.randomUUID().toString().replace("-", "")
                : bill(preProcessInstanceId).get("BILL_ID").toString();
        if (preProcessInstanceId == null) {
            sql("insert into WF_TEST_BILL (BILL_ID) values ('" + billId + "')");
        }
        // Module BILL selects the group inserted in prepare, the backfill key names the bill row,
        // and the amount variable picks the branch after approval. u1 and u2 are given as actors,
        // and the tests expect them to receive the approve items.
        ProcessRunner runner = new ProcessRunner();
        runner.initOCU("", "", "u0");
        runner.initProcessModuleId("BILL");
        runner.initBackfillTablePk(billId);
        runner.initComments("请审批");
        runner.initPreProcessInstanceId(preProcessInstanceId);
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("amount", amount);
        runner.initProcessInstanceVariableMap(variables);
        List<Actor> actors = new ArrayList<Actor>();
        actors.add(actor("u1", "审批人一"));
        actors.add(actor("u2", "审批人二"));
        runner.initActorList(actors);
        // Returns the new instance id; a failure rolls back the whole start, including the bill
        // write-back.
        return inTransaction(runner::run);
    }

    private static Map<String, Object> bill(String processInstanceId) throws Exception {
        // get(0) throws when no bill row carries that instance id.
        return query("select * from WF_TEST_BILL where PROCESSINSTANCE_ID='" + processInstanceId + "'").get(0);
    }

    private static String todoOf(String userId, String userName, String processInstanceId) throws Exception {
        // Logs in first because findMyTodoWorkItem takes no user. Returns null when the user has
        // nothing pending in that instance.
        login(userId, userName);
        for (IWorkItem workItem : inTransaction(WorkflowHelper::findMyTodoWorkItem)) {
            if (processInstanceId.equals(WorkflowHelper.getProcessInstance(workItem).getId())) {
                return workItem.getId();
            }
        }
        return null;
    }

    private static WorkFlowHandleForm form(String workItemId, String processInstanceId, String comments) {
        WorkFlowHandleForm form = new WorkFlowHandleForm();
        form.setId(workItemId);
        form.setProcessinstanceid(processInstanceId);
        form.setComments(comments);
        return form;
    }

    private static IWorkFlowBS workFlowBS() {
        return (IWorkFlowBS) SpringHelper.getBean("WorkFlowBS");
    }

    private static void approve(String userId, String userName, String processInstanceId) throws Exception {
        String workItemId = todoOf(userId, userName, processInstanceId);
        workFlowBS().adoptApproval(form(workItemId, processInstanceId, userName + "同意"));
    }

    private static int state(String processInstanceId) {
        // Closes the session first so that an instance cached by an earlier step is not returned.
        RuntimeContext.closeWorkflowSession();
        return inTransaction(() -> {
            try {
                return WorkflowHelper.getWorkflowSession().findProcessInstanceById(processInstanceId).getState();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void startAProcessForABill() throws Exception {
        String pi = startBill(500, null);

        assertEquals(IProcessInstance.RUNNING, state(pi));
        // After the start, the engine has written "1" to the bill's STATE and one apply history
        // row for the instance.
        assertEquals("1", bill(pi).get("STATE"));
        assertEquals(1, query("select * from SW_APPLY_HIS where START_PROCESSINSTANCE_ID='" + pi + "'").size());

        // u9 matches no condition row, so the run fails with a BusinessException and its
        // transaction rolls back.
        login("u9", "无权限");
        ProcessRunner runner = new ProcessRunner();
        runner.initOCU("", "", "u9");
        runner.initProcessModuleId("BILL");
        runner.initBackfillTablePk("x");
        runner.initComments("请审批");
        BusinessException e = assertThrows(BusinessException.class, () -> inTransaction(runner::run));
        assertEquals("没有找到适用的审批流程", e.getMessage());
    }

    @Test
    void approversSeeTheirToDo() throws Exception {
        String pi = startBill(500, null);

        assertTrue(todoOf("u1", "审批人一", pi) != null);
        assertTrue(todoOf("u2", "审批人二", pi) != null);
        // Once the bill is started, the apply step leaves no pending item for u0.
        assertEquals(null, todoOf("u0", "申请人", pi));
    }

    @Test
    void approveMovesTheProcessAlongTheBranchOfItsVariablesToTheEnd() throws Exception {
        String pi = startBill(5000, null);

        // With ALL completion, the process stays at approve after u1 alone, so u0 has no confirm
        // item yet.
        approve("u1", "审批人一", pi);
        assertEquals(null, todoOf("u0", "申请人", pi));
        approve("u2", "审批人二", pi);
        // amount > 1000：申请人确认
        approve("u0", "申请人", pi);

        assertEquals(IProcessInstance.COMPLETED, state(pi));
        // Completion writes "7" to STATE.
        assertEquals("7", bill(pi).get("STATE"));
    }

    @Test
    void refuseEndsTheProcessAndRejectSendsItOneStepBack() throws Exception {
        String refused = startBill(500, null);
        String workItemId = todoOf("u1", "审批人一", refused);
        // Refusing ends the instance as BACKED, writes "10" to STATE and removes u2's pending
        // item.
        workFlowBS().refuseApproval(form(workItemId, refused, "不符合规定"));
        assertEquals(IProcessInstance.BACKED, state(refused));
        assertEquals("10", bill(refused).get("STATE"));
        assertEquals(null, todoOf("u2", "审批人二", refused));

        String rejected = startBill(500, null);
        String u1WorkItemId = todoOf("u1", "审批人一", rejected);
        // Rejecting u1's item keeps the instance running, withdraws u2's item and gives u0 an
        // apply item. It also records one Reject trace from approve to apply.
        WorkItemRunner runner = new WorkItemRunner();
        runner.initWorkItemId(u1WorkItemId);
        runner.initComments("请补充材料");
        inTransaction(() -> {
            runner.rejectWorkItem();
            return null;
        });
        assertEquals(IProcessInstance.RUNNING, state(rejected));
        assertEquals(null, todoOf("u2", "审批人二", rejected));
        assertTrue(todoOf("u0", "申请人", rejected) != null);
        assertEquals(1, query("select * from SW_HIST_TRACE where PROCESSINSTANCE_ID='" + rejected
                + "' and TYPE='Reject' and FROM_NODE_ID='wfbill.approve' and TO_NODE_ID='wfbill.apply'").size());
    }

    @Test
    void revokeSwitchBillAndReapply() throws Exception {
        String revoked = startBill(500, null);
        login("u0", "申请人");
        // The applicant revokes by instance id before any approver has acted.
        WorkItemRunner revoke = new WorkItemRunner();
        revoke.initProcessInstanceId(revoked);
        revoke.initComments("撤回");
        inTransaction(() -> {
            revoke.revoke();
            return null;
        });
        assertEquals(IProcessInstance.REVOKED, state(revoked));

        String done = startBill(500, null);
        approve("u1", "审批人一", done);
        approve("u2", "审批人二", done);
        assertEquals(IProcessInstance.COMPLETED, state(done));
        login("u0", "申请人");
        WorkItemRunner switchBill = new WorkItemRunner();
        switchBill.initProcessInstanceId(done);
        switchBill.initComments("金额填错");
        // Unlike the other runner calls here, this one runs without inTransaction; it sets the
        // completed bill's STATE to "S".
        switchBill.switchBill();
        assertEquals("S", bill(done).get("STATE"));

        // Reapplying with done as the earlier instance reuses its bill, records a switch-bill
        // history row linking the two instances and points the bill row at the new instance.
        String again = startBill(800, done);
        assertFalse(query("select * from SW_SWITCHBILL_HIS where PROCESSINSTANCE_ID='" + again
                + "' and PRE_PROCESSINSTANCE_ID='" + done + "'").isEmpty());
        assertEquals(again, bill(again).get("PROCESSINSTANCE_ID"));
    }

    @Test
    void buttonStates() throws Exception {
        String pi = startBill(500, null);

        login("u0", "申请人");
        ProcessRunner processRunner = new ProcessRunner();
        // With only a preProcessInstanceId set, checkOperationState reports the applicant's
        // options for a freshly started bill: revoke is allowed, while switch bill and complete
        // are not.
        processRunner.initPreProcessInstanceId(pi);
        WorkItemState billState = inTransaction(() -> processRunner.checkOperationState());
        assertTrue(billState.revokeFlag);
        assertFalse(billState.switchBillFlag);
        assertFalse(billState.completeFlag);

        String workItemId = todoOf("u1", "审批人一", pi);
        WorkItemRunner workItemRunner = new WorkItemRunner();
        workItemRunner.initWorkItemId(workItemId);
        // The same work item reports complete as allowed for its owner u1 and not allowed for u2.
        assertTrue(inTransaction(() -> workItemRunner.checkOperationState()).completeFlag);
        login("u2", "审批人二");
        assertFalse(inTransaction(() -> workItemRunner.checkOperationState()).completeFlag);
    }

    @Test
    void historyAndGraphOfARunningInstance() throws Exception {
        String pi = startBill(500, null);
        approve("u1", "审批人一", pi);

        // The state div holds u1's comment and shows both a completed status and a waiting status.
        String div = WorkflowHelper.getProcessStateDiv(pi);
        assertTrue(div.contains("审批人一同意") && div.contains("已完成") && div.contains("待签收"), div);

        String xml = inTransaction(() -> {
            try {
                // "99" is passed through as is; the rendered graph must contain the taskGreen,
                // taskOrange and edgeGreen styles.
                return new MxGraphSerializerShow().toMxGraphXML(
                        WorkflowHelper.getWorkflowSession().findProcessInstanceById(pi).getWorkflowProcess(), pi, "99");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(xml.contains("taskGreen") && xml.contains("taskOrange") && xml.contains("edgeGreen"), xml);
    }
}
