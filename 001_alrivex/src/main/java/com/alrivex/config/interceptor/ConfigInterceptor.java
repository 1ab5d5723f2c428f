/*
 * Subclasses with a no-arg constructor are found by EConfig and given the JFinal Interceptors.
 */
package com.alrivex.config.interceptor;

import com.jfinal.config.Interceptors;

/**
 * 配置全局配置文件
 * 
 */
public abstract class ConfigInterceptor{
	
	public abstract void config(Interceptors me);

}
