package com.alrivex.plugin;

import com.jfinal.plugin.IPlugin;

/**
 * 可取名字的插件
 */
public interface EPlugin extends IPlugin {
	/**
	 * @return 插件名称
	 */
	String getName();
}
