/*
 * Holds a signed-in user's basic details: id, name, department and unit each as a code plus a
 * display name, and a language. All seven are Strings stored and returned unchanged, with nothing
 * derived, so a name field keeps whatever was set even if its code changes. Each of these
 * properties also exists in UserForm under the same name.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 登录用户信息表单
 */
public class UserInfoForm extends BaseForm {

	private String userId;

	private String userName;

	private String department;

	private String departmentName;

	private String unit;

	private String unitName;

	private String language;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
