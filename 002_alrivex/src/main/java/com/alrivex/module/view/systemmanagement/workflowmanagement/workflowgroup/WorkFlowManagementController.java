/*
 * Spring MVC controller for the workflow management pages, split into three areas: workflow
 * groups, workflow list entries, and the organisation and user conditions attached to an entry.
 * Handlers share URL paths and are told apart by the frameControlSubmitFunction request parameter.
 * Init handlers return a ModelAndView built from the form's toMap(). The others take a JSON body,
 * call IWorkFlowBS, and return the same form with a message to show, most also setting
 * frameControlOption to edit. Every persistent change goes through the single injected workFlowBS.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowgroup;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.datamodel.workflow.SysWorkFlowCondition;
import com.alrivex.module.comp.workflow.bs.IWorkFlowBS;
import com.alrivex.module.comp.workflow.dto.WorkFlowConditionDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowGRPDTO;
import com.alrivex.module.comp.workflow.dto.WorkFlowListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 工作流管理
 */
@Controller
@RequestMapping("/frame/systemmanagement/workflowmanagement/workflowgroup")
public class WorkFlowManagementController extends BaseController {
	
	/**
	 * Chosen by the bean name WorkFlowBS, so another IWorkFlowBS implementation in the context
	 * does not make the injection ambiguous.
	 */
	@Autowired
	@Qualifier("WorkFlowBS")
	private IWorkFlowBS workFlowBS;
	
