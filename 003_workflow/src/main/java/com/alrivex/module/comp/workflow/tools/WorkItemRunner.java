/*
 * Gathers the parameters for one workflow action through its init methods, then runs that action
 * on a to-do work item through WorkflowHelper. The actions are complete, reject a step, reject the
 * whole instance, revoke, switch bill, or report the item's state. Each action calls
 * WorkflowHelper.applyWorkItem first. Where a work item is needed, it is found by workItemId if
 * that is set, otherwise by processInstanceId and taskId through findMyTodoWorkItem. All values
 * are instance fields, so the init calls must come before the action, and they stay set for any
 * later action on the same runner.
 */
package com.alrivex.module.comp.workflow.tools;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.engine.IProcessInstance;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.engine.impl.WorkItemState;
import com.alrivex.module.comp.workflow.engine.taskinstance.Actor;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkItemRunner {
	private String processInstanceId = "";
	private String taskId = "";
	private String workItemId = "";
	private Map<String, Object> processInstanceVariableMap = new HashMap<String, Object>();
	private Map<String, List<String>> authVariableMap = new HashMap<String, List<String>>();
	private List<Actor> actorList = new ArrayList<Actor>();
	private String comments = "";
	private String extComments = "";
	
	private void check() throws BusinessException {
		// comments must be non-blank after trimming, so "  " fails here even though initComments
		// accepts it.
		if( (comments == null || "".equals(comments.trim())))
		{
			throw new BusinessException("流程启动参数错误，comments不可为空。") ;
		}
		// The item must be addressable either by workItemId alone or by both processInstanceId and
		// taskId. For example, workItemId "" with processInstanceId "p1" and taskId "" throws.
		if( (workItemId == null || "".equals(workItemId)) && 
				(processInstanceId == null || "".equals(processInstanceId) ||
				taskId == null || "".equals(taskId)) )
		{	
			throw new BusinessException("流程启动参数错误，workItemId,processInstanceId,taskId不可同时为空。") ;
		}		
	}
	
	public void initProcessInstanceId(String processInstanceId) {
		// null is turned into "" so that the emptiness tests in check and the lookup branch deal
		// with one form; the other id setters do the same.
		if(processInstanceId == null ) { processInstanceId = "";}
		this.processInstanceId = processInstanceId;
	}

	public void initTaskId(String taskId){
		if(taskId == null ) { taskId = "";}
		this.taskId = taskId;
	}

	public void initWorkItemId(String workItemId) {
		if(workItemId == null ) { workItemId = "";}
		this.workItemId = workItemId;
	}


	/**
	 *	第一个参数，前台页面参数池中的名字（供工作流程引擎解析变量时使用）
	 *	第二个参数，值
	 * @param processInstanceVariableMap
	 */
	public void initProcessInstanceVariableMap(Map<String, Object> processInstanceVariableMap) {
		// A null map becomes an empty one, which makes the actions skip the variable merge. The
		// map is kept by reference, so later changes by the caller are visible when the action
		// runs.
		if(processInstanceVariableMap == null ) { processInstanceVariableMap = new HashMap<String, Object>();}
		this.processInstanceVariableMap = processInstanceVariableMap;
	}

	/**
	 * 第一个参数，角色变量名，第二个参数，该变量的授权ID（人员ID或者部门ID或者角色ID）
	 * @param authVariableMap
	 */
	public void initAuthVariableMap(Map<String, List<String>> authVariableMap){
		if(authVariableMap == null ) { authVariableMap = new HashMap<String, List<String>>();}
		this.authVariableMap = authVariableMap;
	}

	/**
	 * 设置处理意见
	 * @param comments
	 * @throws BusinessException 
	 */
	public void initComments(String comments) throws BusinessException {
		// Only null and "" are rejected here; whitespace-only text passes and is caught later by
		// the trimmed test in check, revoke or switchBill.
		if(comments == null || "".equals(comments)){
			throw new BusinessException("流程启动参数错误，comments不可为空。");
		}
		this.comments = comments;
	}
	
	/**
	 * 设置扩展处理意见
	 * @param extComments
	 * @throws BusinessException 
	 */
	public void initExtComments(String extComments) throws BusinessException {
		// Stored unchecked, null included, and handed unchanged to setExtComments by complete and
		// rejectWorkItem.
		this.extComments = extComments;
	}

	public void initActorList(List<Actor> actorList)
	{
		// An empty list makes complete fall back to authVariableMap.
		if(actorList == null ) { actorList = new ArrayList<Actor>();}
		this.actorList = actorList;
	}
	
	/**
	 * 完成任务
	 * @throws BusinessException
	 */
	public void complete() throws BusinessException{

		//检查参数是否设置完善
		check();

		WorkflowHelper.applyWorkItem();
		
		IWorkItem workItem = null;

		// A non-empty workItemId takes precedence, and the instance and task ids are then ignored
		// for the lookup.
		if(workItemId != null && !"".equals(workItemId)){			
			workItem = WorkflowHelper.findWorkItemById(workItemId);
		}else{
			// 按流程实例和任务查找代办工作
			workItem = WorkflowHelper.findMyTodoWorkItem(processInstanceId,taskId);			
		}	

		if(workItem == null){
			throw new BusinessException("流程启动参数错误，找不到代办工作。"+
					"workItemId："+workItemId+
					" processInstanceId："+processInstanceId+
					" taskId："+taskId);
		}
		
		// Caller variables are copied into the instance's own variable map with putAll, replacing
		// values under the same keys, before the item is completed.
		if (this.processInstanceVariableMap != null && !this.processInstanceVariableMap.isEmpty()) {
			IProcessInstance processInstance = WorkflowHelper.getProcessInstance(workItem);

			Map<String, Object> pariables = processInstance.getProcessInstanceVariables();
			pariables.putAll(this.processInstanceVariableMap);
		}
		// No URL is ever set, so completeWorkItem always receives null here.
		String workItemUrl = null;
		workItem.setExtComments(extComments);
		
		// Explicit actors win; the role-variable authorisation map is used only when no actor was
		// given.
		if(this.actorList != null  && !this.actorList.isEmpty()){			
			WorkflowHelper.completeWorkItem(workItem, workItemUrl, comments, actorList);
		}else{
			WorkflowHelper.completeWorkItem(workItem, workItemUrl, comments, this.authVariableMap);
		}
	}

	
	/**
	 * 驳回执行
	 * @throws BusinessException 
	 *
	 */
	public void rejectWorkItem() throws BusinessException {
		
		//检查参数是否设置完善
		check();
		
		WorkflowHelper.applyWorkItem();
		
		IWorkItem workItem = null;

		if(workItemId != null && !"".equals(workItemId)){
			workItem = WorkflowHelper.findWorkItemById(workItemId);
		}else{
			// 按流程实例和任务查找代办工作
			workItem = WorkflowHelper.findMyTodoWorkItem(processInstanceId,taskId);			
		}	
		if(workItem == null){
			throw new BusinessException("流程启动参数错误，找不到代办工作。"+
					"workItemId："+workItemId+
					" processInstanceId："+processInstanceId+
					" taskId："+taskId);
		}
		// Variables are merged here too, before any claim or reject, just as in complete.
		if (this.processInstanceVariableMap != null && !this.processInstanceVariableMap.isEmpty()) {
			IProcessInstance processInstance = WorkflowHelper.getProcessInstance(workItem);

			Map<String, Object> pariables = processInstance.getProcessInstanceVariables();
			pariables.putAll(this.processInstanceVariableMap);
		}
		// When the item's state value is 0 it is claimed first, and the claimed item returned by
		// the helper replaces the found one for the rest of the method.
		if(workItem.getState().intValue()==0){			
			workItem = WorkflowHelper.claimWorkItem(workItem);
		}
        // Engine KernelExceptions from the setters or reject surface as BusinessException, keeping
        // the method's declared exception type.
        try {
        	workItem.setExtComments(extComments);
        	workItem.setComments(comments);
			workItem.reject();
		} catch (KernelException e) {
			throw new BusinessException(e);
		}
	}
	
	/**
	 * 驳回流程实例
	 * @throws BusinessException 
	 */
	public void reject() throws BusinessException
	{		
		//检查参数是否设置完善
		check();
		
		WorkflowHelper.applyWorkItem();
		
		IWorkItem workItem = null;

		if(workItemId != null && !"".equals(workItemId)){
			workItem = WorkflowHelper.findWorkItemById(workItemId);
		}else{
			// 按流程实例和任务查找代办工作
			workItem = WorkflowHelper.findMyTodoWorkItem(processInstanceId,taskId);			
		}	
		if(workItem == null){
			throw new BusinessException("流程启动参数错误，找不到代办工作。"+
					"workItemId："+workItemId+
					" processInstanceId："+processInstanceId+
					" taskId："+taskId);
		}

		// Unlike rejectWorkItem, this merges no variables, claims nothing and sets no extended
		// comments; only comments go to rejectProcessInstance.
		WorkflowHelper.rejectProcessInstance(workItem,comments);		
	}

	
	/**
	 * 申请人撤销执行
	 * @throws BusinessException 
	 *
	 */
	public void revoke() throws BusinessException
	{
		//检查参数是否设置完善
		if(comments == null || "".equals(comments.trim())){
			throw new BusinessException("申请人撤销审批错误，comments不可为空。");
		}	
		if(processInstanceId == null || "".equals(processInstanceId) ){
			throw new BusinessException("申请人撤销审批错误，processInstanceId不可为空。");
		}
					
		WorkflowHelper.applyWorkItem();

		WorkflowHelper.revokeProcessInstance(processInstanceId,comments);
	}
	
	/**
	 * 改单后申请人撤销执行
	 * @throws BusinessException 
	 *
	 */
	public void switchBill() throws BusinessException
	{
		// Same validation as revoke, including the same error texts, before the instance is handed
		// to switchBillProcessInstance.
		if(comments == null || "".equals(comments.trim())){
			throw new BusinessException("申请人撤销审批错误，comments不可为空。");
		}	
		if(processInstanceId == null || "".equals(processInstanceId) ){
			throw new BusinessException("申请人撤销审批错误，processInstanceId不可为空。");
		}
					
		WorkflowHelper.applyWorkItem();

		WorkflowHelper.switchBillProcessInstance(processInstanceId,comments);
	}
	
	/**
     * 判断当前的事务操作状态。
     * @throws BusinessException 
     */
    public WorkItemState checkOperationState() throws BusinessException {
    	
		// check is not called, so no comments are needed to query the state.
		WorkflowHelper.applyWorkItem();
		
		IWorkItem workItem = null;

		if(workItemId != null && !"".equals(workItemId)){
			workItem = WorkflowHelper.findWorkItemById(workItemId);
		}else{
			// 按流程实例和任务查找代办工作
			workItem = WorkflowHelper.findMyTodoWorkItem(processInstanceId,taskId);			
		}	
		
		try {
	    	// 并发检查
			return WorkflowHelper.checkWorkItemState(workItem.getId(), true);
		} catch ( Exception e ){
    		// A BusinessException is rethrown unchanged so it is not wrapped twice; every other
    		// exception is wrapped.
    		if (e instanceof BusinessException) {
    			throw (BusinessException) e;
    		}

    		throw new BusinessException(e);
		}
    }
}
