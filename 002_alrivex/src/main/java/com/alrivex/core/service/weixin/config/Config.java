/*
 * Holds a shared protocol constant: grant_type set to client_credential.
 */
package com.alrivex.core.service.weixin.config;

/**
 * 类功能描述：协议公共参数定义类
 */
public interface Config {
	public static final String grant_type = "client_credential";
}
