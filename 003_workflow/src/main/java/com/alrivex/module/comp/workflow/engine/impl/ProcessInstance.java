/*
 * Persistent process instance that owns its own lifecycle. The package constructor builds an
 * unsaved instance in state INITIALIZED. run moves it to RUNNING, saves it and hands it to its
 * NetInstance. complete and abort both go through finish, which cancels running task instances,
 * deletes tokens and records the final state. Every service it uses (persistence, kernel manager,
 * bean factory) comes through currentWorkflowSession, so that transient field must be set before
 * any method that saves or looks something up. Variables are loaded lazily into a private copy and
 * written back with the instance by save, and back-fill columns, when configured, mirror the id
 * and state into a business table.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IProcessCompletionHandler;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.IWorkflowSessionAware;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.kernel.KernelException;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 流程实例（SW_RT_PROCESSINSTANCE）。状态 0 初始化，1 运行中，7 完成，9 取消，10 退回，11 撤销。
 * 流程变量存在 SW_RT_PROCINST_VAR 中，第一次取用时读入，随流程实例一起保存。
 */
@Entity(name = "SW_RT_PROCESSINSTANCE")
@Table(name = "SW_RT_PROCESSINSTANCE")
public class ProcessInstance implements IProcessInstance, IWorkflowSessionAware, Serializable {

	/**
	 * No generator: the id arrives through the constructor.
	 */
	@Id
	@Column(name = "ID", length = 64, nullable = false)
	private String id;

	@Column(name = "PROCESS_ID", length = 128, nullable = false)
	private String processId;

	@Column(name = "VERSION", nullable = false)
	private Integer version;

	@Column(name = "NAME", length = 128)
	private String name;

	@Column(name = "DISPLAY_NAME", length = 128)
	private String displayName;

	@Column(name = "STATE")
	private Integer state;

	/**
	 * Suspension is a flag beside state, so a suspended instance still reports RUNNING.
	 */
	@Column(name = "SUSPENDED")
	private Boolean suspended = Boolean.FALSE;

	@Column(name = "CREATOR_ID", length = 32)
	private String creatorId;

