package com.alrivex.module.comp.workflow.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.module.comp.workflow.dto.WorkFlowConditionDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowDEFDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 审批模块列表BO接口
 */
public interface IWorkFlowBO extends Serializable {
	
	/***
	 * 保存审批模块分组主体
	 * @param workFlowGRPDTO 审批模块分组DTO
	 * @return
	 * @throws BusinessException
	 */
	public WorkFlowGRPDTO saveWorkFlowGrouop(WorkFlowGRPDTO workFlowGRPDTO) throws BusinessException;
	
	/***
	 * 根据审批模块分组主键 加载审批模块分组主体
	 */
	public WorkFlowGRPDTO loadWorkFlowGRPById(String group_Id)
			throws BusinessException;
	/***
	 * 根据审批模块分组主键 删除审批模块
	 * @param group_Id
	 * @throws BusinessException
	 */
	public void deleteWorkFlowGrouop(String group_Id)
			throws BusinessException;
	
	/***
	 * 根据具体模块ID加载具体模块
	 * @param workFlowList_Id
	 * @return
	 * @throws BusinessException
	 */
	public WorkFlowListDTO loadWorkFlowListById(String workFlowList_Id)
	throws BusinessException;
	
	/***
	 * 保存具体模块
	 * @param workFlowListDTO 具体模块DTO
	 * @return
	 * @throws BusinessException
	 */
	public WorkFlowListDTO saveWorkFlowList(WorkFlowListDTO workFlowListDTO) throws BusinessException;
	/***
	 * 根据具体模块 主键 删除审批模块
	 * @param workFlowList_Id
	 * @throws BusinessException
	 */
	public void deleteWorkFlowList(String workFlowList_Id) throws BusinessException;
	
	/***
	 * 给流程添加指定的机构和人员
	 * @param workFlowConditionDTO 流程条件DTO
	 * @throws BusinessException
	 */
	public void addOrgOrUserToWorkFlow(WorkFlowConditionDTO workFlowConditionDTO) throws BusinessException;
	
	/***
	 * 删除流程中指定的机构或人员
	 * @param sql 选出待删除条件的查询语句
	 * @throws BusinessException
	 */
	public void deleteWorkFlowCondition(String workFlowList_Id,String sql) throws BusinessException;
	
	/***
	 * 根据流程主键  删除流程定义
	 * @param id 
	 * @throws BusinessException
	 */
	public void deleteWorkFlowDEFList(String id) throws BusinessException;
	
	
	/***
	 * 添加具体流程到组中
	 * @param workflowlist_idlist
	 * @throws BusinessException
	 */
	public void addWorkFlowToGroup(List<SysWorkFlowList> workflowlist_idlist) throws BusinessException;
	
	/***
	 * 发布流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	public void releaseWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException;


	/***
	 * 撤销流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	public void cancelWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException;


	/***
	 * 删除流程定义
	 * @param workFlowDEFDTO
	 * @throws BusinessException
	 */
	public void deleteWorkFlow(WorkFlowDEFDTO workFlowDEFDTO) throws BusinessException;

}
