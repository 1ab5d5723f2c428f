/*
 * Renders the log query list page for GET or POST requests carrying
 * frameControlSubmitFunction=init. The submitted form's values are passed to the view as its
 * model.
 */
package com.alrivex.module.view.systemmanagement.logmanagement.logquery;

import com.alrivex.module.comp.log.logquery.bs.ILogQueryBS;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/systemmanagement/logmanagement/logquery")
public class LogQueryMgmtController extends BaseController
{
	@Autowired
	@Qualifier("LogQueryBS")
	private ILogQueryBS iLogQueryBS;
	
	/**
	 * The form is bound from request parameters, turned into a map with toMap and passed straight
	 * to the logquerylist view; no service call is made.
	 */
	@RequestMapping(value = "logquerylist", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView init(LogQueryForm logQueryForm) throws Exception
	{
		Map<String, Object> formMap = logQueryForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/logmanagement/logquery/logquerylist", formMap);
		return modelAndView;
	}
}
