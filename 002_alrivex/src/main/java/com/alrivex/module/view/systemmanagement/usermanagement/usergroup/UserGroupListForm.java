/*
 * Request and reply body of the updateuseringroup action, describing one user's entry in a group.
 * The controller copies it into SysUserGroupListDO before the update and back again afterwards, so
 * its property names decide which values reach the service.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Date;

public class UserGroupListForm extends BaseForm {

	private String groupNo;
	
	private String userId;
	
	private String adminFlag;
	
	/**
	 * Request JSON binds to these fields through their setter names, so clients must send
	 * vaildDateStart and vaildDateEnd spelled exactly as written here.
	 */
	private Date vaildDateStart;
	
	private Date vaildDateEnd;
	
	private String remark;

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAdminFlag() {
		return adminFlag;
	}

	public void setAdminFlag(String adminFlag) {
		this.adminFlag = adminFlag;
	}

	public Date getVaildDateStart() {
		return vaildDateStart;
	}

	public void setVaildDateStart(Date vaildDateStart) {
		this.vaildDateStart = vaildDateStart;
	}

	public Date getVaildDateEnd() {
		return vaildDateEnd;
	}

	public void setVaildDateEnd(Date vaildDateEnd) {
		this.vaildDateEnd = vaildDateEnd;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
