/*
 * Stores the controller's request with ThreadLocalKit.init before the action runs, so downstream
 * code can fetch it without a parameter.
 */
package com.alrivex.interceptor;

import com.alrivex.aop.EInterceptor;
import com.alrivex.kit.ThreadLocalKit;
import com.jfinal.aop.Invocation;

/**
 * 
 * 请求拦截器，赋值request上下文
 * 
 */
public class RequestInterceptor implements EInterceptor {

    public void intercept(Invocation inv) {
        ThreadLocalKit.init(inv.getController().getRequest());
        inv.invoke();
    }

}
