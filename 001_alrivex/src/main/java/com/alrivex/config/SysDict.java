package com.alrivex.config;

import com.alrivex.config.constant.Dict;

/**
 * 所有全局变量定义在此
 * 
 */
public abstract class SysDict extends Dict{
	
	/**
	 * session用户账户
	 */
	public static final String ACCOUNT = "_account";
	
	/**
	 * 用户拥有角色id
	 */
	public static final String ROLE = "role_ids";
	
}
