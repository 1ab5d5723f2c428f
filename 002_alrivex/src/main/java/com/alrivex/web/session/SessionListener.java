/*
 * Keeps SessionContext's registry in step with the container: each session is added when it is
 * created and removed when it is destroyed.
 */
package com.alrivex.web.session;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * 会话监听：会话创建时登记到SessionContext，销毁时移出，
 * 使SessionContext.checkLoginSession能结束同一用户的其他会话。
 */
public class SessionListener implements HttpSessionListener {

	public void sessionCreated(HttpSessionEvent event) {
		SessionContext.getSessionContext().addSession(event.getSession());
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		SessionContext.getSessionContext().delSession(event.getSession());
	}
}
