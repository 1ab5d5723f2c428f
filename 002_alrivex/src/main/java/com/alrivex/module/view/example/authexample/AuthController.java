/*
 * Exposes four JSON endpoints under one path, chosen by the frameControlSubmitFunction request
 * parameter, that run an AuthForm through the IAuthBS authority service. The load handler and both
 * check handlers copy the form's properties into an AuthParamDTO and call the service. They then
 * copy the result back onto the same form, which is returned as the response body. The find
 * handler skips the DTO and passes form fields straight to the service. The handlers keep no state
 * of their own beyond the injected service, so clients may call them in any order.
 */
package com.alrivex.module.view.example.authexample;

import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.json.JSONHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限管理的例子
 */
@Controller
@RequestMapping(value = "/web_frame/frame/authexample")
public class AuthController {

	/**
	 * Authority service used by every handler, injected by Spring.
	 */
	@Autowired
	IAuthBS iAuthBS;

	/**
	 * Loads the user's authority scope: the form's matching properties fill the DTO query, and the
	 * returned scope's properties overwrite the same-named fields on the form.
	 */
	@RequestMapping(value = "authexample", params = "frameControlSubmitFunction=load", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	AuthForm loadUser(@RequestBody AuthForm authForm) throws Exception {
		AuthParamDTO authParamDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authParamDTO, authForm);
		AuthScopeDTO authScopeDTO = new AuthScopeDTO();
		authScopeDTO = iAuthBS.loadAuthScope(authParamDTO);
		BeanHelper.copyProperties(authForm, authScopeDTO);
		return authForm;
	}

	/**
	 * Checks scope with the containFlag and compareType strings taken straight from the form and
	 * stores the result in check. The DTO is copied back so any values it holds after the call
	 * reach the response.
	 */
	@RequestMapping(value = "authexample", params = "frameControlSubmitFunction=check1", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	AuthForm doCheck1(@RequestBody AuthForm authForm) throws Exception {
		AuthParamDTO authDataListDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authDataListDTO, authForm);
		authForm.setCheck(iAuthBS.checkAuthScope(authDataListDTO,
				authForm.getContainFlag(), authForm.getCompareType()));
		BeanHelper.copyProperties(authForm, authDataListDTO);
		return authForm;
	}

	/**
	 * Works like check1, but the comparison rules arrive as a JSON array string in compareItems.
	 * That string is parsed into CompareItem objects, stored on the form so the response echoes
	 * them, and passed to the list-based overload.
	 */
	@RequestMapping(value = "authexample", params = "frameControlSubmitFunction=check2", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	AuthForm doCheck2(@RequestBody AuthForm authForm) throws Exception {
		AuthParamDTO authDataListDTO = new AuthParamDTO();
		BeanHelper.copyProperties(authDataListDTO, authForm);
		authForm.setCompareItemsList(JSONHelper.parseArray(authForm.getCompareItems(),CompareItem.class));
		authForm.setCheck(iAuthBS.checkAuthScope(authDataListDTO,
				authForm.getCompareItemsList()));
		BeanHelper.copyProperties(authForm, authDataListDTO);
		return authForm;
	}

	@RequestMapping(value = "authexample", params = "frameControlSubmitFunction=find", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	AuthForm findUser(@RequestBody AuthForm authForm) throws Exception {
		// Passes module, action, role and the client-sent scope map directly, with no DTO; the
		// returned list becomes findActionScope.
		List<String> findUser = iAuthBS.findUser(authForm.getModuleNo(),
				authForm.getActionNo(), authForm.getRoleNo(),
				authForm.getAuthScopeMap());
		authForm.setFindActionScope(findUser);
		return authForm;
	}
}