	@Column(name = "CREATOR_NAME", length = 64)
	private String creatorName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_TIME")
	private Date createdTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "STARTED_TIME")
	private Date startedTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EXPIRED_TIME")
	private Date expiredTime;

	@Column(name = "PARENT_PROCESSINSTANCE_ID", length = 64)
	private String parentProcessInstanceId;

	@Column(name = "PARENT_TASKINSTANCE_ID", length = 64)
	private String parentTaskInstanceId;

	@Column(name = "PROCESS_MODULE_ID", length = 64)
	private String processModuleId;

	@Column(name = "AUTH_POINT_ID", length = 64)
	private String authPointId;

	@Column(name = "AUTH_MAP", length = 4000)
	private String authMap;

	@Column(name = "START_PROCESS_AC_UNIT", length = 256)
	private String startProcessAcUnit;

	@Column(name = "START_PROCESS_DEP", length = 256)
	private String startProcessDep;

	@Column(name = "AGENT_ID", length = 32)
	private String agentId;

	@Column(name = "AGENT_NAME", length = 64)
	private String agentName;

	@Column(name = "ABORT_ID", length = 32)
	private String abortId;

	@Column(name = "ABORT_NAME", length = 64)
	private String abortName;

	@Column(name = "LAST_DISPLAY_NAME_TASK", length = 128)
	private String lastDisplayNameTask;

	@Column(name = "LAST_COMMENTS_TASK", length = 1024)
	private String lastCommentsTask;

	@Column(name = "BACKFILL_TABLE", length = 64)
	private String backfillTable;

	@Column(name = "BACKFILL_TABLE_PK_COL", length = 64)
	private String backfillTablePkCol;

	@Column(name = "BACKFILL_TABLE_PK", length = 64)
	private String backfillTablePk;

	@Column(name = "BACKFILL_TABLE_KEY_COL", length = 64)
	private String backfillTableKeyCol;

	@Column(name = "BACKFILL_TABLE_STATE_COL", length = 64)
	private String backfillTableStateCol;

	@Column(name = "WORKFLOW_DEF_APPROVE_WINDOW", length = 512)
	private String workflowDefApproveWindow;

	@Column(name = "SWITCHBILLFLAG", length = 2)
	private String switchBillFlag;

	@Column(name = "SWITCHBILLEXPLAIN", length = 512)
	private String switchBillExplain;

	@Column(name = "CONTENT", length = 4000)
	private String content;

	@Column(name = "RES_GRP_NO", length = 64)
	private String resGrpNo;

	@Column(name = "ANN_TASK_COMPLETION_HANDLER", length = 256)
	private String annTaskCompletionHandler;

	@Column(name = "ANN_PROCESS_COMPLETION_HANDLER", length = 256)
	private String annProcessCompletionHandler;

	@Column(name = "AMOUNT_INFO", length = 256)
	private String amountInfo;

	/** 流程变量，第一次取用时读入 */
	@Transient
	private Map processInstanceVariables = null;

	/** 新建、尚未保存过的流程实例（持久化服务据此插入而不是更新） */
	@Transient
	private boolean newInstance = false;

	/**
	 * Not persisted: an instance loaded from the database has no session until
	 * setCurrentWorkflowSession is called, and every service lookup here throws
	 * NullPointerException before that.
	 */
	@Transient
	private IWorkflowSession currentWorkflowSession = null;

	public ProcessInstance() {
	}

	/**
	 * 新建流程实例（状态 0，尚未保存）。
	 */
	ProcessInstance(String id, String processId, Integer version, WorkflowProcess workflowProcess, String creatorId,
			String creatorName) {
		this.id = id;
		this.processId = processId;
		this.version = version;
		this.name = workflowProcess.getName();
		this.displayName = workflowProcess.getDisplayName();
		this.creatorId = creatorId;
		this.creatorName = creatorName;
		this.createdTime = new Date();
		this.state = Integer.valueOf(INITIALIZED);
		// Starts empty rather than null, so getProcessInstanceVariables never queries storage for
		// an instance that has no row yet.
		this.processInstanceVariables = new HashMap();
		// finish also reads this flag to skip task and token lookups for an instance that was
		// never saved.
		this.newInstance = true;
	}

	public void run() throws EngineException, KernelException {
		// Only INITIALIZED can start; a loaded row with a null state is rejected too.
		if (state == null || state.intValue() != INITIALIZED) {
			throw new EngineException(this, null, "流程实例已经启动，不能再次启动。");
		}
		// Fetched before the state changes, so a missing definition fails while the instance is
		// still INITIALIZED and unsaved.
		NetInstance netInstance = getNetInstance();
		state = Integer.valueOf(RUNNING);
		startedTime = new Date();
		// Saved and back-filled before the walk starts, so the stored row already says RUNNING
		// when tokens and task instances are written.
		save();
		updateBackfillTable();
		netInstance.run(this);
	}

	public void abort(int processActionType) throws EngineException {
		// Allowed from INITIALIZED or RUNNING; processActionType is stored as the final state
		// without a range check, so callers pass one of the terminal codes.
		if (state == null || (state.intValue() != INITIALIZED && state.intValue() != RUNNING)) {
			throw new EngineException(this, null, "流程实例已经结束，不能作废。【state:" + state + "】");
		}
		finish(processActionType);
	}

	/**
	 * 到达结束节点：流程实例完成。
	 */
	void complete() throws EngineException {
		finish(COMPLETED);
	}

	/**
	 * 结束流程实例：撤销还未完成的任务实例和工作项，删除令牌，记下状态和结束时间，回填单据状态；
	 * 前后调用流程完成处理器。
	 */
	private void finish(int newState) throws EngineException {
		IProcessCompletionHandler handler = null;
		// beforeAction runs before any cancel or save, so it still sees the old state; afterAction
		// runs after the final save and back-fill.
		if (annProcessCompletionHandler != null && !"".equals(annProcessCompletionHandler.trim())) {
			handler = (IProcessCompletionHandler) getBean(annProcessCompletionHandler.trim());
			handler.beforeAction(this, newState);
		}
		IPersistenceService persistenceService = getPersistenceService();
		// An instance aborted before its first save has no task instances or tokens, so the
		// lookups are skipped.
		if (!newInstance) {
			for (TaskInstance taskInstance : persistenceService.findTaskInstancesForProcessInstance(id, null)) {
				if (taskInstance.getState().intValue() == TaskInstance.RUNNING) {
					// Each still-running task instance gets this session so that its cancel can
					// reach the services; completed or canceled ones are left as they are.
					taskInstance.setCurrentWorkflowSession(currentWorkflowSession);
					taskInstance.cancel();
				}
			}
			for (Token token : persistenceService.findTokensForProcessInstance(id, null)) {
				persistenceService.deleteToken(token);
			}
		}
		state = Integer.valueOf(newState);
		endTime = new Date();
		// save also writes the variables, and the back-fill then records the terminal code, e.g.
		// "7" for completed.
		save();
		updateBackfillTable();
		if (handler != null) {
			handler.afterAction(this, newState);
		}
	}

	/**
	 * 保存流程实例和流程变量。
	 */
	void save() {
		IPersistenceService persistenceService = getPersistenceService();
		persistenceService.saveOrUpdateProcessInstance(this);
		// Cleared on the first save, so later saves and finish treat the instance as stored.
		newInstance = false;
		// Skipped if the variables were never loaded, so an untouched instance does not rewrite
		// its variables.
		if (processInstanceVariables != null) {
			persistenceService.saveProcessInstanceVariables(id, processInstanceVariables);
		}
	}

	/**
	 * 回填单据：流程实例 id 写入键字段，流程状态写入状态字段。
	 */
	private void updateBackfillTable() {
		// Back-fill needs all four names: table, primary-key column, key column and state column;
		// if any of them is blank, nothing is written. The primary-key value itself is not
		// checked.
		if (isEmpty(backfillTable) || isEmpty(backfillTablePkCol) || isEmpty(backfillTableKeyCol)
				|| isEmpty(backfillTableStateCol)) {
			return;
		}
		// The state goes in as a decimal string, e.g. "1" from run and "7" from complete.
		getPersistenceService().updateBackfillTable(backfillTable, backfillTablePkCol, backfillTablePk,
				backfillTableKeyCol, backfillTableStateCol, id, String.valueOf(state));
	}

	private static boolean isEmpty(String s) {
		return s == null || "".equals(s.trim());
	}

	NetInstance getNetInstance() throws EngineException {
		// Resolved on every call through the kernel manager, using this instance's process id and
		// version.
		return currentWorkflowSession.getRuntimeContext().getKernelManager()
				.getNetInstance(getPersistenceService(), processId, version);
	}

	IPersistenceService getPersistenceService() {
		return currentWorkflowSession.getRuntimeContext().getPersistenceService();
	}

	/**
	 * 按名称取处理器（默认按类名创建）。
	 */
	Object getBean(String beanName) {
		return currentWorkflowSession.getRuntimeContext().getBeanFactory().getBean(beanName);
	}

	public WorkflowProcess getWorkflowProcess() throws EngineException {
		return getNetInstance().getWorkflowProcess();
	}

	/**
	 * Triggers the lazy load on first use, so the session must already be set.
	 */
	public Object getProcessInstanceVariable(String variableName) {
		return getProcessInstanceVariables().get(variableName);
	}

	public void setProcessInstanceVariable(String variableName, Object variableValue) {
		getProcessInstanceVariables().put(variableName, variableValue);
	}

	public Map getProcessInstanceVariables() {
		if (processInstanceVariables == null) {
			// Copied into a new HashMap, so changes stay on this object until save writes them
			// back.
			processInstanceVariables = new HashMap(getPersistenceService().findProcessInstanceVariables(id));
		}
		return processInstanceVariables;
	}

	public void setProcessInstanceVariables(Map processInstanceVariables) {
		// The caller's map is copied, so its later changes do not reach the instance; a null
		// argument throws NullPointerException.
		this.processInstanceVariables = new HashMap(processInstanceVariables);
	}

	public void suspend() throws EngineException {
		// Only a RUNNING instance can be suspended, and only the flag changes.
		if (state == null || state.intValue() != RUNNING) {
			throw new EngineException(this, null, "流程实例不在运行中，不能暂停。");
		}
		suspended = Boolean.TRUE;
		save();
	}

	public Boolean ifSuspended() {
		return suspended;
	}

	public void restore() throws EngineException {
		// A null flag counts as not suspended and is rejected the same way as FALSE.
		if (!Boolean.TRUE.equals(suspended)) {
			throw new EngineException(this, null, "流程实例没有暂停，不需要恢复。");
		}
		suspended = Boolean.FALSE;
		// Only the flag is cleared and saved; no token moves as a result.
		save();
	}

	public IWorkflowSession getCurrentWorkflowSession() {
		return currentWorkflowSession;
	}

	public void setCurrentWorkflowSession(IWorkflowSession workflowSession) {
		this.currentWorkflowSession = workflowSession;
	}

	public boolean isNewInstance() {
		return newInstance;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getProcessId() {
		return processId;
	}

	public Integer getVersion() {
		return version;
	}

	public Integer getState() {
		return state;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public Date getStartedTime() {
		return startedTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Date getExpiredTime() {
		return expiredTime;
	}

	public String getParentProcessInstanceId() {
		return parentProcessInstanceId;
	}

	public String getParentTaskInstanceId() {
		return parentTaskInstanceId;
	}

	public String getProcessModuleId() {
		return processModuleId;
	}

	public void setProcessModuleId(String processModuleId) {
		this.processModuleId = processModuleId;
	}

	public String getAuthPointId() {
		return authPointId;
	}

	public void setAuthPointId(String authPointId) {
		this.authPointId = authPointId;
	}

	public String getAuthMap() {
		return authMap;
	}

	public void setAuthMap(String authMap) {
		this.authMap = authMap;
	}

	public String getStartProcessAcUnit() {
		return startProcessAcUnit;
	}

	public void setStartProcessAcUnit(String startProcessAcUnit) {
		this.startProcessAcUnit = startProcessAcUnit;
	}

	public String getStartProcessDep() {
		return startProcessDep;
	}

	public void setStartProcessDep(String startProcessDep) {
		this.startProcessDep = startProcessDep;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAbortId(String abortId) {
		this.abortId = abortId;
	}

	public void setAbortName(String abortName) {
		this.abortName = abortName;
	}

	public void setLastDisplayNameTask(String lastDisplayNameTask) {
		this.lastDisplayNameTask = lastDisplayNameTask;
	}

	/**
	 * Limited to 1024 characters by its column.
	 */
	public void setLastCommentsTask(String lastCommentsTask) {
		this.lastCommentsTask = lastCommentsTask;
	}

	public String getBackfillTable() {
		return backfillTable;
	}

	public void setBackfillTable(String backfillTable) {
		this.backfillTable = backfillTable;
	}

	public String getBackfillTablePkCol() {
		return backfillTablePkCol;
	}

	public void setBackfillTablePkCol(String backfillTablePkCol) {
		this.backfillTablePkCol = backfillTablePkCol;
	}

	public String getBackfillTablePk() {
		return backfillTablePk;
	}

	/**
	 * Row key value for back-fill; unlike the column names, it is not checked for blank.
	 */
	public void setBackfillTablePk(String backfillTablePk) {
		this.backfillTablePk = backfillTablePk;
	}

	public String getBackfillTableKeyCol() {
		return backfillTableKeyCol;
	}

	public void setBackfillTableKeyCol(String backfillTableKeyCol) {
		this.backfillTableKeyCol = backfillTableKeyCol;
	}

	public String getBackfillTableStateCol() {
		return backfillTableStateCol;
	}

	/**
	 * One of the four names back-fill requires; leaving it blank turns back-fill off.
	 */
	public void setBackfillTableStateCol(String backfillTableStateCol) {
		this.backfillTableStateCol = backfillTableStateCol;
	}

	public String getWorkflowDefApproveWindow() {
		return workflowDefApproveWindow;
	}

	public void setWorkflowDefApproveWindow(String workflowDefApproveWindow) {
		this.workflowDefApproveWindow = workflowDefApproveWindow;
	}

	public String getSwitchBillFlag() {
		return switchBillFlag;
	}

	public String getSwitchBillExplain() {
		return switchBillExplain;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setResGrpNo(String resGrpNo) {
		this.resGrpNo = resGrpNo;
	}

	public String getResGrpNo() {
		return resGrpNo;
	}

	public String getAnnTaskCompletionHandler() {
		return annTaskCompletionHandler;
	}

	public void setAnnTaskCompletionHandler(String annTaskCompletionHandler) {
		this.annTaskCompletionHandler = annTaskCompletionHandler;
	}

	public String getAnnProcessCompletionHandler() {
		return annProcessCompletionHandler;
	}

	/**
	 * Read by finish: a non-blank value is trimmed, resolved through the bean factory and cast to
	 * IProcessCompletionHandler.
	 */
	public void setAnnProcessCompletionHandler(String annProcessCompletionHandler) {
		this.annProcessCompletionHandler = annProcessCompletionHandler;
	}

	public String getAmountInfo() {
		return amountInfo;
	}

	/**
	 * Limited to 256 characters by its column.
	 */
	public void setAmountInfo(String amountInfo) {
		this.amountInfo = amountInfo;
	}
}
