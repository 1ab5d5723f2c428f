/*
 * Carries a login request: user id, password, user name, login type and method, and a list of
 * virtual user ids for extended users. It only stores these values and checks none of them.
 */
package com.alrivex.module.view.login;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 类   名：LoginForm
 * 功能描述： 登录表单
 */
public class LoginForm extends BaseForm {

	/** 用户编号 */
	private String userId;

	/** 密码 */
	private String password;

	/** 用户名称 */
	private String userName;

	/** 登录类型：ExtUser 时可按扩展用户登录 */
	private String loginType;

	/** 登录方式 */
	private String loginMethod;

	/** 扩展用户所属的虚拟用户编号 */
	private List<String> extUserIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Held as free text; nothing here restricts it to the ExtUser value or to any other value.
	 */
	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getLoginMethod() {
		return loginMethod;
	}

	public void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public List<String> getExtUserIdList() {
		return extUserIdList;
	}

	public void setExtUserIdList(List<String> extUserIdList) {
		this.extUserIdList = extUserIdList;
	}
}
