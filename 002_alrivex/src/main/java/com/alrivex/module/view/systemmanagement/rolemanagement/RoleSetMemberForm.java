/*
 * Carries one membership change: the role number, the member given by key type, number and name, a
 * query string and a message text. Every field is a String with a plain getter and setter, so
 * keeping the member fields consistent with each other is up to the code that fills the form.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class RoleSetMemberForm extends BaseForm {

	private String roleNo;

	private String keyType;

	private String keyNo;

	private String keyName;

	private String sql;

	private String msg;

	public String getRoleNo() {
		return roleNo;
	}

	public void setRoleNo(String roleNo) {
		this.roleNo = roleNo;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getKeyNo() {
		return keyNo;
	}

	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
