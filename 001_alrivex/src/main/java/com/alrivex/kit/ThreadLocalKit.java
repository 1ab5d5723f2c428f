/*
 * Holds one HttpServletRequest per thread: init stores it, and getRequest reads it back on the
 * same thread.
 */
package com.alrivex.kit;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 保存当前线程的 request，供拿不到 Controller 的地方（如 Service 拦截器）使用
 * 
 */
public class ThreadLocalKit {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

    /**
     * Must run on the request thread before getRequest; a later call replaces the earlier value.
     */
    public static void init(HttpServletRequest request) {
        REQUEST.set(request);
    }

    /**
     * 非请求线程（如后台线程）返回 null
     */
    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

}
