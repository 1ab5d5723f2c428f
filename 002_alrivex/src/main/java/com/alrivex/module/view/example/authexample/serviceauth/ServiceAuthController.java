/*
 * Serves the service permission page and its check call under one path, split by
 * frameControlSubmitFunction. The init handler turns the posted form into a map and renders it
 * into a view. The check handler asks IServiceBS whether the user may call the given business
 * method and returns the same form with authFlag set.
 */
package com.alrivex.module.view.example.authexample.serviceauth;

import com.alrivex.module.comp.service.bs.IServiceBS;
import com.alrivex.module.view.example.authexample.ServiceAuthForm;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 服务权限检查
 */
@Controller
@RequestMapping(value = "/web_frame/frame/authexample/serviceauth")
public class ServiceAuthController {

	@Autowired
	IServiceBS iServiceBS;

	@RequestMapping(value = "serviceauth", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	ModelAndView initServiceAuth(@RequestBody ServiceAuthForm serviceAuthForm)
			throws Exception {
		// The form's map becomes the view model, so the page receives the posted values.
		Map<String, Object> formMap = serviceAuthForm.toMap();
		ModelAndView modelAndView = new ModelAndView("/frame/authexample/serviceauth/serviceauth",formMap);
		return modelAndView;
	}

	@RequestMapping(value = "serviceauth", params = "frameControlSubmitFunction=check", method = {
			RequestMethod.POST, RequestMethod.GET })
	public @ResponseBody
	ServiceAuthForm checkServiceAuth(@RequestBody ServiceAuthForm serviceAuthForm)
			throws Exception {
		// The returned Boolean is stored as is, so a null from the service stays null in authFlag.
		Boolean authFlag = iServiceBS.checkServiceAssign(serviceAuthForm.getUserId(),
				serviceAuthForm.getBusinessNo(), serviceAuthForm.getMethodNo());
		serviceAuthForm.setAuthFlag(authFlag);
		return serviceAuthForm;
	}
}
