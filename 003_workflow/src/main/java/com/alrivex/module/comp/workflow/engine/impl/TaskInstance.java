/*
 * Runtime record of one task of an activity. start() lets the optional completion handler supply
 * the work-item URL, then lets the assignment handler create work items through
 * asignToActor/asignToActors. WorkItem.complete calls workItemCompleted, which finishes the task
 * per assignment strategy, cancels leftover work items and then hands control to the net instance.
 * The process instance and workflow session are transient. After a load from the database the
 * session must be set before any method that touches persistence, and the process instance is
 * loaded lazily through it.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.ITaskCompletionHandler;
import com.alrivex.module.comp.workflow.engine.ITaskInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.IWorkflowSessionAware;
import com.alrivex.module.comp.workflow.engine.TaskInitInfo;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.module.comp.workflow.engine.taskinstance.DynamicAssignmentHandler;
import com.alrivex.module.comp.workflow.engine.taskinstance.IAssignable;
import com.alrivex.module.comp.workflow.engine.taskinstance.IAssignmentHandler;
import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.model.FormTask;
import com.alrivex.module.comp.workflow.model.Task;
import com.alrivex.module.comp.workflow.model.net.Activity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 任务实例（SW_RT_TASKINSTANCE）：流程流转到环节时为环节的每个任务创建，STEP_NUMBER 为该次进入环节的步骤号，
 * FROM_ACTIVITY_ID 为流程从哪个环节来（驳回时退回该环节）。分配策略 ALL 时全部工作项完成任务才完成，
 * 否则一个工作项签收后其余撤销、完成即任务完成。
 */
@Entity(name = "SW_RT_TASKINSTANCE")
@Table(name = "SW_RT_TASKINSTANCE")
public class TaskInstance implements ITaskInstance, IAssignable, IWorkflowSessionAware, Serializable {

	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id;

	@Column(name = "TASK_ID", length = 256, nullable = false)
	private String taskId;

	@Column(name = "ACTIVITY_ID", length = 256, nullable = false)
	private String activityId;

	@Column(name = "NAME", length = 128)
	private String name;

	@Column(name = "DISPLAY_NAME", length = 128)
	private String displayName;

	/**
	 * Set to RUNNING at construction, then changed to COMPLETED by workItemCompleted or to
	 * CANCELED by cancel().
	 */
	@Column(name = "STATE", nullable = false)
	private Integer state;

	@Column(name = "TASK_TYPE", length = 16)
	private String taskType;

	/**
	 * Set only for FormTask. Otherwise it stays null, which every check here treats the same as
	 * any non-"ALL" strategy.
	 */
	@Column(name = "ASSIGNMENT_STRATEGY", length = 16)
	private String assignmentStrategy;

	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId;

	@Column(name = "PROCESS_ID", length = 128)
	private String processId;

	@Column(name = "VERSION")
	private Integer version;

	@Column(name = "FROM_ACTIVITY_ID", length = 256)
	private String fromActivityId;

	@Column(name = "STEP_NUMBER", nullable = false)
	private Integer stepNumber;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_TIME")
	private Date createdTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	/**
	 * Not persisted, so it is null after a load until getProcessInstance fetches it.
	 */
	@Transient
	private ProcessInstance processInstance = null;

	/**
	 * Every persistence access goes through this session, so it must be non-null before those
	 * calls.
	 */
	@Transient
	private IWorkflowSession currentWorkflowSession = null;

	/** 任务完成处理器给出的工作项地址和打开方式 */
	@Transient
	private TaskInitInfo taskInitInfo = null;

	public TaskInstance() {
	}

	/**
	 * Copies ids and names from the model and the live process instance, and inherits that
	 * instance's session so later persistence calls work without setup.
	 */
	TaskInstance(ProcessInstance processInstance, Activity activity, Task task, int stepNumber,
			String fromActivityId) {
		this.taskId = task.getId();
		this.activityId = activity.getId();
		this.name = task.getName();
		this.displayName = task.getDisplayName();
		this.state = Integer.valueOf(RUNNING);
		this.taskType = task.getType();
		if (task instanceof FormTask) {
			this.assignmentStrategy = ((FormTask) task).getAssignmentStrategy();
		}
		this.processInstanceId = processInstance.getId();
		this.processId = processInstance.getProcessId();
		this.version = processInstance.getVersion();
		this.fromActivityId = fromActivityId;
		this.stepNumber = Integer.valueOf(stepNumber);
		this.createdTime = new Date();
		this.processInstance = processInstance;
		this.currentWorkflowSession = processInstance.getCurrentWorkflowSession();
	}

	/**
	 * The URL defaults to the process definition's approve window, and the view defaults to null.
	 * If start() received init info from a handler, both of its fields replace the defaults, even
	 * when they are null.
	 */
	public IWorkItem asignToActor(String actorId, String actorName) throws EngineException, KernelException {
		ProcessInstance pi = getProcessInstance();
		String workUrl = pi.getWorkflowDefApproveWindow();
		String workView = null;
		if (taskInitInfo != null) {
			workUrl = taskInitInfo.workItemUrl;
			workView = taskInitInfo.workItemWorkView;
		}
		// WorkItem copies this instance's id into a non-null column, so the task instance must
		// already have an id.
		WorkItem workItem = new WorkItem(this, actorId, actorName, workUrl, workView);
		getPersistenceService().saveOrUpdateWorkItem(workItem);
		return workItem;
	}

