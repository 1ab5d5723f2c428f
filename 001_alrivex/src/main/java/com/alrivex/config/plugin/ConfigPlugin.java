/*
 * Subclasses with a no-arg constructor are found by EConfig and given the JFinal Plugins.
 */
package com.alrivex.config.plugin;

import com.jfinal.config.Plugins;

/**
 * 配置全局配置文件
 * 
 */
public abstract class ConfigPlugin{
	
	public abstract void config(Plugins me);

}