	/*
	 * 工作流组
	 */
	// 初始化工作流组列表
	@RequestMapping(value = "workflowgrouplist", 
			params = "frameControlSubmitFunction=init", 
			method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initWorkFlowGrpList() throws Exception {
		// The list page needs only the program number from the system configuration; no group data
		// is loaded here.
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView(
				"frame/systemmanagement/workflowmanagement/workflowgroup/workflowgrouplist", formMap);
		return modelAndView;
	}
	
	// 初始化工作组管理
	@RequestMapping(value = "workflowgrpmanagement",
			params = "frameControlSubmitFunction=init", 
			method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initWorkFlowGRPManagement(WorkFlowGRPForm workFlowGRPForm) throws Exception {
		// An empty id means a new group: the form goes to the view as received, without the edit
		// option. A non-empty id loads the group and copies the DTO into the form, the first
		// argument of copyProperties being the target.
		String group_Id = workFlowGRPForm.getGroup_Id();
		if (!StringHelper.isEmpty(group_Id)) {
			WorkFlowGRPDTO workFlowGRPDTO = workFlowBS.loadWorkFlowGRPById(group_Id);
			BeanHelper.copyProperties(workFlowGRPForm, workFlowGRPDTO);
			workFlowGRPForm.setFrameControlOption("edit");
		}
		
		Map<String, Object> formMap = workFlowGRPForm.toMap();
		ModelAndView modelAndView = new ModelAndView(
				"frame/systemmanagement/workflowmanagement/workflowgroup/workflowgrpmanagement", formMap);
		return modelAndView;
	}
	
	// 保存组
	@RequestMapping(value = "workflowgroupmanagement", 
			params = "frameControlSubmitFunction=saveWorkFlowGrouop", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowGRPForm saveWorkFlowGrouop(@RequestBody WorkFlowGRPForm workFlowGRPForm) throws Exception {
	
		// The form is copied into a fresh DTO, saved, and the DTO is copied back, so whatever the
		// DTO holds after saving is what the client receives; the form is then marked edit.
		WorkFlowGRPDTO workFlowGRPDTO = new WorkFlowGRPDTO();
		BeanHelper.copyProperties(workFlowGRPDTO, workFlowGRPForm);
		workFlowBS.saveWorkFlowGrouop(workFlowGRPDTO);
		
		BeanHelper.copyProperties(workFlowGRPForm, workFlowGRPDTO);
		workFlowGRPForm.setFrameControlOption("edit");
		workFlowGRPForm.setFrameControlBackMessage(WorkFlowGRPForm.MSG_TYPE_SHOW, "保存成功！");
		
		return workFlowGRPForm;
	}
	
	// 删除组
	@RequestMapping(value = "workflowgroupmanagement", 
			params = "frameControlSubmitFunction=deleteWorkFlowGrouop", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowGRPForm deleteWorkFlowGrouop(@RequestBody WorkFlowGRPForm workFlowGRPForm) throws Exception {
		// Without a group id no delete is attempted, and the form comes back unchanged with no
		// message.
		if (StringHelper.isNotEmpty(workFlowGRPForm.getGroup_Id())) {
			workFlowBS.deleteWorkFlowGrouop(workFlowGRPForm.getGroup_Id());
			workFlowGRPForm.setFrameControlOption("edit");
			workFlowGRPForm.setFrameControlBackMessage(WorkFlowGRPForm.MSG_TYPE_SHOW, "删除成功！");
		}
		return workFlowGRPForm;
	}
	
	/*
	 * 工作流
	 */
	
	// 初始化工作流管理
	@RequestMapping(value = "workflowlist",
			params = "frameControlSubmitFunction=init",
			method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initWorkFlowList(WorkFlowListForm workFlowListForm) throws Exception {
		// Same pattern as the group init: an empty workFlowList_Id renders a blank form; otherwise
		// the entry is loaded and copied in and the option set to edit.
		String workFlowList_Id = workFlowListForm.getWorkFlowList_Id();
		if (!StringHelper.isEmpty(workFlowList_Id)) {
			WorkFlowListDTO workFlowListDTO = workFlowBS.loadWorkFlowListById(workFlowList_Id);
			BeanHelper.copyProperties(workFlowListForm, workFlowListDTO);
			workFlowListForm.setFrameControlOption("edit");
		}
		
		Map<String, Object> formMap = workFlowListForm.toMap();
		ModelAndView modelAndView = new ModelAndView(
				"frame/systemmanagement/workflowmanagement/workflowgroup/workflowlist", formMap);
		return modelAndView;
	}
	
	// 保存工作流
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=saveWorkFlowList", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowListForm saveWorkFlowList(@RequestBody WorkFlowListForm workFlowListForm) throws Exception {
		
		// Save round trip as for groups: form to a new DTO, service call, then DTO back into the
		// form.
		WorkFlowListDTO workFlowListDTO = new WorkFlowListDTO();
		BeanHelper.copyProperties(workFlowListDTO, workFlowListForm);
		workFlowBS.saveWorkFlowList(workFlowListDTO);
		
		BeanHelper.copyProperties(workFlowListForm, workFlowListDTO);
		workFlowListForm.setFrameControlOption("edit");
		workFlowListForm.setFrameControlBackMessage(WorkFlowListForm.MSG_TYPE_SHOW, "保存成功！");
		
		return workFlowListForm;
	}
	// 删除工作流
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=deleteWorkFlowList", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowListForm deleteWorkFlowList(@RequestBody WorkFlowListForm workFlowListForm) throws Exception {
		// As with groups, an empty id skips both the delete and the message.
		if (StringHelper.isNotEmpty(workFlowListForm.getWorkFlowList_Id())) {
			workFlowBS.deleteWorkFlowList(workFlowListForm.getWorkFlowList_Id());
			workFlowListForm.setFrameControlOption("edit");
			workFlowListForm.setFrameControlBackMessage(WorkFlowListForm.MSG_TYPE_SHOW, "删除成功！");
		}
		return workFlowListForm;
	}
	
	// 保存机构
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=addOrgToWorkFlow", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowConditionForm addOrgToWorkFlow(@RequestBody WorkFlowConditionForm workFlowConditionForm) throws Exception {
		
		// Collects rebuilt conditions; used only when a userId is given.
		List<SysWorkFlowCondition> workFlowConditions = new ArrayList<SysWorkFlowCondition>();
		WorkFlowConditionDTO workFlowConditionDTO = new WorkFlowConditionDTO();
		
		// Without a userId, the client's list is used as it stands. With a userId, each entry
		// gives its orgId, workFlowList_Id and valid, and the form's userId is stamped on every
		// copy. For example, userId u1 with entries for orgs A and B yields (A, u1) and (B, u1).
		// The list must be non-null on that branch, since size() is called on it.
		if(StringHelper.isEmpty(workFlowConditionForm.getUserId())){
			workFlowConditionForm.setSysWorkFlowConditions(workFlowConditionForm.getWorkflowcondition_idlist());
		}else {
			for(int i =0;i<workFlowConditionForm.getWorkflowcondition_idlist().size();i++){
				SysWorkFlowCondition sysWorkFlowCondition = new SysWorkFlowCondition();
				sysWorkFlowCondition.setOrgId(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getOrgId());
				sysWorkFlowCondition.setWorkFlowList_Id(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getWorkFlowList_Id());
				sysWorkFlowCondition.setUserId(workFlowConditionForm.getUserId());
				sysWorkFlowCondition.setValid(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getValid());
				workFlowConditions.add(sysWorkFlowCondition);
			}
			workFlowConditionForm.setSysWorkFlowConditions(workFlowConditions);
		}
		
		// Only the form-level list id, the condition id and the final condition list reach the
		// service, which serves both this handler and addUserToWorkFlow.
		workFlowConditionDTO.setWorkFlowList_Id(workFlowConditionForm.getWorkFlowList_Id());
		workFlowConditionDTO.setWorkFlowCondition_Id(workFlowConditionForm.getWorkFlowCondition_Id());
		workFlowConditionDTO.setSysWorkFlowConditions(workFlowConditionForm.getSysWorkFlowConditions());
		workFlowBS.addOrgOrUserToWorkFlow(workFlowConditionDTO);
		
		workFlowConditionForm.setFrameControlOption("edit");
		workFlowConditionForm.setFrameControlBackMessage(WorkFlowConditionForm.MSG_TYPE_SHOW, "保存成功！");
		
		return workFlowConditionForm;
	}
	
	// 保存人员
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=addUserToWorkFlow", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowConditionForm addUserToWorkFlow(@RequestBody WorkFlowConditionForm workFlowConditionForm) throws Exception {
		
		List<SysWorkFlowCondition> workFlowConditions = new ArrayList<SysWorkFlowCondition>();
		WorkFlowConditionDTO workFlowConditionDTO = new WorkFlowConditionDTO();
		
		// Mirror of addOrgToWorkFlow with the roles swapped. Without an orgId the list passes
		// through; otherwise each entry keeps its userId, workFlowList_Id and valid and takes the
		// form's orgId. So orgId o1 with users x and y gives (x, o1) and (y, o1).
		if(StringHelper.isEmpty(workFlowConditionForm.getOrgId())){
			workFlowConditionForm.setSysWorkFlowConditions(workFlowConditionForm.getWorkflowcondition_idlist());
		}else{
			for(int i =0;i<workFlowConditionForm.getWorkflowcondition_idlist().size();i++){
				SysWorkFlowCondition sysWorkFlowCondition = new SysWorkFlowCondition();
				sysWorkFlowCondition.setUserId(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getUserId());
				sysWorkFlowCondition.setWorkFlowList_Id(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getWorkFlowList_Id());
				sysWorkFlowCondition.setOrgId(workFlowConditionForm.getOrgId());
				sysWorkFlowCondition.setValid(workFlowConditionForm.getWorkflowcondition_idlist().get(i).getValid());
				workFlowConditions.add(sysWorkFlowCondition);
			}
			workFlowConditionForm.setSysWorkFlowConditions(workFlowConditions);
		}
		
		// Same DTO and service call as addOrgToWorkFlow; only the way the list was built differs.
		workFlowConditionDTO.setWorkFlowList_Id(workFlowConditionForm.getWorkFlowList_Id());
		workFlowConditionDTO.setWorkFlowCondition_Id(workFlowConditionForm.getWorkFlowCondition_Id());
		workFlowConditionDTO.setSysWorkFlowConditions(workFlowConditionForm.getSysWorkFlowConditions());
		workFlowBS.addOrgOrUserToWorkFlow(workFlowConditionDTO);
		
		workFlowConditionForm.setFrameControlOption("edit");
		workFlowConditionForm.setFrameControlBackMessage(WorkFlowConditionForm.MSG_TYPE_SHOW, "保存成功！");
		
		return workFlowConditionForm;
	}
	
	// 删除对应的人员或机构
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=deleteWorkFlowCondition", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowConditionForm deleteWorkFlowCondition(@RequestBody WorkFlowConditionForm workFlowConditionForm) throws Exception {
				
		// The list id and the sql text from the body go to the service as given;
		// frameControlOption is not changed here, unlike in the save handlers and the two add
		// handlers.
		workFlowBS.deleteWorkFlowCondition(workFlowConditionForm.getWorkFlowList_Id(), workFlowConditionForm.getSql());
		
		workFlowConditionForm.setFrameControlBackMessage(WorkFlowConditionForm.MSG_TYPE_SHOW, "删除成功！");
		return workFlowConditionForm;
	}
	
	// 添加工作流到流程组
	@RequestMapping(value = "workflowlistmanagement", 
			params = "frameControlSubmitFunction=addWorkFlowToGroup", 
			method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public WorkFlowListForm addWorkFlowToGroup(@RequestBody WorkFlowListForm workFlowListForm) throws Exception {
				
		// The whole workflowlist_idlist goes to the service in one call; no other field of the
		// form is used, and the form returns with only a message added.
		workFlowBS.addWorkFlowToGroup(workFlowListForm.getWorkflowlist_idlist());
		
		workFlowListForm.setFrameControlBackMessage(WorkFlowListForm.MSG_TYPE_SHOW, "保存成功！");
		return workFlowListForm;
	}
}
