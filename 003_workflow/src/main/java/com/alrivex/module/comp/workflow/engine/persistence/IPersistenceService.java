/*
 * The storage operations the engine calls for workflow definitions, process instances and their
 * variables, task instances, work items, tokens, traces, apply and switch-bill history, and the
 * backfill of business tables. Reads return null or a list when nothing matches. WorkflowSession
 * loads definitions, instances and work items through it, and KernelManager uses it to load a
 * definition by process id and version when building a net instance.
 */
package com.alrivex.module.comp.workflow.engine.persistence;

import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.impl.ProcessInstance;
import com.alrivex.module.comp.workflow.engine.impl.ProcessInstanceTrace;
import com.alrivex.module.comp.workflow.engine.impl.TaskInstance;
import com.alrivex.module.comp.workflow.engine.impl.Token;
import com.alrivex.module.comp.workflow.engine.impl.WorkItem;

import java.util.List;
import java.util.Map;

/**
 * 工作流持久化服务：流程定义的存取，以及申请和改单历史的保存。
 */
public interface IPersistenceService {

    /**
     * 保存流程定义。流程 id 取自流程定义的流程，新定义（或与同流程其他定义版本号冲突的定义）
     * 取该流程已有最大版本号加 1。
     */
    public void saveOrUpdateWorkflowDefinition(WorkflowDefinition workflowDefinition);

    /**
     * @return 指定 id 的流程定义，不存在时返回 null
     */
    public WorkflowDefinition findWorkflowDefinitionById(String id);

    /**
     * @return 指定流程 id 和版本号的流程定义（不论是否发布），不存在时返回 null
     */
    public WorkflowDefinition findWorkflowDefinitionByProcessIdAndVersionNumber(String processId, Integer version);

    /**
     * @return 指定流程已发布的最新版本的流程定义，没有已发布的版本时返回 null
     */
    public WorkflowDefinition findTheLatestVersionOfWorkflowDefinitionByProcessId(String processId);

    /**
     * @return 每个流程已发布的最新版本的流程定义
     */
    public List<WorkflowDefinition> findAllTheLatestVersionsOfWorkflowDefinition();

    /**
     * Stores an apply-process history record; the Hibernate implementation saves it, or updates it
     * if it already exists.
     */
    public void saveOrUpdateApplyProcessHis(HisApplyProcess hisApplyProcess);

    /**
     * Stores a switch-bill history record in the same save-or-update way.
     */
    public void saveOrUpdateSwitchBillHis(HisSwitchBill hisSwitchBill);

    /**
     * 把当前会话中的改动写入数据库。
     */
    public void flush();

    /**
     * 保存流程实例（新建的插入，其余更新）。
     */
    public void saveOrUpdateProcessInstance(ProcessInstance processInstance);

    /**
     * @return 流程实例，不存在时返回 null
     */
    public ProcessInstance findProcessInstanceById(String id);

    /**
     * 以给定的变量替换流程实例的全部流程变量。
     */
    public void saveProcessInstanceVariables(String processInstanceId, Map<String, Object> variables);

    /**
     * Returns a fresh map of name to value; it pairs with saveProcessInstanceVariables, which
     * replaces the whole set. When there are no variables the map is empty, not null.
     */
    public Map<String, Object> findProcessInstanceVariables(String processInstanceId);

    /**
     * Save-or-update of a task instance within the current unit of work.
     */
    public void saveOrUpdateTaskInstance(TaskInstance taskInstance);

    /**
     * Null when no task instance has this id.
     */
    public TaskInstance findTaskInstanceById(String id);

    /**
     * @param activityId 环节 id，为 null 时不限
     * @return 流程实例的任务实例，按步骤号排序
     */
    public List<TaskInstance> findTaskInstancesForProcessInstance(String processInstanceId, String activityId);

    /**
     * Save-or-update of a work item within the current unit of work.
     */
    public void saveOrUpdateWorkItem(WorkItem workItem);

    /**
     * The Hibernate implementation returns null for a null id as well as for an unknown one.
     */
    public WorkItem findWorkItemById(String id);

    /**
     * All work items of one task instance, in whatever state they are; the Hibernate
     * implementation applies no ordering.
     */
    public List<WorkItem> findWorkItemsForTaskInstance(String taskInstanceId);

    /**
     * @param processInstanceId 为 null 或空时不限
     * @param taskId 为 null 或空时不限
     * @return 分配给这些操作员、待签收或已签收的工作项
     */
    public List<WorkItem> findTodoWorkItems(List<String> actorIds, String processInstanceId, String taskId);

    /**
     * Save-or-update of a token of a process instance.
     */
    public void saveOrUpdateToken(Token token);

    /**
     * Removes the token's row within the current unit of work.
     */
    public void deleteToken(Token token);

    /**
     * @param nodeId 节点 id，为 null 时不限
     */
    public List<Token> findTokensForProcessInstance(String processInstanceId, String nodeId);

    /**
     * Save-or-update of one trace record of a process instance.
     */
    public void saveOrUpdateProcessInstanceTrace(ProcessInstanceTrace processInstanceTrace);

    /**
     * 回填单据：update 回填表 set 键字段 = 流程实例 id, 状态字段 = 状态 where 主键字段 = 主键值。
     *
     * @return 更新的行数
     */
    public int updateBackfillTable(String backfillTable, String backfillTablePkCol, String backfillTablePk,
            String backfillTableKeyCol, String backfillTableStateCol, String processInstanceId, String state);
}
