/*
 * Gives one caller a workflow session that loads definitions, process instances and work items
 * through the runtime context's persistence service, and attaches each object it returns to this
 * session with setCurrentWorkflowSession. createProcessInstance takes the latest released
 * definition, gets its net instance from the kernel manager and builds the instance with a preset
 * or a generated id. checkWorkItemState combines the work item, the state of its process and the
 * acting user into the permission flags of a WorkItemState. Attributes and process extension info
 * belong to this object alone and are not shared with other sessions.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.RuntimeContext;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.extinfo.ProcessExtInfo;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 工作流会话：RuntimeContext 为每个线程创建一个，持有本线程的流程扩展信息和会话属性。
 * 取出的流程实例、任务实例和工作项都挂在本会话上。
 */
public class WorkflowSession implements IWorkflowSession {

	/**
	 * Source of both the persistence service and the kernel manager; it is fixed at construction
	 * and read on every lookup.
	 */
	private final RuntimeContext runtimeContext;

	/**
	 * Filled by callers before createProcessInstance; its startProcessInstanceId, when set,
	 * becomes the id of the next instance created here.
	 */
	private final ProcessExtInfo processExtInfo = new ProcessExtInfo();

	/**
	 * A plain HashMap: setting a name again replaces the old value, and a name never set reads as
	 * null.
	 */
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public WorkflowSession(RuntimeContext runtimeContext) {
		this.runtimeContext = runtimeContext;
	}

	public RuntimeContext getRuntimeContext() {
		return runtimeContext;
	}

	public ProcessExtInfo getProcessExtInfo() {
		return processExtInfo;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/**
	 * Looked up again on every call rather than cached, so it always follows the runtime context's
	 * current service.
	 */
	private IPersistenceService getPersistenceService() {
		return runtimeContext.getPersistenceService();
	}

	public IProcessInstance createProcessInstance(String workflowProcessId, String creatorId, String creatorName)
			throws EngineException, KernelException {
		// Only a released definition qualifies, so a process whose versions are all unreleased
		// fails below even though definitions exist.
		WorkflowDefinition definition = getPersistenceService()
				.findTheLatestVersionOfWorkflowDefinitionByProcessId(workflowProcessId);
		if (definition == null) {
			throw new EngineException("流程不存在或没有发布。【processId:" + workflowProcessId + "】");
		}
		// Uses the id and version of the definition just found, so the net instance and the new
		// process instance always refer to the same version.
		NetInstance netInstance = runtimeContext.getKernelManager().getNetInstance(getPersistenceService(),
				definition.getProcessId(), definition.getVersion());
		String id = processExtInfo.startProcessInstanceId;
		// A null, empty or blank preset id falls back to a generated one. UUID.toString gives 36
		// characters, and removing the four hyphens leaves a 32-character id.
		if (id == null || "".equals(id.trim())) {
			id = UUID.randomUUID().toString().replaceAll("-", "");
		}
		ProcessInstance processInstance = new ProcessInstance(id, definition.getProcessId(), definition.getVersion(),
				netInstance.getWorkflowProcess(), creatorId, creatorName);
		// This method itself makes no save call to the persistence service; the instance is only
		// built and attached to this session.
		processInstance.setCurrentWorkflowSession(this);
		return processInstance;
	}

	public IProcessInstance findProcessInstanceById(String id) throws EngineException, KernelException {
		ProcessInstance processInstance = getPersistenceService().findProcessInstanceById(id);
		// A missing id gives null, which is returned without being attached.
		if (processInstance != null) {
			processInstance.setCurrentWorkflowSession(this);
		}
		return processInstance;
	}

	public IWorkItem findWorkItemById(String id) {
		WorkItem workItem = getPersistenceService().findWorkItemById(id);
		if (workItem != null) {
			workItem.setCurrentWorkflowSession(this);
		}
		return workItem;
	}

	public List<IWorkItem> findMyTodoWorkItems(String actorId) {
		// Filters on one actor only, with no process instance or task restriction (both passed as
		// null).
		return findMyTodoWorkItems(Collections.singletonList(actorId), null, null);
	}

	public List<IWorkItem> findMyTodoWorkItems(List<String> actorIds, String processInstanceId, String taskId) {
		List<IWorkItem> result = new ArrayList<IWorkItem>();
		// Every item in the result gets this session attached before it is returned; the list
		// order is the order the persistence service returns.
		for (WorkItem workItem : getPersistenceService().findTodoWorkItems(actorIds, processInstanceId, taskId)) {
			workItem.setCurrentWorkflowSession(this);
			result.add(workItem);
		}
		return result;
	}

	/**
	 * 完成、驳回：工作项待签收或已签收、流程在运行中，且（caseUser 时）工作项分配给该操作员或由其签收；
	 * 查看：总是可以；撤销：流程未结束时的申请人；改单：流程完成或取消、尚未改单时的申请人。
	 */
	public WorkItemState checkWorkItemState(String workItemId, boolean caseUser, String actorId)
			throws EngineException, KernelException {
		// Going through findWorkItemById means the item already has this session attached.
		WorkItem workItem = (WorkItem) findWorkItemById(workItemId);
		if (workItem == null) {
			throw new EngineException("工作项不存在。【workItemId:" + workItemId + "】");
		}
		IProcessInstance processInstance = workItem.getTaskInstance().getAliveProcessInstance();
		int processState = processInstance.getState().intValue();
		// The creator test applies no matter what caseUser is; a null actorId is never the
		// creator.
		boolean creator = actorId != null && actorId.equals(processInstance.getCreatorId());
		// With caseUser false, ownership is not checked. Otherwise the claimer counts once the
		// item is claimed, and the assigned actor counts until then. Example: an item assigned to
		// A and claimed by B gives own = false for A and true for B.
		boolean own = !caseUser || (actorId != null && (workItem.getClaimedActorId() == null
				? actorId.equals(workItem.getActorId()) : actorId.equals(workItem.getClaimedActorId())));

		WorkItemState workItemState = new WorkItemState();
		workItemState.completeFlag = workItem.isOpen() && processState == IProcessInstance.RUNNING && own;
		workItemState.rejectFlag = workItemState.completeFlag;
		workItemState.showFlag = true;
		// Revoke depends only on being the creator and on the process state, not on who holds the
		// work item.
		workItemState.revokeFlag = creator
				&& (processState == IProcessInstance.INITIALIZED || processState == IProcessInstance.RUNNING);
		// Calling equals on the constant means a null switch-bill flag counts as not yet switched,
		// so switching is allowed.
		workItemState.switchBillFlag = creator
				&& (processState == IProcessInstance.COMPLETED || processState == IProcessInstance.CANCELED)
				&& !IProcessInstance.SWITCHBILL.equals(processInstance.getSwitchBillFlag());
		return workItemState;
	}
}
