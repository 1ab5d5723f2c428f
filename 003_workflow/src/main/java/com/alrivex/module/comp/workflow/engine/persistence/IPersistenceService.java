package com.alrivex.module.comp.workflow.engine.persistence;

import com.alrivex.module.comp.workflow.engine.definition.HisApplyProcess;
import com.alrivex.module.comp.workflow.engine.definition.HisSwitchBill;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;

import java.util.List;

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

    public void saveOrUpdateApplyProcessHis(HisApplyProcess hisApplyProcess);

    public void saveOrUpdateSwitchBillHis(HisSwitchBill hisSwitchBill);

    /**
     * 把当前会话中的改动写入数据库。
     */
    public void flush();
}
