/*
 * Renders the log menu list page for GET or POST requests carrying
 * frameControlSubmitFunction=init. The submitted form's values are handed to the view as its
 * model.
 */
package com.alrivex.module.view.systemmanagement.logmanagement.logmenu;

import com.alrivex.module.comp.log.logmenu.bs.ILogMenuBS;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/systemmanagement/logmanagement/logmenu")
public class LogMenuMgmtController extends BaseController
{
	@Autowired
	@Qualifier("LogMenuBS")
	private ILogMenuBS iLogMenuBS;
	
	/**
	 * The form is bound from request parameters, converted with toMap and handed to the
	 * logmenulist view unchanged; the injected service is not called.
	 */
	@RequestMapping(value = "logmenulist", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView init(LogMenuForm logMenuForm) throws Exception
	{
		Map<String, Object> formMap = logMenuForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/logmanagement/logmenu/logmenulist", formMap);
		return modelAndView;
	}
}
