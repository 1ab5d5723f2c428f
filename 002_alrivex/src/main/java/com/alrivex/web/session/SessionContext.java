/*
 * Keeps one process-wide map of HTTP sessions keyed by session id, reached through a lazily
 * created singleton. Pages register sessions with addSession, look them up with getSession and
 * drop them with delSession, which first empties the session's attributes. The checkLoginSession
 * methods scan the registered sessions for the same user, read from the "SysUserServiceDO"
 * attribute, and invalidate each one except the caller's. The three-argument form also needs the
 * "loginMethod" attribute to match. Every instance method is synchronized, so registration and the
 * scans never interleave on the map.
 */
package com.alrivex.web.session;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class SessionContext {
	private final int sessionTimeout = Constant.SESSION_TIMEOUT;
	private static SessionContext context;
	private Map<String, HttpSession> sessionMap = new HashMap<String, HttpSession>();
	private static String CacheSessionType = SystemConfig.getConfigXML()
			.getCacheSessionType();

	private SessionContext() {
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances and split the registry.
	 */
	public static synchronized SessionContext getSessionContext() {
		if (context == null) {
			context = new SessionContext();
		}
		return context;
	}

	// Invalidates every other tracked session logged in by the same user.
	public synchronized void checkLoginSession(String sessionId, String userId) {
		// A null or empty id returns before scanning, so nothing is invalidated.
		if (sessionId == null || "".equals(sessionId)) {
			return ;
		}
		if (userId == null || "".equals(userId)) {
			return ;
		}

		// Matches are collected first and invalidated only after the loop, keeping invalidation
		// outside the map iteration.
		List<HttpSession> sessionList = new ArrayList<HttpSession>();
		for (Map.Entry<String, HttpSession> entry : sessionMap.entrySet()) {
			HttpSession session = entry.getValue();
			SysUserServiceDO sysUserServiceDO = new SysUserServiceDO();
			try {
				sysUserServiceDO = (SysUserServiceDO) session
						.getAttribute("SysUserServiceDO");
			} catch (Exception e) {
				// A throwing attribute read, such as getAttribute on an already invalidated
				// session, ends the whole scan, so sessions not yet visited are left alone.
				break;
			}
			if (sysUserServiceDO != null) {
				String tmpUserId = sysUserServiceDO.getUserId();

				if (userId.equals(tmpUserId)) {
					String tmpSessionId = session.getId();
					if (sessionId.equals(tmpSessionId)) {
						continue;
					} else {
						sessionList.add(session);
					}
				}
			}
		}
		for (HttpSession session : sessionList) {
			session.invalidate();
		}
	}
	
	// Invalidates every other tracked session of the same user that used the same login method.
	public synchronized void checkLoginSession(String sessionId, String userId,String loginMethod) {
		if (sessionId == null || "".equals(sessionId)) {
			return ;
		}
		if (userId == null || "".equals(userId)) {
			return ;
		}
		// Without a login method this falls back to matching on the user alone.
		if (loginMethod == null || "".equals(loginMethod)) {
			checkLoginSession(sessionId, userId);
			return ;
		}

		List<HttpSession> sessionList = new ArrayList<HttpSession>();
		for (Map.Entry<String, HttpSession> entry : sessionMap.entrySet()) {
			HttpSession session = entry.getValue();
			SysUserServiceDO sysUserServiceDO = new SysUserServiceDO();
			String tempLoginMethod = "";
			try {
				sysUserServiceDO = (SysUserServiceDO) session
						.getAttribute("SysUserServiceDO");
				
				tempLoginMethod = (String) session.getAttribute("loginMethod");
			} catch (Exception e) {
				break;
			}
			if (sysUserServiceDO != null) {
				String tmpUserId = sysUserServiceDO.getUserId();

				if (userId.equals(tmpUserId)) {
					String tmpSessionId = session.getId();
					if (sessionId.equals(tmpSessionId)) {
						continue;
					} else {
						// Sessions without a loginMethod attribute survive. Example: user u1 holds
						// A(web), B(app) and C(web); calling with A and "web" invalidates only C.
						if(StringHelper.isNotEmpty(tempLoginMethod)&&tempLoginMethod.equals(loginMethod)){
							sessionList.add(session);
						}else{
							continue;
						}
					}
				}
			}
		}
		for (HttpSession session : sessionList) {
			session.invalidate();
		}
	}

	public synchronized void addSession(HttpSession session) {
		if (session != null) {
			sessionMap.put(session.getId(), session);
		}
	}

	/**
	 * The sessionId argument is ignored and the key is always session.getId().
	 */
	public synchronized void addSession(String sessionId, HttpSession session) {
		if (session != null) {
			sessionMap.put(session.getId(), session);
		}
	}

	public synchronized HttpSession getSession(String sessionId) {

		if (sessionId == null) {
			return null;
		}
		return sessionMap.get(sessionId);
	}

	public synchronized void delSession(HttpSession session) {
		if (session != null) {
			// The session stays valid but empty; only its attributes and its map entry are
			// removed.
			Enumeration em = session.getAttributeNames();
			while (em.hasMoreElements()) {
				session.removeAttribute(em.nextElement().toString());
			}
			sessionMap.remove(session.getId());
		}
	}

}
