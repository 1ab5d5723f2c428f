/*
 * Checks that copying a LoginForm into a LoginBackForm with BeanHelper.copyAs and turning it into
 * a map keeps the user id, the user name and frameControlOption, while the map has no password
 * key.
 */
package com.alrivex.module.view.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alrivex.util.bean.BeanHelper;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LoginBackFormTest {

	@Test
	void loginAnswerCarriesTheUserButNotThePassword() throws Exception {
		LoginForm loginForm = new LoginForm();
		loginForm.setUserId("admin");
		loginForm.setPassword("secret");
		loginForm.setUserName("管理员");
		loginForm.setFrameControlOption("logined");

		Map<String, Object> answer = BeanHelper.copyAs(loginForm, LoginBackForm.class).toMap();

		assertEquals("admin", answer.get("userId"));
		assertEquals("管理员", answer.get("userName"));
		assertEquals("logined", answer.get("frameControlOption"));
		assertFalse(answer.containsKey("password"));
	}
}
