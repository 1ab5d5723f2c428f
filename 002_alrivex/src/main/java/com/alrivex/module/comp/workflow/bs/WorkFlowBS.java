/*
 * Implements the workflow business service as a Spring bean whose public methods run in a
 * transaction. Group, list, condition, release, cancel and delete requests pass straight to the
 * injected workflow BO, and loading a group also resolves its action's full name through the
 * module BO. Process definitions bypass the BO: the designer's mxGraph XML is parsed into a
 * WorkflowProcess and written through the runtime context's persistence service, and loading
 * serializes it back to XML. Approvals build a WorkItemRunner from the handle form and complete or
 * reject the work item.
 */
package com.alrivex.module.comp.workflow.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.module.bo.IModuleBO;
import com.alrivex.module.comp.workflow.bo.IWorkFlowBO;
import com.alrivex.module.comp.workflow.dto.WorkFlowConditionDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowDEFDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowInfoDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;
import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphSerializer;
import com.alrivex.module.comp.workflow.engine.persistence.IPersistenceService;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;
import com.alrivex.module.comp.workflow.tools.WorkItemRunner;
import com.alrivex.module.comp.workflow.tools.WorkflowHelper;
import com.alrivex.module.view.systemmanagement.workflowmanagement.workflowhandle.WorkFlowHandleForm;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the name "WorkFlowBS". REQUIRED propagation at class level means a call made
 * inside an existing transaction joins it, so its writes commit or roll back with the caller's.
 */
@Service("WorkFlowBS")
@Transactional(propagation = Propagation.REQUIRED)
public class WorkFlowBS extends BaseBS implements IWorkFlowBS 
{
	/**
	 * Target of most delegating methods, injected by the bean name "WorkFlowBO" rather than by
	 * type alone.
	 */
	@Autowired
	@Qualifier("WorkFlowBO")
	private IWorkFlowBO workFlowBO;
	/**
	 * Used only to turn a group's action id into the action's full name when a group is loaded.
	 */
	@Autowired
	@Qualifier("ModuleBO")
	private IModuleBO moduleBO;
	
	
	
	/* (non-Javadoc)
	 * @see com.alrivex.module.comp.workflow.bs.IWorkFlowBS#saveWorkFlowGrouop(com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO)
	 */
	@Override
	public WorkFlowGRPDTO saveWorkFlowGrouop(WorkFlowGRPDTO workFlowGRPDTO)
			throws BusinessException {
		return workFlowBO.saveWorkFlowGrouop(workFlowGRPDTO);
	}

	@Override
	public WorkFlowGRPDTO loadWorkFlowGRPById(String group_Id)
			throws BusinessException {
		WorkFlowGRPDTO workFlowGRPDTO =workFlowBO.loadWorkFlowGRPById(group_Id);
		// Relies on the BO returning a group. The name lookup is skipped when the action id is
		// empty, leaving actionName as it was loaded.
		if(StringHelper.isNotEmpty(workFlowGRPDTO.getActionId()))
		{
			workFlowGRPDTO.setActionName(moduleBO.queryActionFullName(workFlowGRPDTO.getActionId()));
		}
		return workFlowGRPDTO;
	}

	@Override
	public void deleteWorkFlowGrouop(String group_Id)
			throws BusinessException {
		workFlowBO.deleteWorkFlowGrouop(group_Id);
	}

	@Override
	public WorkFlowListDTO loadWorkFlowListById(String workFlowList_Id)
			throws BusinessException {
		return workFlowBO.loadWorkFlowListById(workFlowList_Id);
	}

	@Override
	public WorkFlowListDTO saveWorkFlowList(WorkFlowListDTO workFlowListDTO)
			throws BusinessException {
		return workFlowBO.saveWorkFlowList(workFlowListDTO);
	}

	@Override
	public void deleteWorkFlowList(String workFlowList_Id)
			throws BusinessException {
		workFlowBO.deleteWorkFlowList(workFlowList_Id);
	}

