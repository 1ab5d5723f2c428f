/*
 * Connects Shiro to the account tables: authentication finds an account by username or mobile
 * number and hands its stored password to Shiro for matching, and authorization turns the
 * account's roles and their menus into role and permission strings. Both results are cached
 * through a Redis cache manager under cache names taken from ShiroKit. The realm name from getName
 * tags the principal at authentication and is used again to read it back during authorization, so
 * the two uses must stay equal.
 */
package com.alrivex.shiro;

import com.alrivex.ext.shiro.ShiroKit;
import com.alrivex.ext.shiro.redis.RedisCacheManager;
import com.alrivex.model.SysAccount;
import com.alrivex.model.SysModule;
import com.alrivex.model.SysRole;
import com.alrivex.module.sys.account.SysAccountService;
import com.alrivex.module.sys.button.SysButtonService;
import com.alrivex.module.sys.menu.SysMenuService;
import com.alrivex.module.sys.module.SysModuleService;
import com.alrivex.module.sys.role.SysRoleService;
import com.google.common.base.Splitter;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * 身份认证与授权
 */
public class ShiroDbRealm extends AuthorizingRealm {

	@Override
	public String getName() {
		return "DbRealm";
	}

	public ShiroDbRealm() {
		this.setAuthenticationCacheName(ShiroKit.authenticationCacheName);
		this.setAuthorizationCacheName(ShiroKit.authorizationCacheName);
		this.setCachingEnabled(true);
		this.setAuthenticationCachingEnabled(true);
		this.setAuthorizationCachingEnabled(true);
		this.setCacheManager(new RedisCacheManager());
	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
		// The cast means only CaptchaUsernamePasswordToken is handled; any other token type fails
		// with a ClassCastException.
		CaptchaUsernamePasswordToken authcToken = (CaptchaUsernamePasswordToken) token;

		String accountName = authcToken.getUsername();
		if (StrKit.isBlank(accountName))
			throw new AuthenticationException("用户名不可以为空");

		SysAccount account = SysAccountService.service.findByUsern(accountName);
		if (account == null) {
			// 用户名未找到时按手机号查找
			if (CaptchaFormAuthenticationInterceptor.validateMobile(accountName)) {
				account = SysAccountService.service.findByMobile(accountName);
			}
			if (account == null) {
				throw new AuthenticationException("用户名或者密码错误");
			} else {
				// When the account was found by mobile, the principal is the mobile number, which
				// is why authorization also tries a mobile lookup.
				accountName = account.getMobile();
			}
		}
		// Only state 0 locks the account; a null state is let through.
		if (account.getState() != null && account.getState() == 0)
			throw new LockedAccountException("该用户已被锁定");

		// The stored password is the credential; Shiro's credentials matcher compares it with the
		// submitted one.
		return new SimpleAuthenticationInfo(accountName, account.getPassword(),
				getName());
	}


	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		String usern = (String) principals.fromRealm(getName()).iterator().next();
		SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
		if (usern == null)
			return info;

		SysAccount account = SysAccountService.service.findByUsern(usern);
		// 手机号登录时，主体是手机号
		if (account == null && CaptchaFormAuthenticationInterceptor.validateMobile(usern))
			account = SysAccountService.service.findByMobile(usern);
		if(account==null)
			return info;

		List<SysRole> roles = SysRoleService.service.getAccountRole(account.getId());
		if(roles==null||roles.size()<=0)
			return info;

			for (SysRole role : roles) {
				// Roles are added by their numeric id as a string, for example "3".
				info.addRole(role.getId()+"");
				addResourceOfRole(role, info);
			}
		return info;
	}

	/**
	 * For a menu row with module_no 12 this grants "12:*", plus each comma-separated entry of that
	 * module's depend, trimmed and without empties, so "a:view, b:edit" adds a:view and b:edit;
	 * rows without module_no grant nothing.
	 */
	private void addResourceOfRole(SysRole role, SimpleAuthorizationInfo info) {
		List<Record> resources = SysMenuService.service.findByRole(role.getId());
		SysButtonService.service.mapBtns();
		if(resources==null||resources.size()<=0)
			return;
		for(Record resource:resources){
			if(resource.get("module_no")!=null){
				info.addStringPermission(new StringBuilder(resource.get("module_no")+"").append(":*").toString());
				SysModule module = SysModuleService.service.findByModuleNo(resource.getInt("module_no"));
				if(module!=null&&!StrKit.isBlank(module.getDepend())){
					List<String> list = Splitter.on(",").omitEmptyStrings().trimResults().splitToList(module.getDepend());
					for(String l:list){
						info.addStringPermission(l);
					}
				}
			}
		}
	}

}
