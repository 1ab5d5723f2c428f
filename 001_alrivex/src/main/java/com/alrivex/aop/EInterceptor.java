package com.alrivex.aop;

import com.jfinal.aop.Interceptor;

/**
 * 所有拦截器继承此接口
 * 
 */
public interface EInterceptor extends Interceptor {

}