	/**
	 * Creates one work item per actor in list order. An empty list creates none.
	 */
	public void asignToActors(List<Actor> actors) throws EngineException, KernelException {
		for (Actor actor : actors) {
			asignToActor(actor.actorId, actor.actorName);
		}
	}

	/**
	 * 任务实例创建后：由任务完成处理器初始化（工作项地址），再按分配处理器分配工作项。
	 */
	void start(IAssignmentHandler assignmentHandler,
			String performerName) throws EngineException, KernelException {
		// initTask must run before assign, because asignToActor reads the taskInitInfo it returns.
		ProcessInstance pi = getProcessInstance();
		ITaskCompletionHandler handler = getTaskCompletionHandler(pi);
		if (handler != null) {
			taskInitInfo = handler.initTask(pi, taskId, this);
		}
		assignmentHandler.assign(currentWorkflowSession, pi, this, performerName);
	}

	/**
	 * 工作项完成后：任务实例按分配策略完成时，撤销其余工作项，再看环节是否完成。
	 */
	void workItemCompleted(WorkItem workItem, DynamicAssignmentHandler dynamicAssignmentHandler)
			throws EngineException, KernelException {
		// Makes repeated calls harmless: once completed or canceled, later work-item completions
		// do nothing.
		if (state.intValue() != RUNNING) {
			return;
		}
		IPersistenceService persistenceService = getPersistenceService();
		// Under ALL the method returns while any sibling is still open. The calling work item was
		// already saved as COMPLETED, so it is not counted. Example: with three items, two done
		// and one open, it returns; when the third completes, it goes on.
		if ("ALL".equals(assignmentStrategy)) {
			for (WorkItem other : persistenceService.findWorkItemsForTaskInstance(id)) {
				if (other.isOpen()) {
					return;
				}
			}
		}
		ProcessInstance pi = getProcessInstance();
		ITaskCompletionHandler handler = getTaskCompletionHandler(pi);
		if (handler != null) {
			// The handler sees the task still RUNNING in beforeAction and already saved as
			// COMPLETED, with leftovers canceled, in afterAction.
			handler.beforeAction(pi, taskId, COMPLETED);
		}
		state = Integer.valueOf(COMPLETED);
		endTime = new Date();
		persistenceService.saveOrUpdateTaskInstance(this);
		// Cancels the remaining open work items, for instance unclaimed ones under a non-ALL
		// strategy.
		cancelOpenWorkItems(workItem.getId());
		if (handler != null) {
			handler.afterAction(pi, taskId, COMPLETED);
		}
		// The dynamic assignment handler is passed on unchanged to the net instance.
		pi.getNetInstance().taskInstanceCompleted(pi, this, dynamicAssignmentHandler);
	}

	/**
	 * 撤销任务实例和它还未完成的工作项。
	 */
	void cancel() {
		// The task state is saved before its work items are canceled.
		state = Integer.valueOf(CANCELED);
		endTime = new Date();
		getPersistenceService().saveOrUpdateTaskInstance(this);
		cancelOpenWorkItems(null);
	}

	/**
	 * 撤销还未完成的工作项（exceptWorkItemId 除外）。
	 */
	void cancelOpenWorkItems(String exceptWorkItemId) {
		IPersistenceService persistenceService = getPersistenceService();
		for (WorkItem workItem : persistenceService.findWorkItemsForTaskInstance(id)) {
			// A null exceptWorkItemId never equals an id, so every open item is canceled. Each
			// item is saved separately.
			if (workItem.isOpen() && !workItem.getId().equals(exceptWorkItemId)) {
				workItem.cancel();
				persistenceService.saveOrUpdateWorkItem(workItem);
			}
		}
	}

	private ITaskCompletionHandler getTaskCompletionHandler(ProcessInstance pi) {
		String handlerName = pi.getAnnTaskCompletionHandler();
		// A null or blank name means no handler. The name is trimmed before the bean lookup, and
		// the cast fails with ClassCastException if the bean is of another type.
		if (handlerName == null || "".equals(handlerName.trim())) {
			return null;
		}
		return (ITaskCompletionHandler) pi.getBean(handlerName.trim());
	}

	private IPersistenceService getPersistenceService() {
		return currentWorkflowSession.getRuntimeContext().getPersistenceService();
	}

	ProcessInstance getProcessInstance() {
		if (processInstance == null) {
			// The loaded process instance gets this session so that it can reach persistence too.
			// The result is cached for later calls.
			processInstance = getPersistenceService().findProcessInstanceById(processInstanceId);
			processInstance.setCurrentWorkflowSession(currentWorkflowSession);
		}
		return processInstance;
	}

	void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public IProcessInstance getAliveProcessInstance() {
		return getProcessInstance();
	}

	public IWorkflowSession getCurrentWorkflowSession() {
		return currentWorkflowSession;
	}

	public void setCurrentWorkflowSession(IWorkflowSession workflowSession) {
		this.currentWorkflowSession = workflowSession;
	}

	public String getId() {
		return id;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Integer getState() {
		return state;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public String getAssignmentStrategy() {
		return assignmentStrategy;
	}

	public String getFromActivityId() {
		return fromActivityId;
	}

	/**
	 * Unboxes the value, which the non-null column guarantees is present after a load.
	 */
	public int getStepNumber() {
		return stepNumber.intValue();
	}
}
