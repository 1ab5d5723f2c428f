/*
 * Declares the business-service contract for workflow administration and approval handling,
 * implemented by WorkFlowBS. Through it, callers manage workflow groups, workflow list entries and
 * the organisations or users attached to a workflow. They can also save, load, validate and delete
 * process definitions, release, cancel or delete processes, and approve or reject a work item from
 * a handle form. Every method declares BusinessException as its failure.
 */
package com.alrivex.module.comp.workflow.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.module.comp.workflow.dto.WorkFlowConditionDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowDEFDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowInfoDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;
import com.alrivex.module.view.systemmanagement.workflowmanagement.workflowhandle.WorkFlowHandleForm;

import java.util.List;

/**
 * Types the service only by its operations. The save methods return their DTO so a caller can read
 * back values set during the save, as the implementation does with the definition id.
 */
public abstract interface IWorkFlowBS {
	// 新建或更新 workFlow 分组
	public abstract WorkFlowGRPDTO saveWorkFlowGrouop(
			WorkFlowGRPDTO workFlowGRPDTO) throws BusinessException;

	// 加载 workFlow 分组
	public abstract WorkFlowGRPDTO loadWorkFlowGRPById(String group_Id)
			throws BusinessException;

	// 删除 workFlow 分组
	public abstract void deleteWorkFlowGrouop(String group_Id)
			throws BusinessException;

	// 加载 workFlowList
	public abstract WorkFlowListDTO loadWorkFlowListById(String workFlowList_Id)
			throws BusinessException;

	// 新建或更新 工作流简介信息
	public abstract WorkFlowListDTO saveWorkFlowList(
			WorkFlowListDTO workFlowListDTO) throws BusinessException;

	// 删除工作流简介信息
	public abstract void deleteWorkFlowList(String workFlowList_Id)
			throws BusinessException;

	// 为工作流添加组织机构或人
	public abstract void addOrgOrUserToWorkFlow(
			WorkFlowConditionDTO workFlowConditionDTO) throws BusinessException;

	// 从工作流中删除组织机构或人
	public abstract void deleteWorkFlowCondition(String workFlowList_Id,
			String sql) throws BusinessException;

	//保存 流程定义 信息
	public abstract WorkFlowInfoDTO addWorkFlowSaveList(WorkFlowInfoDTO workFlowInfoDTO)throws BusinessException;

	//返回流程定义 信息
	public abstract WorkFlowInfoDTO loadWorkFlowList(String id)
			throws BusinessException;

	//删除流程定义 信息
	public abstract void deleteWorkFlowDEFList(String id)
			throws BusinessException;

	//验证流程有效性
	public abstract WorkFlowInfoDTO validateWorkFlowDEFList(WorkFlowInfoDTO workFlowInfoDTO)
			throws BusinessException;

	//增加流程到分组
	public abstract void addWorkFlowToGroup(List<SysWorkFlowList> workflowlist_idlist)throws BusinessException;

	//发布流程
	public abstract void releaseWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)throws BusinessException;

	//取消流程
	public abstract void cancelWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)throws BusinessException;

	//删除流程
	public abstract void deleteWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)throws BusinessException;
	
	//批准
	public abstract void adoptApproval(WorkFlowHandleForm workFlowHandleForm)throws BusinessException;

	//拒绝
	public abstract void refuseApproval(WorkFlowHandleForm workFlowHandleForm)throws BusinessException;
}
