/*
 * Works out the client IP from proxy headers, falling back to the socket address.
 */
package com.alrivex.kit;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Web 请求工具
 * 
 */
public class WebKit {

    /**
     * 客户端 IP：依次取代理头 x-forwarded-for、Proxy-Client-IP、WL-Proxy-Client-IP，
     * 都没有时取 remoteAddr；多级代理时取逗号列表中第一个有效的地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("x-forwarded-for");
        if (isUnknown(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (isUnknown(ip)) {
            ip = request.getRemoteAddr();
        }
        if (ip != null) {
            for (String item : ip.split(",")) {
                if (!isUnknown(item.trim())) {
                    return item.trim();
                }
            }
        }
        // Reached only when the value is null or when every item is unknown or empty, e.g. ",";
        // the raw string is then returned as it is.
        return ip;
    }

    private static boolean isUnknown(String ip) {
        // The test ignores case, so Unknown and UNKNOWN also count as missing.
        return ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip);
    }

}