	@Override
	public void addOrgOrUserToWorkFlow(WorkFlowConditionDTO workFlowConditionDTO)
			throws BusinessException {
		workFlowBO.addOrgOrUserToWorkFlow(workFlowConditionDTO);
	}
	
	@Override
	public void deleteWorkFlowCondition(String workFlowList_Id,String sql)
			throws BusinessException {
		workFlowBO.deleteWorkFlowCondition(workFlowList_Id, sql);
	}

	
	/**
	 * @param workFlowInfoDTO (流程定义信息)
	 * @throws BusinessException 
	 * 保存 流程定义 信息
	 */
	@Override
	public WorkFlowInfoDTO addWorkFlowSaveList(
			WorkFlowInfoDTO workFlowInfoDTO) throws BusinessException {
		
		// Reads the user from the thread-bound login info, so this must run on a thread where
		// login info was set; the id is stored as the upload user.
		String userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		IPersistenceService persistenceService = WorkflowHelper.getRuntimeContext().getPersistenceService();
		WorkflowProcess workflowProcess = null;
		WorkflowDefinition workflowDefinition =new WorkflowDefinition();
		//1:将流程设计器中的xml文件转化成自己的WorkflowProcess对象
		MxGraphParse MxGraphModelPaser=new MxGraphParse();
		// Parsing comes before any lookup, so bad designer XML fails before the stored definition
		// is read or changed.
		workflowProcess=MxGraphModelPaser.toWorkflowProcess(workFlowInfoDTO.getMxGraphXml());

		// A null or empty id means a new definition; any other id loads the stored one. For
		// example, a DTO with id null yields a definition with state 0 and showFlag 0.
		if (workFlowInfoDTO.getId() != null && !"".equals(workFlowInfoDTO.getId()))
		{
			workflowDefinition = persistenceService.findWorkflowDefinitionById(workFlowInfoDTO.getId());
			// State 1 counts as published, so editing is refused with the newly parsed process's
			// display name in the message, and nothing is saved.
			if (workflowDefinition.getState().intValue() == 1){
				throw new BusinessException("流程【" + workflowProcess.getDisplayName() + "】已经发布，不能进行修改。如需修改，请先取消发布后再尝试。");
			}
		}else{
			workflowDefinition.setState(0);
		}
		// Only a missing flag is defaulted, so an update keeps the showFlag the stored definition
		// already had.
		if (workflowDefinition.getShowFlag() == null)
			workflowDefinition.setShowFlag(0);
		// Display name and description come from the parsed process rather than the DTO, so the
		// definition matches the XML just parsed. Upload user and time are reset on every save.
		workflowDefinition.setWorkflowProcess(workflowProcess);
		workflowDefinition.setDefinitionType("FPDL");
		workflowDefinition.setDisplayName(workflowProcess.getDisplayName());
		workflowDefinition.setDescription(workflowProcess.getDescription());
		workflowDefinition.setUploadUser(userId);// userid
		workflowDefinition.setUploadTime(new Date());
		workflowDefinition.setTypeId(workFlowInfoDTO.getTypeId());
		persistenceService.saveOrUpdateWorkflowDefinition(workflowDefinition);
		// Copies back the id held after saving, so a caller that created a definition can send
		// later updates with that id.
		workFlowInfoDTO.setId(workflowDefinition.getId());
		// Runs after every save, new or updated, clearing all net instances held by the kernel
		// manager.
		WorkflowHelper.getRuntimeContext().getKernelManager().clearAllNetInstance();
		return workFlowInfoDTO;
	}

