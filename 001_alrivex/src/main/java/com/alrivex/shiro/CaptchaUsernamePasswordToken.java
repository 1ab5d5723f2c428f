/*
 * Shiro username and password token that also carries the captcha text typed on the form; the
 * captcha is set once in the constructor and can only be read afterwards.
 */
package com.alrivex.shiro;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * 带验证码的用户名密码令牌，用户名可以是账号或手机号
 */
public class CaptchaUsernamePasswordToken extends UsernamePasswordToken {

	private static final long serialVersionUID = 1L;

	private String captcha;

	public CaptchaUsernamePasswordToken(String username, String password, boolean rememberMe, String host, String captcha) {
		super(username, password, rememberMe, host);
		this.captcha = captcha;
	}

	public String getCaptcha() {
		return captcha;
	}

}
