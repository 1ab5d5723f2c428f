/*
 * Subclasses with a no-arg constructor are found by EConfig and given the JFinal Routes.
 */
package com.alrivex.config.route;

import com.jfinal.config.Routes;

/**
 * 配置全局配置文件
 * 
 */
public abstract class ConfigRoute{
	
	public abstract void config(Routes me);

}