	/**
	 * @param id (流程定义ID)
	 * @return WorkFlowInfoDTO (流程定义信息)
	 * @throws BusinessException  返回流程定义 信息
	 */
	@Override
	public WorkFlowInfoDTO loadWorkFlowList(String id)
			throws BusinessException {
		WorkFlowInfoDTO workFlowInfoDTO=new WorkFlowInfoDTO();
		try {
			// Any failure in this block, including a definition that cannot be found, is rethrown
			// wrapped in a BusinessException.
			IPersistenceService persistenceService = WorkflowHelper.getRuntimeContext().getPersistenceService();
			MxGraphSerializer MxGraphModel=new MxGraphSerializer();
			WorkflowDefinition workflowDefinition;
			workflowDefinition = persistenceService.findWorkflowDefinitionById(id);
			WorkflowProcess workflowProcess = workflowDefinition.getWorkflowProcess();
			// The stored process is serialized back to designer XML before the remaining
			// properties are copied with BeanHelper.
			workFlowInfoDTO.setMxGraphXml(MxGraphModel.toMxGraphXML(workflowProcess));
			BeanHelper.copyProperties(workFlowInfoDTO,workflowDefinition);
			return workFlowInfoDTO;
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		
	}

	@Override
	public void deleteWorkFlowDEFList(String id) throws BusinessException {
		workFlowBO.deleteWorkFlowDEFList(id);
	}

	@Override
	public WorkFlowInfoDTO validateWorkFlowDEFList( WorkFlowInfoDTO workFlowInfoDTO) throws BusinessException {
		WorkflowProcess workflowProcess = null;
		MxGraphParse MxGraphModelPaser=new MxGraphParse();
		// Only parses and validates; nothing is stored, and the same DTO is returned unchanged
		// when the process is valid.
		workflowProcess=MxGraphModelPaser.toWorkflowProcess(workFlowInfoDTO.getMxGraphXml());
		// validate returns null for a valid process, otherwise a message that is appended to the
		// thrown error.
		String check = workflowProcess.validate();        
        if (check !=null) {
        	throw new BusinessException("流程格式错误，无法发布。"+check);
		}
		return workFlowInfoDTO;
	}

	/**
	 * @param workflowlist_idlist
	 *  增加流程到分组
	 * @throws BusinessException 
	 */
	@Override
	public void addWorkFlowToGroup(List<SysWorkFlowList> workflowlist_idlist)
			throws BusinessException {
		workFlowBO.addWorkFlowToGroup(workflowlist_idlist);
	}

	/**
	 * @param workFlowDEFDTO (流程定义信息)
	 * @throws BusinessException 
	 * 发布流程 
	 */
	@Override
	public void releaseWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)
			throws BusinessException {
		workFlowBO.releaseWorkFlow(workFlowDEFDTO);
	}

	
	/**
	 * 取消流程
	 */
	@Override
	public void cancelWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)
			throws BusinessException {
		workFlowBO.cancelWorkFlow(workFlowDEFDTO);
	}

	/*
	 * 删除流程
	 */
	@Override
	public void deleteWorkFlow(WorkFlowDEFDTO workFlowDEFDTO)
			throws BusinessException {
		workFlowBO.deleteWorkFlow(workFlowDEFDTO);
	}
	
	
	/*
	 * 批准
	 * 
	 */
	@Override
	public void adoptApproval(WorkFlowHandleForm workFlowHandleForm)throws BusinessException {
		WorkItemRunner workItemRunner=new WorkItemRunner();
		// Both the work item id and the comments are set on the fresh runner before complete, the
		// call that acts on them.
		workItemRunner.initWorkItemId(workFlowHandleForm.getId());
		workItemRunner.initComments(workFlowHandleForm.getComments());
		workItemRunner.complete();
	}

	/*
	 * 拒绝
	 * 
	 */
	@Override
	public void refuseApproval(WorkFlowHandleForm workFlowHandleForm)throws BusinessException {
		WorkItemRunner workItemRunner = new WorkItemRunner();
		// Unlike approval, rejection also sets the process instance id from the form before reject
		// is called.
		workItemRunner.initProcessInstanceId(workFlowHandleForm.getProcessinstanceid());
		workItemRunner.initWorkItemId(workFlowHandleForm.getId());
		workItemRunner.initComments(workFlowHandleForm.getComments());
		workItemRunner.reject();
	}
}
