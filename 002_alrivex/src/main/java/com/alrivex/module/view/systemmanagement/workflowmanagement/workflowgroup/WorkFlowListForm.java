/*
 * Holds one workflow list entry for the workflow pages. Init fills it from a WorkFlowListDTO
 * loaded by workFlowList_Id and renders it through toMap(). Save and delete receive it as a JSON
 * body, and save copies it into a new DTO and back again after the service call. An empty
 * workFlowList_Id leaves the page blank on init and makes delete do nothing.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowgroup;

import com.alrivex.datamodel.workflow.SysWorkFlowList;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class WorkFlowListForm extends BaseForm {

	// 工作流程
	private String workFlowList_Id;

	// 流程组
	private String group_Id;

	// 流程Id
	private String process_Id;

	// 流程初始化处理类
	private String ann_Process_Initializa_Handler;

	// 流程结束处理类
	private String ann_Process_End_Handler;

	// 备注
	private String remark;
	
	/**
	 * The handler that adds workflows to a group passes this whole list to the service in a single
	 * call.
	 */
	private List<SysWorkFlowList> workflowlist_idlist;

	public List<SysWorkFlowList> getWorkflowlist_idlist() {
		return workflowlist_idlist;
	}

	public void setWorkflowlist_idlist(List<SysWorkFlowList> workflowlist_idlist) {
		this.workflowlist_idlist = workflowlist_idlist;
	}

	public String getWorkFlowList_Id() {
		return workFlowList_Id;
	}

	public void setWorkFlowList_Id(String workFlowList_Id) {
		this.workFlowList_Id = workFlowList_Id;
	}

	public String getGroup_Id() {
		return group_Id;
	}

	public void setGroup_Id(String group_Id) {
		this.group_Id = group_Id;
	}

	public String getProcess_Id() {
		return process_Id;
	}

	public void setProcess_Id(String process_Id) {
		this.process_Id = process_Id;
	}

	public String getAnn_Process_Initializa_Handler() {
		return ann_Process_Initializa_Handler;
	}

	public void setAnn_Process_Initializa_Handler(
			String ann_Process_Initializa_Handler) {
		this.ann_Process_Initializa_Handler = ann_Process_Initializa_Handler;
	}

	public String getAnn_Process_End_Handler() {
		return ann_Process_End_Handler;
	}

	public void setAnn_Process_End_Handler(String ann_Process_End_Handler) {
		this.ann_Process_End_Handler = ann_Process_End_Handler;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
