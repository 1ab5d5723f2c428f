/*
 * Keeps the current LoginInfo for each thread, so code deeper in a request can reach the logged-in
 * user without passing the request along. It is filled by createLoginInfo or setLoginInfo and read
 * by getLoginInfo or checkLoginInfo.
 */
package com.alrivex.module.comp.login;

import com.alrivex.core.exception.exception.BusinessException;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户登录信息 ThreadLocal
 * 用于存登录后的用户信息
 * @see com.alrivex.module.comp.login.LoginInfo
 */
public class LoginThreadLocal {

    /**
     * Raw ThreadLocal, so getLoginInfo casts on read. A value stays on its thread until it is
     * replaced with setLoginInfo.
     */
    private static final ThreadLocal loginThreadLocal = new ThreadLocal();

    public static LoginInfo getLoginInfo() throws BusinessException {
        if (loginThreadLocal.get() == null) {
            return null;
        } else {
            return (LoginInfo) loginThreadLocal.get();
        }
    }

    /**
     * Requires a stored LoginInfo with a system user and a non-empty login id. In extended mode
     * the id checked is the extended user's id.
     */
    public static void checkLoginInfo() throws BusinessException {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null || loginInfo.sysUserServiceDO == null) {
            throw new BusinessException("用户未正常登录，或者系统超时，请重新登录！");
        }
        String userId = loginInfo.getLoginUserId();
        if (userId == null || "".equals(userId))
            throw new BusinessException("用户未正常登录，或者系统超时，请重新登录！");
    }

    public static void createLoginInfo(HttpServletRequest request) throws BusinessException {
        LoginInfo loginInfo = new LoginInfo(request);
        setLoginInfo(loginInfo);
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        loginThreadLocal.set(loginInfo);
    }

}
