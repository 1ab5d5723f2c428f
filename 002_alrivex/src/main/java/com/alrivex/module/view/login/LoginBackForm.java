/*
 * Holds only the user id and name sent back after login; because it has no password field, it
 * cannot carry one.
 */
package com.alrivex.module.view.login;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 类   名：LoginBackForm
 * 功能描述： 登录返回表单，由登录表单复制而来，不带密码
 */
public class LoginBackForm extends BaseForm {

	/** 用户编号 */
	private String userId;

	/** 用户名称 */
	private String userName;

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
}
