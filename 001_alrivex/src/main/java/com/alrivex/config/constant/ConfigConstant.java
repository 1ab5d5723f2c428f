/*
 * Subclasses with a no-arg constructor are found by EConfig and given the JFinal Constants.
 */
package com.alrivex.config.constant;

import com.jfinal.config.Constants;

/**
 * 配置全局配置文件
 * 
 */
public abstract class ConfigConstant{
	
	public abstract void config(Constants me);

}
