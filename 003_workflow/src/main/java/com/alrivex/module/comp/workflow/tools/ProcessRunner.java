/*
 * Collects the parameters for starting a workflow process instance through init setters, validates
 * them and starts the instance through WorkflowHelper. Every field starts as an empty string or an
 * empty collection. Callers set the department, cell and user ids, the process module id,
 * comments, the backfill table primary key, and optionally the backfill columns, maps and actors,
 * then call run(). run() calls check() first and returns the start instance id read from the
 * session's ProcessExtInfo. The same preProcessInstanceId also drives checkOperationState() and
 * getProcessStateDiv().
 */
package com.alrivex.module.comp.workflow.tools;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkflowSession;
import com.alrivex.module.comp.workflow.engine.RuntimeContext;
import com.alrivex.module.comp.workflow.engine.extinfo.ProcessExtInfo;
import com.alrivex.module.comp.workflow.engine.impl.WorkItemState;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessRunner {

	/**
	 * Empty means there is no earlier instance; run() passes it to applyProcess, and
	 * checkOperationState() uses it to choose between fixed flags and a state lookup.
	 */
	private String preProcessInstanceId = "";

	private String processModuleId = "";// +指定启动业务的流程，对象ID

	private String backfillTable = "";

	private String backfillTablePkCol = "";

	private String backfillTablePk = "";

	private String backfillTableKeyCol = "";

	private String backfillTableStateCol = "";

	private String annProcessCompletionHandler = "";

	private String annTaskCompletionHandler = "";

	private String userId = "";// 这里是工号

	private String cellId = "";

	private String depId = "";

	private String amountInfo = "";// +金额数量带入流程中，用做条件运算，如果有需要

	/**
	 * The maps and the actor list go to WorkflowHelper in run(); the init setters store the
	 * caller's reference itself and replace null with a new empty collection.
	 */
	private Map<String, String> businessMap = new HashMap<String, String>();

	private Map<String, Object> processInstanceVariableMap = new HashMap<String, Object>();

	private Map<String, List<String>> authVariableMap = new HashMap<String, List<String>>();

	private List<Actor> actorList = new ArrayList<Actor>();

	private String workItemUrl = "";

	private String defApproveUrl = "";

	private String comments = "";

	/**
	 * Validates the collected fields before run() starts anything; each failure throws
	 * BusinessException with a message naming the parameter.
	 */
	public void check() throws BusinessException {

		// At least one of user, cell and department id must be non-blank after trimming; for
		// example userId "", cellId " ", depId "D1" passes, while all three blank throws.
		if ((userId != null && !"".equals(userId.trim()))
				|| (cellId != null && !"".equals(cellId.trim()))
				|| (depId != null && !"".equals(depId.trim()))) {
		} else
			throw new BusinessException("流程启动参数错误，OCU不可同时为空。");

		if (processModuleId == null || "".equals(processModuleId.trim()))
			throw new BusinessException("流程启动参数错误，processModuleId不可为空。");

		// This check trims, unlike initComments, so a comments value of "  " that initComments
		// accepts still fails here.
		if (comments == null || "".equals(comments.trim()))
			throw new BusinessException("流程启动参数错误，comments不可为空。");

		// The backfill table primary key is required even when no backfill columns are given.
		if (backfillTablePk == null || "".equals(backfillTablePk.trim()))
			throw new BusinessException("流程启动参数错误，backfillTablePk不可为空。");
		
		// 回填表信息只要给出一项，就必须全部给出
		if((backfillTable!=null&&!"".equals(backfillTable))
				||(backfillTablePkCol!=null&&!"".equals(backfillTablePkCol))
				||(backfillTableKeyCol!=null&&!"".equals(backfillTableKeyCol))
				||(backfillTableStateCol!=null&&!"".equals(backfillTableStateCol))){
			// These four checks do not trim, so a whitespace-only name passes; with only
			// backfillTable "T" set, this check passes and the next one throws for
			// backfillTablePkCol.
			if((backfillTable==null||"".equals(backfillTable)))
				throw new BusinessException("流程启动参数错误，backfillTablePk不可为空。");
			if((backfillTablePkCol==null||"".equals(backfillTablePkCol)))
				throw new BusinessException("流程启动参数错误，backfillTablePkCol不可为空。");
			if((backfillTableKeyCol==null||"".equals(backfillTableKeyCol)))
				throw new BusinessException("流程启动参数错误，backfillTableKeyCol不可为空。");
			if((backfillTableStateCol==null||"".equals(backfillTableStateCol)))
				throw new BusinessException("流程启动参数错误，backfillTableStateCol不可为空。");
		}
	}

	// 初始化OCU
	public void initOCU(String orgId, String cellId, String userId)
			throws BusinessException {

		// Applies the same at-least-one rule as check(); on failure no field is changed, and orgId
		// is stored as depId.
		if ((userId == null || "".equals(userId.trim()))
				&& (cellId == null || "".equals(cellId.trim()))
				&& (orgId == null || "".equals(orgId.trim())))
			throw new BusinessException("流程启动参数错误，OCU不可同时为空。");

		this.depId = orgId;
		this.cellId = cellId;
		this.userId = userId;
	}

	/**
	 * The single-column setters store values without validation, null included; check() later
	 * decides whether the column set is complete.
	 */
	public void initBackfillTable(String backfillTable) {
		this.backfillTable = backfillTable;
	}

	public void initBackfillTablePkCol(String backfillTablePkCol) {
		this.backfillTablePkCol = backfillTablePkCol;
	}

	public void initBackfillTableKeyCol(String backfillTableKeyCol) {
		this.backfillTableKeyCol = backfillTableKeyCol;
	}

	public void initBackfillTableStateCol(String backfillTableStateCol) {
		this.backfillTableStateCol = backfillTableStateCol;

	}

	/**
	 * Stores the id as given; check() treats null as blank.
	 */
	public void initUserId(String userId) {
		this.userId = userId;

	}

	public void initCellId(String cellId) {
		this.cellId = cellId;

	}

	public void initDepId(String depId) {
		this.depId = depId;

	}

	public void initDefApproveUrl(String defApproveUrl) {
		this.defApproveUrl = defApproveUrl;
	}

	// 初始化业务相关信息
	public void initBackfillTable(String backfillTable,
			String backfillTablePkCol, String backfillTableKeyCol,
			String backfillTableStateCol) throws BusinessException {

		// Each column is rejected if null or empty (untrimmed) before any is assigned, so a
		// failure leaves all four fields unchanged.
		if (backfillTable == null || "".equals(backfillTable))
			throw new BusinessException("流程启动参数错误，backfillTablePk不可为空。");

		if (backfillTablePkCol == null || "".equals(backfillTablePkCol))
			throw new BusinessException("流程启动参数错误，backfillTablePkCol不可为空。");

		if (backfillTableKeyCol == null || "".equals(backfillTableKeyCol))
			throw new BusinessException("流程启动参数错误，backfillTableKeyCol不可为空。");

		if (backfillTableStateCol == null || "".equals(backfillTableStateCol))
			throw new BusinessException("流程启动参数错误，backfillTableStateCol不可为空。");

		this.backfillTable = backfillTable;
		this.backfillTablePkCol = backfillTablePkCol;
		this.backfillTableKeyCol = backfillTableKeyCol;
		this.backfillTableStateCol = backfillTableStateCol;
	}

	/**
	 * Null becomes "", which checkOperationState() treats as having no earlier instance.
	 */
	public void initPreProcessInstanceId(String preProcessInstanceId) {
		if (preProcessInstanceId == null)
			preProcessInstanceId = "";

		this.preProcessInstanceId = preProcessInstanceId;
	}

	// processModuleId流程启动时，必须传递的
	public void initProcessModuleId(String processModuleId) {
		// Null becomes "", which check() then rejects as missing.
		if (processModuleId == null)
			processModuleId = "";

		this.processModuleId = processModuleId;
	}

	public void initBackfillTablePk(String backfillTablePk) {
		if (backfillTablePk == null)
			backfillTablePk = "";

		this.backfillTablePk = backfillTablePk;
	}

	public void initAnnProcessCompletionHandler(
			String annProcessCompletionHandler) {
		// Null becomes "", so run() copies an empty handler name into ProcessExtInfo rather than
		// null.
		if (annProcessCompletionHandler == null)
			annProcessCompletionHandler = "";

		this.annProcessCompletionHandler = annProcessCompletionHandler;
	}

	public void initAnnTaskCompletionHandler(String annTaskCompletionHandler) {
		if (annTaskCompletionHandler == null)
			annTaskCompletionHandler = "";

		this.annTaskCompletionHandler = annTaskCompletionHandler;
	}

	public void initBusinessMap(Map<String, String> businessMap) {
		if (businessMap == null)
			businessMap = new HashMap<String, String>();

		this.businessMap = businessMap;
	}

	public void initProcessInstanceVariableMap(
			Map<String, Object> processInstanceVariableMap) {
		if (processInstanceVariableMap == null)
			processInstanceVariableMap = new HashMap<String, Object>();

		this.processInstanceVariableMap = processInstanceVariableMap;
	}

	public void initAuthVariableMap(Map<String, List<String>> authVariableMap) {
		if (authVariableMap == null)
			authVariableMap = new HashMap<String, List<String>>();

		this.authVariableMap = authVariableMap;
	}

	/**
	 * Rejects null or empty text but accepts whitespace-only text; check() rejects that case
	 * later.
	 */
	public void initComments(String comments) throws BusinessException {

		if (comments == null || "".equals(comments))
			throw new BusinessException("流程启动参数错误，comments不可为空。");

		this.comments = comments;
	}

	/**
	 * check() does not require amountInfo, but this setter refuses an empty value, so callers
	 * without an amount skip it.
	 */
	public void initAmountInfo(String amountInfo) throws BusinessException {

		if (amountInfo == null || "".equals(amountInfo))
			throw new BusinessException("流程启动参数错误，amountInfo不可为空。");

		this.amountInfo = amountInfo;
	}

	public void initWorkItemUrl(String workItemUrl)
	{
		if (workItemUrl == null)
			workItemUrl = "";

		this.workItemUrl = workItemUrl;
	}

	/**
	 * An empty list sends run() down the branch without actors.
	 */
	public void initActorList(List<Actor> actorList) {
		if (actorList == null)
			actorList = new ArrayList<Actor>();

		this.actorList = actorList;
	}

	/**
	 * check() runs first, so invalid parameters throw before WorkflowHelper is called;
	 * applyProcess runs before the session is fetched, and the session's ProcessExtInfo is filled
	 * before the instance is created and run.
	 */
	public String run() throws BusinessException {

		check();

		WorkflowHelper.applyProcess(preProcessInstanceId);

		IWorkflowSession workflowSession = WorkflowHelper
				.getWorkflowSession();

		// run() writes the backfill, handler and approve-window settings into this object and
		// later reads the start instance id from it.
		ProcessExtInfo pei = workflowSession.getProcessExtInfo();

		pei.backfillTable = backfillTable;
		pei.backfillTablePkCol = backfillTablePkCol;
		pei.backfillTableKeyCol = backfillTableKeyCol;
		pei.backfillTableStateCol = backfillTableStateCol;

		pei.annProcessCompletionHandler = annProcessCompletionHandler;
		pei.annTaskCompletionHandler = annTaskCompletionHandler;

		pei.workflowDefApproveWindow = defApproveUrl;

		IProcessInstance processInstance = WorkflowHelper
				.createProcessInstance(processModuleId, backfillTablePk, userId,
						depId, cellId, processInstanceVariableMap,
						authVariableMap, businessMap);

		// The amount is set only when non-empty; otherwise the instance keeps its own value.
		if (amountInfo != null && !"".equals(amountInfo))
			processInstance.setAmountInfo(amountInfo);

		// A non-empty actor list is passed on; otherwise an empty raw HashMap goes to a different
		// runProcessInstance overload.
		if (actorList != null && !actorList.isEmpty())
			WorkflowHelper.runProcessInstance(processInstance, workItemUrl,
					actorList, comments);
		else
			WorkflowHelper.runProcessInstance(processInstance, workItemUrl,
					new HashMap(), comments);

		// This class never assigns this field; the value returned is what the ext info holds after
		// the create and run calls.
		return pei.startProcessInstanceId;
	}

	// 查看当前用户在当前业务上，权限最高的那个类型，动态生成按钮
	public WorkItemState checkOperationState() throws BusinessException {
		// Gets the runtime context, then closes the workflow session before any state is built.
		WorkflowHelper.getRuntimeContext();

		RuntimeContext.closeWorkflowSession();
		WorkItemState workItemState = new WorkItemState();
		// 假单据
		if (this.preProcessInstanceId == null
				|| "".equals(this.preProcessInstanceId)) {
			// With no earlier instance only completion is allowed, and the reject, show, revoke
			// and switch-bill flags are all off.
			workItemState.completeFlag = true;
			workItemState.rejectFlag = false;
			workItemState.showFlag = false;
			workItemState.revokeFlag = false;
			workItemState.switchBillFlag = false;

			return workItemState;
		} else {
			// Otherwise the flags come from the stored state of that instance.
			return WorkflowHelper.checkProcessState(preProcessInstanceId);
		}
	}

	// 产生流程状态字符串
	public String getProcessStateDiv() {
		// The id is passed even when empty; WorkflowHelper decides what an empty id yields.
		return WorkflowHelper.getProcessStateDiv(this.preProcessInstanceId);
	}

}
