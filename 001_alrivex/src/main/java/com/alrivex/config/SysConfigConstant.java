/*
 * Sets the global JFinal constants: it loads config.properties, takes dev mode from the devMode
 * key (false when the key is absent), and fixes UTF-8 encoding and JSP views.
 */
package com.alrivex.config;

import com.alrivex.config.constant.ConfigConstant;
import com.jfinal.config.Constants;
import com.jfinal.kit.PropKit;
import com.jfinal.render.ViewType;

/**
 * 全局常量：读取 config.properties，页面使用 JSP
 * 
 */
public class SysConfigConstant extends ConfigConstant {

	@Override
	public void config(Constants me) {
		// This load has to come before getBoolean, because PropKit reads keys only from the file
		// already loaded.
		PropKit.use("config.properties");
		me.setDevMode(PropKit.getBoolean("devMode", false));
		me.setEncoding("UTF-8");
		me.setViewType(ViewType.JSP);
	}

}
