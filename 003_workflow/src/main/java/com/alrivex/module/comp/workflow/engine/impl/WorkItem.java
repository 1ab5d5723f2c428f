/*
 * One actor's share of a task instance, persisted with its state, actor, claimer and timestamps.
 * claim() moves it from INITIALIZED to RUNNING and, unless the task strategy is ALL, cancels its
 * siblings. complete() and reject() require RUNNING and a running, unsuspended process instance.
 * complete() saves the item, lets TaskInstance.workItemCompleted decide the task's fate, then
 * saves the process instance. reject() hands the task instance to the net instance instead. The
 * transient session must be set after a load, because every save and the lazy task-instance lookup
 * go through it.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.IWorkflowSessionAware;
import com.alrivex.module.comp.workflow.engine.taskinstance.DynamicAssignmentHandler;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.io.Serializable;
import java.util.Date;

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
 * 工作项（SW_RT_WORKITEM）。状态 0 待签收，1 已签收，7 已完成，9 已撤销。
 */
@Entity(name = "SW_RT_WORKITEM")
@Table(name = "SW_RT_WORKITEM")
public class WorkItem implements IWorkItem, IWorkflowSessionAware, Serializable {

	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id;

	@Column(name = "TASKINSTANCE_ID", length = 32, nullable = false)
	private String taskInstanceId;

	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId;

	@Column(name = "STATE", nullable = false)
	private Integer state;

	/**
	 * The actor the item was offered to. The claimed actor fields record who actually took it.
	 */
	@Column(name = "ACTOR_ID", length = 32)
	private String actorId;

	@Column(name = "ACTOR_NAME", length = 64)
	private String actorName;

	@Column(name = "CLAIMED_ACTOR_ID", length = 32)
	private String claimedActorId;

	@Column(name = "CLAIMED_ACTOR_NAME", length = 64)
	private String claimedActorName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_TIME")
	private Date createdTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CLAIMED_TIME")
	private Date claimedTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	@Column(name = "COMMENTS", length = 1024)
	private String comments;

	@Column(name = "EXT_COMMENTS", length = 1024)
	private String extComments;

	@Column(name = "DISPLAY_NAME_TASK", length = 128)
	private String displayNameTask;

	/**
	 * The work view and URL come from TaskInstance.asignToActor. complete() may replace them.
	 */
	@Column(name = "WORKVIEW", length = 32)
	private String workView;

	@Column(name = "WORKURL", length = 512)
	private String workUrl;

	@Transient
	private TaskInstance taskInstance = null;

	@Transient
	private IWorkflowSession currentWorkflowSession = null;

	public WorkItem() {
	}

	/**
	 * Starts INITIALIZED and inherits the task instance's session for later saves.
	 */
	WorkItem(TaskInstance taskInstance, String actorId, String actorName, String workUrl, String workView) {
		this.taskInstanceId = taskInstance.getId();
		this.processInstanceId = taskInstance.getProcessInstanceId();
		this.state = Integer.valueOf(INITIALIZED);
		this.actorId = actorId;
		this.actorName = actorName;
		this.createdTime = new Date();
		this.displayNameTask = taskInstance.getDisplayName();
		this.workUrl = workUrl;
		this.workView = workView;
		this.taskInstance = taskInstance;
		this.currentWorkflowSession = taskInstance.getCurrentWorkflowSession();
	}

	public IWorkItem claim(String actorId, String actorName) throws EngineException, KernelException {
		// Only INITIALIZED items can be claimed. A sibling canceled by someone else's claim fails
		// here.
		if (state.intValue() != INITIALIZED) {
			throw new EngineException(getTaskInstance().getProcessInstance(), null,
					"工作项状态不正确，无法签收。【workItemId:" + id + " state:" + state + "】");
		}
		state = Integer.valueOf(RUNNING);
		claimedActorId = actorId;
		claimedActorName = actorName;
		claimedTime = new Date();
		// Saved before siblings are canceled, so the canceling pass sees this item as the one to
		// keep.
		currentWorkflowSession.getRuntimeContext().getPersistenceService().saveOrUpdateWorkItem(this);
		TaskInstance ti = getTaskInstance();
		// A null strategy also counts as non-ALL here, so siblings are canceled.
		if (!"ALL".equals(ti.getAssignmentStrategy())) {
			ti.cancelOpenWorkItems(id);
		}
		return this;
	}

