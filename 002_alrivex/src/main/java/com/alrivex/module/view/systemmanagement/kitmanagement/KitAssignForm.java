/*
 * Describes one tool assignment: the target's type, number and name, a user ID, and the sql text
 * that selects the chosen tools. The class only carries these values between request and handler.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 工具分配表单
 */
public class KitAssignForm extends BaseForm {

	/** 分配对象类型：1 用户，2 用户组 */
	private String keyType;

	/** 分配对象编号 */
	private String keyNo;

	/** 分配对象名称 */
	private String keyName;

	/** 用户编号 */
	private String userId;

	/** 选中工具的查询sql */
	private String sql;

	public String getKeyType() {
		return keyType;
	}

	/**
	 * The type is stored as a string, so "1" and "2" are the meaningful values, and any other text
	 * is kept as given without complaint.
	 */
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * The sql text is stored and returned verbatim.
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}
}
