/*
 * Carries the request body for the controller's condition endpoints, which link organisations or
 * users to a workflow list entry. The add handlers read userId or orgId together with
 * workflowcondition_idlist, put the final list into sysWorkFlowConditions, and copy the ids and
 * that list into a WorkFlowConditionDTO. The delete handler reads only workFlowList_Id and sql.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowgroup;

import com.alrivex.datamodel.workflow.SysWorkFlowCondition;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class WorkFlowConditionForm extends BaseForm {
	
	private String workFlowCondition_Id;

	private String workFlowList_Id;
	
	/**
	 * Passed unchanged, together with workFlowList_Id, as the second argument of the service's
	 * delete-condition call.
	 */
	private String sql;

	private String userId;

	private String orgId;

	/**
	 * Output of the add handlers: set either to the incoming list as it stands or to a rebuilt
	 * list, then handed to the DTO.
	 */
	private List<SysWorkFlowCondition> sysWorkFlowConditions;

	private List<SysWorkFlowCondition> workflowcondition_idlist;

	private String valid;
	
	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
	
	public String getWorkFlowCondition_Id() {
		return workFlowCondition_Id;
	}

	public void setWorkFlowCondition_Id(String workFlowCondition_Id) {
		this.workFlowCondition_Id = workFlowCondition_Id;
	}

	public String getWorkFlowList_Id() {
		return workFlowList_Id;
	}

	public void setWorkFlowList_Id(String workFlowList_Id) {
		this.workFlowList_Id = workFlowList_Id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public List<SysWorkFlowCondition> getWorkflowcondition_idlist() {
		return workflowcondition_idlist;
	}

	public void setWorkflowcondition_idlist(
			List<SysWorkFlowCondition> workflowcondition_idlist) {
		this.workflowcondition_idlist = workflowcondition_idlist;
	}

	public List<SysWorkFlowCondition> getSysWorkFlowConditions() {
		return sysWorkFlowConditions;
	}

	public void setSysWorkFlowConditions(
			List<SysWorkFlowCondition> sysWorkFlowConditions) {
		this.sysWorkFlowConditions = sysWorkFlowConditions;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
