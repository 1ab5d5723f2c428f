/*
 * Rejects a login request lacking usern or pwd, then keeps the username, issues a fresh loginToken
 * and re-renders /login.
 */
package com.alrivex.shiro;

import com.jfinal.core.Controller;
import com.jfinal.validate.Validator;

public class LoginValidator extends Validator{

	@Override
	protected void validate(Controller c) {
		validateRequired("usern","msg","用户名不能为空");
		validateRequired("pwd","msg","密码不能为空");
	}

	@Override
	protected void handleError(Controller c) {
		c.keepPara("usern");
		c.createToken("loginToken");
		c.render("/login");
	}

}
