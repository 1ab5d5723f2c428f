/*
 * Returns an OAuth token pair to the client: the access token, the refresh token, the validity
 * length and the header prefix that goes before the token.
 */
package com.alrivex.module.view.login;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 类   名：OAuthTokenForm
 * 功能描述： oAuth token 返回表单
 */
public class OAuthTokenForm extends BaseForm {

	/** 令牌 */
	private String token;

	/** 刷新令牌 */
	private String refreshToken;

	/** 有效时长 */
	private int expiresIn;

	/** 令牌头，如 "Bearer " */
	private String tokenHead;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * A primitive int, so an unset value reads as 0 rather than null.
	 */
	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getTokenHead() {
		return tokenHead;
	}

	public void setTokenHead(String tokenHead) {
		this.tokenHead = tokenHead;
	}
}