	public void complete(String comments, String workView, String workUrl) throws EngineException, KernelException {
		// Same as the four-argument complete, with no dynamic assignment handler.
		complete(null, comments, workView, workUrl);
	}

	public void complete(DynamicAssignmentHandler dynamicAssignmentHandler, String comments, String workView,
			String workUrl) throws EngineException, KernelException {
		// Checked before any field changes, so a rejected call leaves the item untouched.
		ProcessInstance pi = checkCanFinish("完成");
		state = Integer.valueOf(COMPLETED);
		endTime = new Date();
		this.comments = comments;
		// A null view or URL keeps the value set at assignment.
		if (workView != null) {
			this.workView = workView;
		}
		if (workUrl != null) {
			this.workUrl = workUrl;
		}
		currentWorkflowSession.getRuntimeContext().getPersistenceService().saveOrUpdateWorkItem(this);
		// Must follow the save above, so that under ALL this item no longer counts as open. The
		// process instance is saved last, after the net has moved on.
		getTaskInstance().workItemCompleted(this, dynamicAssignmentHandler);
		pi.save();
	}

	public void reject() throws EngineException, KernelException {
		ProcessInstance pi = checkCanFinish("驳回");
		// A rejected item also ends as COMPLETED. The task instance's workItemCompleted is not
		// called on this path.
		state = Integer.valueOf(COMPLETED);
		endTime = new Date();
		currentWorkflowSession.getRuntimeContext().getPersistenceService().saveOrUpdateWorkItem(this);
		pi.getNetInstance().reject(pi, getTaskInstance());
		pi.save();
	}

	/**
	 * 只有已签收的工作项、且流程实例在运行中（未暂停）时才能完成或驳回。
	 */
	private ProcessInstance checkCanFinish(String action) throws EngineException {
		ProcessInstance pi = getTaskInstance().getProcessInstance();
		if (state.intValue() != RUNNING) {
			throw new EngineException(pi, null,
					"工作项状态不正确，无法" + action + "。【workItemId:" + id + " state:" + state + "】");
		}
		// A null from ifSuspended counts as not suspended.
		if (pi.getState().intValue() != IProcessInstance.RUNNING || Boolean.TRUE.equals(pi.ifSuspended())) {
			throw new EngineException(pi, null, "流程实例不在运行中，无法" + action + "工作项。【workItemId:" + id + "】");
		}
		return pi;
	}

	/**
	 * Only changes fields. The caller, such as TaskInstance.cancelOpenWorkItems, saves the item.
	 */
	void cancel() {
		state = Integer.valueOf(CANCELED);
		endTime = new Date();
	}

	/**
	 * Open means not yet COMPLETED or CANCELED, that is INITIALIZED or RUNNING.
	 */
	boolean isOpen() {
		return state.intValue() == INITIALIZED || state.intValue() == RUNNING;
	}

	public TaskInstance getTaskInstance() {
		if (taskInstance == null) {
			// Loaded lazily and given this item's session so its own persistence calls work.
			taskInstance = currentWorkflowSession.getRuntimeContext().getPersistenceService()
					.findTaskInstanceById(taskInstanceId);
			taskInstance.setCurrentWorkflowSession(currentWorkflowSession);
		}
		return taskInstance;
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

	public Integer getState() {
		return state;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setExtComments(String extComments) {
		this.extComments = extComments;
	}

	public String getActorId() {
		return actorId;
	}

	public String getActorName() {
		return actorName;
	}

	public String getClaimedActorId() {
		return claimedActorId;
	}

	public String getClaimedActorName() {
		return claimedActorName;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}
}
