package com.alrivex.module.comp.workflow.engine;

import com.alrivex.module.comp.workflow.engine.extinfo.ProcessExtInfo;
import com.alrivex.module.comp.workflow.engine.impl.WorkItemState;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.List;

/**
 * 工作流会话：每个线程一个，由 RuntimeContext 创建。通过它创建、查找流程实例和工作项。
 */
public interface IWorkflowSession {

	/**
	 * @return 创建本会话的运行时上下文
	 */
	public RuntimeContext getRuntimeContext();

	/**
	 * @return 本会话的流程扩展信息，整个会话中是同一个对象
	 */
	public ProcessExtInfo getProcessExtInfo();

	public Object getAttribute(String name);

	public void setAttribute(String name, Object value);

	/**
	 * 按流程已发布的最新版本创建流程实例（状态 0，尚未保存，run() 时保存并开始流转）。
	 * 实例 id 取会话扩展信息中的 startProcessInstanceId，没有时新生成。
	 *
	 * @param workflowProcessId 流程 id
	 * @param creatorId 创建人
	 * @param creatorName 创建人姓名
	 */
	public IProcessInstance createProcessInstance(String workflowProcessId, String creatorId, String creatorName)
			throws EngineException, KernelException;

	/**
	 * @return 流程实例，不存在时返回 null
	 */
	public IProcessInstance findProcessInstanceById(String id) throws EngineException, KernelException;

	/**
	 * @return 工作项，不存在时返回 null
	 */
	public IWorkItem findWorkItemById(String id);

	/**
	 * @return 分配给该操作员、待签收或已签收的工作项
	 */
	public List<IWorkItem> findMyTodoWorkItems(String actorId);

	/**
	 * @param actorIds 操作员
	 * @param processInstanceId 流程实例 id，为空时不限
	 * @param taskId 任务 id，为空时不限
	 * @return 分配给这些操作员、待签收或已签收的工作项
	 */
	public List<IWorkItem> findMyTodoWorkItems(List<String> actorIds, String processInstanceId, String taskId);

	/**
	 * 操作员对工作项可做的操作。
	 *
	 * @param workItemId 工作项 id
	 * @param caseUser 是否只许分配给该操作员（或由其签收）的工作项被处理
	 * @param actorId 操作员
	 */
	public WorkItemState checkWorkItemState(String workItemId, boolean caseUser, String actorId)
			throws EngineException, KernelException;
}
