/*
 * Guards each action with Shiro: it first restores a login for a remembered subject, then runs the
 * AuthzHandler registered for the action key and invokes the action only if the check passes. An
 * unauthenticated failure leads to the login page or a 401, and an authorization failure to the
 * unauthorized page or a 403.
 */
package com.alrivex.shiro;

import com.alrivex.ext.shiro.AuthzHandler;
import com.alrivex.ext.shiro.ShiroKit;
import com.alrivex.model.SysAccount;
import com.alrivex.module.sys.account.SysAccountService;
import com.alrivex.module.sys.role.SysRoleService;
import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.kit.StrKit;

import org.apache.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.subject.Subject;

public class ShiroInterceptor implements Interceptor {

	private Logger log = Logger.getLogger(getClass());

	public void intercept(Invocation invocation) {
		Subject subject = SecurityUtils.getSubject();
		// A remembered but unauthenticated subject is logged in again from the stored account, so
		// the checks below see an authenticated subject; the session gets what dologin puts there.
		if(!subject.isAuthenticated()&&subject.isRemembered()){
			// The principal is tried as usern first, then as a mobile number, matching the lookups
			// the realm accepts.
			SysAccount account = SysAccount.dao.findFirstBy(" usern=? ", subject.getPrincipal().toString());
			// 手机号登录时，主体是手机号
			if(account==null)
				account = SysAccountService.service.findByMobile(subject.getPrincipal().toString());
			if(account!=null){
				subject.login(new CaptchaUsernamePasswordToken(account.getUsern(), account.getPassword(), true,invocation.getController().getRequest().getRemoteHost(), null));
				invocation.getController().setSessionAttr("_account", account);
				invocation.getController().setSessionAttr("role_ids", SysRoleService.service.findRoleStrByAccount(account.getId()));
			}
		}
		// Actions with no registered handler are not checked and run directly.
		AuthzHandler ah = ShiroKit.getAuthzHandler(invocation.getActionKey());
		log.debug("执行权限检查:"+invocation.getActionKey());
		if (ah != null) {
				// In Shiro, UnauthenticatedException is a subclass of AuthorizationException, so
				// its catch must stay before the broader one.
				try {
					ah.assertAuthorized();
				} catch (UnauthenticatedException lae) {
					if(StrKit.notBlank(ShiroKit.getLoginUrl())){
						// Only GET requests save the action key for a return after login; other
						// methods are not replayed.
						if(invocation.getController().getRequest().getMethod().equalsIgnoreCase("GET")){
							invocation.getController().setSessionAttr(ShiroKit.getSavedRequestKey(), invocation.getActionKey());
						}
						invocation.getController().render(ShiroKit.getLoginUrl());
					}else{
						invocation.getController().renderError(401);
					}
					return;
				} catch (AuthorizationException ae) {
					log.debug("没有权限:"+invocation.getActionKey());
					// The exception message is passed to the view as the content attribute.
					invocation.getController().setAttr("content", ae.getMessage());
					if(StrKit.notBlank(ShiroKit.getUnauthorizedUrl()))
						invocation.getController().render(ShiroKit.getUnauthorizedUrl());
					else
						invocation.getController().renderError(403);
					return;
				}
		}
		invocation.invoke();
	}

}
