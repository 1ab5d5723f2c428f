/*
 * Keeps a process-wide map from actionKey to permission handler, filled by add, read on each
 * action through getAuthzHandler and emptied by reset. It also holds fixed names for the Shiro
 * caches, the login and unauthorized pages, and the session key for the saved request.
 */
package com.alrivex.ext.shiro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.authz.annotation.Logical;

/**
 * URL 权限规则（actionKey → 权限检查）及 Shiro 相关的常量
 */
public class ShiroKit {

	/**
	 * 认证信息缓存名
	 */
	public static String authenticationCacheName = "shiro-authenticationCache";

	/**
	 * 授权信息缓存名
	 */
	public static String authorizationCacheName = "shiro-authorizationCache";

	/**
	 * 未登录时显示的页面
	 */
	private static final String LOGIN_URL = "/login.jsp";

	/**
	 * 没有权限时显示的页面
	 */
	private static final String UNAUTHORIZED_URL = "/unauthorized.jsp";

	/**
	 * 未登录时保存原请求 actionKey 的 session 键
	 */
	private static final String SAVED_REQUEST_KEY = "_savedRequestActionKey";

	/**
	 * ConcurrentHashMap allows reads and writes from many threads at once, but it rejects null
	 * keys and values, so a null actionKey throws NullPointerException in add and in
	 * getAuthzHandler.
	 */
	private static final Map<String, AuthzHandler> authzMaps = new ConcurrentHashMap<String, AuthzHandler>();

	/**
	 * 没有规则的 actionKey 返回 null，即不做检查
	 */
	public static AuthzHandler getAuthzHandler(String actionKey) {
		return authzMaps.get(actionKey);
	}

	public static String getLoginUrl() {
		return LOGIN_URL;
	}

	public static String getUnauthorizedUrl() {
		return UNAUTHORIZED_URL;
	}

	public static String getSavedRequestKey() {
		return SAVED_REQUEST_KEY;
	}

	/**
	 * 清空全部规则
	 */
	public static void reset() {
		// After reset, no action is checked until rules are added again.
		authzMaps.clear();
	}

	/**
	 * 访问 actionKey 需要全部权限
	 */
	public static void add(String actionKey, String[] perms) {
		add(actionKey, perms, Logical.AND);
	}

	/**
	 * 访问 actionKey 需要的权限，logical 为 AND（全部）或 OR（其一）
	 */
	public static void add(String actionKey, String[] perms, Logical logical) {
		// A second add for the same actionKey replaces the earlier rule instead of merging the
		// permissions; e.g. adding {"a"} and then {"b"} leaves only "b" required.
		authzMaps.put(actionKey, new PermissionAuthzHandler(perms, logical));
	}

}
