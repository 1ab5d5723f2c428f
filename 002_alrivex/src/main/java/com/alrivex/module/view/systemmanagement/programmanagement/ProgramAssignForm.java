/*
 * Carries the target of an assignment, given by key type, number and name, together with a query
 * string for the selected entries. The accessors store and return each String unchanged, with no
 * check on any of them, including the range of keyType.
 */
package com.alrivex.module.view.systemmanagement.programmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 系统分配表单
 */
public class ProgramAssignForm extends BaseForm {

	/** 分配对象类型：1 用户，2 用户组 */
	private String keyType;

	/** 分配对象编号 */
	private String keyNo;

	/** 分配对象名称 */
	private String keyName;

	/** 选中系统的查询sql */
	private String sql;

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
}
