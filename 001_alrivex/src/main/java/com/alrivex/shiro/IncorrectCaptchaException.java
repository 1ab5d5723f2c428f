/*
 * An AuthenticationException subtype, so a wrong captcha can be told apart from other login
 * failures.
 */
package com.alrivex.shiro;

import org.apache.shiro.authc.AuthenticationException;

/**
 * 验证码错误
 */
public class IncorrectCaptchaException extends AuthenticationException {

	private static final long serialVersionUID = 1L;
}
