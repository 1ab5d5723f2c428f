/*
 * Runs before the login action. It reads the form, finds the account by usern or, failing that, by
 * mobile number, picks the salt, hashes the password with it and puts the token on the request.
 * The action itself then runs through invoke.
 */
package com.alrivex.shiro;

import com.alrivex.kit.CryptographyKit;
import com.alrivex.kit.StrKit;
import com.alrivex.kit.WebKit;
import com.alrivex.model.SysAccount;
import com.alrivex.module.sys.account.SysAccountService;
import com.jfinal.aop.Interceptor;
import com.jfinal.aop.Invocation;
import com.jfinal.core.Controller;

import java.util.regex.Pattern;

import org.apache.shiro.web.util.WebUtils;

/**
 * 登录表单：根据 usern、pwd、rememberMe、captcha 参数生成登录令牌，放在 request 属性 shiroToken 中。
 * 数据库存的是 md5(密码, 账号)，没有账号的用户是 md5(密码, 手机号)，令牌中的密码按同样规则加密，
 * 所以用手机号登录时也要先找到账户，取它的盐。
 */
public class CaptchaFormAuthenticationInterceptor implements Interceptor {

	/**
	 * Anchored pattern: a 1, then a digit from 3 to 9, then nine more digits, 11 in total; e.g.
	 * 13912345678 matches and 12912345678 does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public void intercept(Invocation inv) {
		Controller c = inv.getController();
		String usern = c.getPara("usern");
		String pwd = c.getPara("pwd");

		// When no account is found, the typed value is kept as the salt, so the token still
		// carries a hash and the failure is left to the later authentication step.
		String salt = usern;
		SysAccount account = SysAccountService.service.findByUsern(usern);
		// The mobile lookup runs only when the usern lookup finds nothing and the input matches
		// the pattern; e.g. 13812345678 with no such usern is tried as a mobile number.
		if (account == null && validateMobile(usern)) {
			account = SysAccountService.service.findByMobile(usern);
		}
		if (account != null) {
			// A blank usern (null, empty or only spaces) means the mobile number is the salt; e.g.
			// usern "" with mobile 13812345678 gives the salt 13812345678.
			salt = StrKit.isBlank(account.getUsern()) ? account.getMobile() : account.getUsern();
		}

		// The token's username is the raw input, which may be a mobile number. rememberMe is true
		// only for values WebUtils counts as true, such as true, 1, yes or on. host is the client
		// IP.
		CaptchaUsernamePasswordToken token = new CaptchaUsernamePasswordToken(usern, CryptographyKit.md5(pwd, salt),
				WebUtils.isTrue(c.getRequest(), "rememberMe"), WebKit.getIpAddr(c.getRequest()), c.getPara("captcha"));
		c.setAttr("shiroToken", token);
		inv.invoke();
	}

	/**
	 * 是否为 11 位手机号
	 */
	public static boolean validateMobile(String mobile) {
		// A null input returns false instead of being passed to the matcher.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

}
