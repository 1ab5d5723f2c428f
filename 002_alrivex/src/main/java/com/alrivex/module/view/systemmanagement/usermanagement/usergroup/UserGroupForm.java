/*
 * Holds one user group's properties for the management page and its JSON actions. The controller
 * copies it to and from UserGroupDTO, and toMap from BaseForm turns it into the page model, so
 * renaming a getter or setter changes both what is copied and what the page sees.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import com.alrivex.web.mvc.controller.BaseForm;

public class UserGroupForm extends BaseForm {

	private String groupNo;
	
	/**
	 * For a new group this is filled from system config rather than from the request.
	 */
	private String programNo;
	
	private String supGroupNo;
	
	private String groupName;
	
	private String remark;
	
	private String dirNo;

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getSupGroupNo() {
		return supGroupNo;
	}

	public void setSupGroupNo(String supGroupNo) {
		this.supGroupNo = supGroupNo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}
}
