/*
 * Holds a user id and a query string as a pair; both Strings pass through their accessors
 * unchanged and unchecked.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class RoleAssignForm extends BaseForm {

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
