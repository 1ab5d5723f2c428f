package com.alrivex.module.comp.workflow.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 引擎所依赖的规则：同步器等齐每条输入转移的令牌，已完成的工作项不能再完成，没有满足条件的转移时报错。
 */
class WorkflowEngineTest extends EngineTestBase {

    /**
     * Like Supplier, but allowed to throw checked exceptions.
     */
    interface Work<T> {
        T run() throws Exception;
    }

    /** 在一个事务和一个新的工作流会话中执行，出错时回滚 */
    private static <T> T call(Work<T> work) {
        // Closing the session first stops objects cached by an earlier call from being reused.
        RuntimeContext.closeWorkflowSession();
        return inTransaction(() -> {
            try {
                return work.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Wrapping keeps the original message, so tests can match on the message text
                // whatever the exception type; in both branches the transaction rolls back.
                throw new IllegalStateException(e.getMessage(), e);
            }
        });
    }

    private static String start(String processId, Map<String, Object> variables) throws Exception {
        // Runs before call on the same thread, so u0 is the logged-in user while the instance is
        // created and run.
        login("u0", "申请人");
        return call(() -> {
            IProcessInstance pi = runtimeContext().getWorkflowSession().createProcessInstance(processId, "u0", "申请人");
            pi.setProcessInstanceVariables(variables);
            pi.run();
            return pi.getId();
        });
    }

    /**
     * Lists only u0's pending items in the given instance; the tests expect each activity here to
     * land on u0.
     */
    private static List<IWorkItem> todo(String processInstanceId) {
        return call(() -> runtimeContext().getWorkflowSession()
                .findMyTodoWorkItems(List.of("u0"), processInstanceId, null));
    }

    private static void complete(String workItemId) {
        call(() -> {
            runtimeContext().getWorkflowSession().findWorkItemById(workItemId).complete("同意", "", null);
            return null;
        });
    }

    private static int state(String processInstanceId) {
        return call(() -> runtimeContext().getWorkflowSession().findProcessInstanceById(processInstanceId).getState());
    }

    /**
     * Start forks to a1 and a2, and both must reach the synchronizer join before end.
     */
    private static String parallelProcess() {
        return publish(new ProcessXml("wfjoin").symbol("StartNode", "start")
                .activity("a1", "甲", ProcessXml.CURRENT_USER, "ANY")
                .activity("a2", "乙", ProcessXml.CURRENT_USER, "ANY")
                .symbol("Synchronizer", "join").symbol("EndNode", "end")
                .edge("t1", "start", "a1", null).edge("t2", "start", "a2", null)
                .edge("t3", "a1", "join", null).edge("t4", "a2", "join", null).edge("t5", "join", "end", null).xml());
    }

    @Test
    void joinWaitsForEveryEnteringToken() throws Exception {
        String pi = start(parallelProcess(), new HashMap<>());
        List<IWorkItem> items = todo(pi);
        assertEquals(2, items.size());

        // After one branch completes, the instance is still running and exactly one token row sits
        // at wfjoin.join.
        complete(items.get(0).getId());
        assertEquals(IProcessInstance.RUNNING, state(pi));
        assertEquals(1, query("select * from SW_RT_TOKEN where PROCESSINSTANCE_ID='" + pi
                + "' and NODE_ID='wfjoin.join'").size());

        complete(items.get(1).getId());
        assertEquals(IProcessInstance.COMPLETED, state(pi));
    }

    @Test
    void aWorkItemAlreadyDoneCannotBeCompletedAgain() throws Exception {
        String pi = start(parallelProcess(), new HashMap<>());
        String workItemId = todo(pi).get(0).getId();
        complete(workItemId);

        IllegalStateException e = assertThrows(IllegalStateException.class, () -> complete(workItemId));
        assertTrue(e.getMessage().contains("工作项状态不正确，无法完成"), e.getMessage());
    }

    @Test
    void aConditionWithNoMatchingBranchStopsTheProcess() throws Exception {
        // t3 needs x > 10 and t4 needs x < 0, so with x = 5 neither transition out of s can fire.
        String processId = publish(new ProcessXml("wfnomatch").symbol("StartNode", "start")
                .activity("a", "申请", ProcessXml.CURRENT_USER, "ANY").symbol("Synchronizer", "s")
                .activity("b", "大额审批", ProcessXml.CURRENT_USER, "ANY").symbol("EndNode", "end")
                .edge("t1", "start", "a", null).edge("t2", "a", "s", null)
                .edge("t3", "s", "b", "x &gt; 10").edge("t4", "s", "end", "x &lt; 0").edge("t5", "b", "end", null).xml());
        Map<String, Object> variables = new HashMap<>();
        variables.put("x", 5);
        String pi = start(processId, variables);
        String workItemId = todo(pi).get(0).getId();

        IllegalStateException e = assertThrows(IllegalStateException.class, () -> complete(workItemId));
        assertTrue(e.getMessage().contains("没有满足条件的输出转移"), e.getMessage());
        // 回滚后工作项仍待处理
        assertEquals(1, todo(pi).size());
    }
}
