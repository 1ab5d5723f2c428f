/*
 * Subclasses with a no-arg constructor are found by EConfig and given the JFinal Handlers.
 */
package com.alrivex.config.handler;

import com.jfinal.config.Handlers;

/**
 * 配置全局配置文件
 * 
 */
public abstract class ConfigHandler{
	
	public abstract void config(Handlers me);

}
