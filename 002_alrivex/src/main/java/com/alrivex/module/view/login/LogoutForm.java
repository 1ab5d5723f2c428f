/*
 * Carries the login method a client sends on logout; LoginController.logout logs it, using "0"
 * when empty.
 */
package com.alrivex.module.view.login;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 类   名：LogoutForm
 * 功能描述： 登出表单
**/
public class LogoutForm extends BaseForm {
    private String LoginMethod;

    public String getLoginMethod() {
        return LoginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        LoginMethod = loginMethod;
    }
}
