/*
 * Keeps one ServiceInfo per calling thread in a static ThreadLocal, so each thread reads back only
 * the value it set itself.
 */
package com.alrivex.core.service.serviceinfo;

import com.alrivex.core.exception.exception.BusinessException;

public class ServiceThreadLocal {
    // 利用了ThreadLocal，到各自的调用的线程中的值中去取
    private static final ThreadLocal serviceThreadLocal = new ThreadLocal();

    public ServiceThreadLocal() {

    }

    public static ServiceInfo getServiceInfo() throws BusinessException {
        // A thread that never called setServiceInfo gets null.
        if (null == serviceThreadLocal.get()) {
            return null;
        } else {
            return (ServiceInfo) serviceThreadLocal.get();
        }
    }

    public static void setServiceInfo(ServiceInfo serviceInfo) {
        serviceThreadLocal.set(serviceInfo);
    }

}
