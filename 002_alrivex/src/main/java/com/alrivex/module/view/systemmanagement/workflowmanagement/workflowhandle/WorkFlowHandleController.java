/*
 * Backs the workflow pending/handled list pages and the approve/reject actions. The two init
 * handlers render a view named after the page, with the configured program number in the model;
 * the management page also carries the submitted form's fields via toMap. The two approval
 * handlers share one URL and are told apart by the frameControlSubmitFunction parameter. Each
 * passes the JSON-bound form to the workflow business service, sets edit mode and a display
 * message on it, and returns that same object as the response body.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowhandle;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.workflow.bs.IWorkFlowBS;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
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
 * 工作流待办,已办列表
 */
@Controller
@RequestMapping("/frame/systemmanagement/workflowmanagement/workflowhandle")
public class WorkFlowHandleController extends BaseController {
	/**
	 * Resolved by the bean name WorkFlowBS; both approval handlers delegate to it.
	 */
	@Autowired
	@Qualifier("WorkFlowBS")
	private IWorkFlowBS workFlowBS;

	/**
	 * 工作流TEST列表界面初始化
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping(value = "workflowhandlelist", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowTestList() throws Exception {
		Map formMap = new HashMap();
		// Read from the system configuration on each request and handed to the view as programNo.
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workflowhandle/workflowhandlelist", formMap);
		return modelAndView;
	}

	@SuppressWarnings({ "unchecked" })
	@RequestMapping(value = "workflowhandlemanagement", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initWorkFlowHandleManagement(WorkFlowHandleForm workFlowHandleForm) throws Exception {
		// Starting from the form's own map keeps whatever the caller submitted, such as an id or
		// processinstanceid, available to the view alongside programNo.
		Map formMap = workFlowHandleForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/workflowmanagement/workflowhandle/workflowhandlemanagement", formMap);
		return modelAndView;
	}

	@SuppressWarnings("unchecked")
	@RequestMapping(value = "workflowapproval", params = { "frameControlSubmitFunction=adoptApproval" }, method = { RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	WorkFlowHandleForm adoptApproval(@RequestBody WorkFlowHandleForm workFlowHandleForm) throws Exception {
		// The service call runs first; if it throws, the exception propagates and no success
		// message is set on the form.
		workFlowBS.adoptApproval(workFlowHandleForm);
		workFlowHandleForm.setFrameControlOption("edit");
		workFlowHandleForm.setFrameControlBackMessage(WorkFlowHandleForm.MSG_TYPE_SHOW, "审批通过！");
		return workFlowHandleForm;
	}

	@SuppressWarnings("unchecked")
	@RequestMapping(value = "workflowapproval", params = { "frameControlSubmitFunction=refuseApproval" }, method = { RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	WorkFlowHandleForm refuseApproval(@RequestBody WorkFlowHandleForm workFlowHandleForm) throws Exception {
		workFlowBS.refuseApproval(workFlowHandleForm);
		// Same response shape as adoptApproval, differing only in the service method called and
		// the rejection message.
		workFlowHandleForm.setFrameControlOption("edit");
		workFlowHandleForm.setFrameControlBackMessage(WorkFlowHandleForm.MSG_TYPE_SHOW, "审批不通过！");
		return workFlowHandleForm;
	}

}
