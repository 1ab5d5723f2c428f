/*
 * Registers one JFinal handler, which puts the application's context path on each request as an
 * attribute named ctx.
 */
package com.alrivex.config;

import com.alrivex.config.handler.ConfigHandler;
import com.jfinal.config.Handlers;
import com.jfinal.ext.handler.ContextPathHandler;

/**
 * 页面中用 ${ctx} 取得应用的上下文路径
 * 
 */
public class SysConfigHandler extends ConfigHandler {

	@Override
	public void config(Handlers me) {
		me.add(new ContextPathHandler("ctx"));
	}

}
