/*
 * Unit-tests ShiroKit's URL rule table against an in-memory Shiro realm, without starting the web
 * application. Before each test the table is reset and two rules are registered; each test then
 * binds a subject to the thread, and the handler from getAuthzHandler checks that subject.
 */
package com.alrivex.ext.shiro;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.permission.WildcardPermission;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShiroKitTest {

	private DefaultSecurityManager securityManager;

	@BeforeEach
	void rules() {
		SimpleAccountRealm realm = new SimpleAccountRealm();
		realm.addAccount("editor", "pw", "r1");
		// Every role resolves to the one permission 5:edit, so editor holds 5:edit but not 5:add.
		realm.setRolePermissionResolver(role -> Collections.singletonList(new WildcardPermission("5:edit")));
		securityManager = new DefaultSecurityManager(realm);
		// Rules are registered through static calls, so the table is reset first to drop any rules
		// left by other tests.
		ShiroKit.reset();
		ShiroKit.add("/sys/menu/add", new String[] { "5:add" });
		// With Logical.OR either permission is enough, so editor passes here but is refused on the
		// add rule.
		ShiroKit.add("/sys/menu/save", new String[] { "5:add", "5:edit" }, Logical.OR);
	}

	@AfterEach
	void unbind() {
		// Unbinding stops the subject from leaking into the next test that runs on the same
		// thread.
		ThreadContext.unbindSubject();
	}

	@Test
	void orRulePassesWithOnePermissionAndRuleWithoutItIsDenied() {
		Subject subject = new Subject.Builder(securityManager).buildSubject();
		subject.login(new UsernamePasswordToken("editor", "pw"));
		ThreadContext.bind(subject);

		ShiroKit.getAuthzHandler("/sys/menu/save").assertAuthorized();
		assertThrows(UnauthorizedException.class, () -> ShiroKit.getAuthzHandler("/sys/menu/add").assertAuthorized());
		// A URL with no registered rule has no handler at all.
		assertNull(ShiroKit.getAuthzHandler("/sys/menu/list"));
	}

	@Test
	void anonymousSubjectMustLogIn() {
		ThreadContext.bind(new Subject.Builder(securityManager).buildSubject());

		// A subject that never logged in gets UnauthenticatedException rather than
		// UnauthorizedException, even on the OR rule.
		assertThrows(UnauthenticatedException.class, () -> ShiroKit.getAuthzHandler("/sys/menu/save").assertAuthorized());
	}
}
