/*
 * Pairs a user id with a query string. Both are Strings held as given, the same shape as
 * RoleAssignForm.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import com.alrivex.web.mvc.controller.BaseForm;

public class UserSetUserGroupForm extends BaseForm {

	private String userId;

	private String sql;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
