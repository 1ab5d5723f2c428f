package com.alrivex.config.render;

/**
 * 配置全局配置文件
 * 自定义render请在此注册
 * 
 */
public abstract class ERender{
	
}
