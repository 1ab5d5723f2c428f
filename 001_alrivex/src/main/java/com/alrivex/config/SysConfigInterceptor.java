/*
 * Registers the action interceptors that apply to all controllers and a service interceptor that
 * is picked by a regex on the method.
 */
package com.alrivex.config;

import com.alrivex.config.interceptor.ConfigInterceptor;
import com.alrivex.interceptor.ActionLogInterceptor;
import com.alrivex.interceptor.DefaultAddFieldByMethodRegex;
import com.alrivex.interceptor.RequestInterceptor;
import com.alrivex.shiro.ShiroInterceptor;
import com.jfinal.config.Interceptors;

/**
 * 全局拦截器：请求上下文、权限、操作日志；service 的 save 方法自动填写创建/修改人信息
 * 
 */
public class SysConfigInterceptor extends ConfigInterceptor {

	@Override
	public void config(Interceptors me) {
		// JFinal runs global action interceptors in the order they are added, so
		// RequestInterceptor wraps the Shiro check and the action log.
		me.add(new RequestInterceptor());
		me.add(new ShiroInterceptor());
		me.add(new ActionLogInterceptor());
		// The pattern is a regex, so the dot before save is escaped and the parentheses are
		// escaped too.
		me.addGlobalServiceInterceptor(new DefaultAddFieldByMethodRegex(".*Service\\.save\\(.*\\)"));
	}

}
