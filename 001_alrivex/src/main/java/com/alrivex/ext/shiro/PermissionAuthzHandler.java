/*
 * Checks the current Shiro subject against a fixed list of permissions, combined in the way chosen
 * at construction, and throws when the check fails.
 */
package com.alrivex.ext.shiro;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.subject.Subject;

/**
 * 权限检查：AND 时需要全部权限，OR 时有其中一个即可。
 * 未登录的用户检查时抛出 UnauthenticatedException，已登录但没有权限抛出 UnauthorizedException。
 */
class PermissionAuthzHandler extends AbstractAuthzHandler {

	private final String[] perms;
	private final Logical logical;

	PermissionAuthzHandler(String[] perms, Logical logical) {
		this.perms = perms;
		this.logical = logical;
	}

	public void assertAuthorized() throws AuthorizationException {
		Subject subject = getSubject();
		// With a single permission, AND and OR mean the same thing, so checkPermissions on the
		// one-element array is enough.
		if (perms.length == 1 || Logical.AND.equals(logical)) {
			subject.checkPermissions(perms);
			return;
		}
		// OR mode: the first permission the subject has ends the check with no exception; e.g. for
		// {"a","b"}, a subject holding only "b" passes on the second pass of the loop.
		for (String perm : perms) {
			if (subject.isPermitted(perm)) {
				return;
			}
		}
		// 一个都没有时，由 Shiro 按第一个权限抛出对应的异常
		subject.checkPermission(perms[0]);
	}

}
