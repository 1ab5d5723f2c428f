/*
 * Request body for adding users to a group or removing them; the controller passes groupNo and the
 * sql text to the service unchanged.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import com.alrivex.web.mvc.controller.BaseForm;

public class UserGroupSetUserForm extends BaseForm {

	private String groupNo;
	
	private String sql;

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
