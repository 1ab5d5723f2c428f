/*
 * Request and response body for the role-permission endpoints. The controller carries its
 * properties to and from a RoleAuthDTO through BeanHelper for saving, removal and scope checks,
 * and it writes the scope-check result into msg.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class RoleAuthForm extends BaseForm {
	private String roleAuthId;
	private String roleNo;
	private String actionId;
	private String defaultBound;
	private String remark;
	private String coordinateNo;
	private String datasetId;

	/**
	 * Not a permission attribute: checkRoleAuthScope fills it with the message returned by the
	 * role service, so the caller gets that message back in the response body.
	 */
	private String msg;

	public String getRoleAuthId() {
		return roleAuthId;
	}

	public void setRoleAuthId(String roleAuthId) {
		this.roleAuthId = roleAuthId;
	}

	public String getRoleNo() {
		return roleNo;
	}

	public void setRoleNo(String roleNo) {
		this.roleNo = roleNo;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getDefaultBound() {
		return defaultBound;
	}

	public void setDefaultBound(String defaultBound) {
		this.defaultBound = defaultBound;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCoordinateNo() {
		return coordinateNo;
	}

	public void setCoordinateNo(String coordinateNo) {
		this.coordinateNo = coordinateNo;
	}

	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		this.datasetId = datasetId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
