/*
 * Carries a single sign-on token request: a grant type, either user credentials or a refresh
 * token, and the user and token ids. It stores the values without checking them.
 */
package com.alrivex.module.view.login;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 类   名：UserSsoFrom
 * 功能描述： 单点登录 token 请求表单
 */
public class UserSsoFrom extends BaseForm {

	/** 用户编号 */
	private String userId;

	/** 令牌 */
	private String ssoId;

	/** 刷新令牌 */
	private String refreshToken;

	/** 授权方式：password 或 refreshtoken */
	private String grantType;

	/** password 方式下为 json：loginType、userId、loginMethod、extUserId */
	private String username;

	/** 密码 */
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSsoId() {
		return ssoId;
	}

	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Free text; no check here limits it to password or refreshtoken.
	 */
	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	/**
	 * username and userId are separate properties despite their similar names, so setting one
	 * leaves the other unchanged.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
