/*
 * Serves the log management pages. Requests whose frameControlSubmitFunction parameter is init
 * render a named view, using the submitted form's fields as the model. The load request instead
 * returns the form as JSON. Data for the load and detail requests comes from the LogServiceBS
 * bean. It is keyed by business id and, for a single entry, by a step as well.
 */
package com.alrivex.module.view.systemmanagement.logmanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logservice.bs.ILogServiceBS;
import com.alrivex.module.comp.log.logservice.dto.LogServiceDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/systemmanagement/logmanagement")
public class LogMgmtController extends BaseController
{
	/**
	 * Business service resolved by the bean name LogServiceBS; both the load handler and the
	 * detail handler read log data through it.
	 */
	@Autowired
	@Qualifier("LogServiceBS")
	private ILogServiceBS iLogServiceBS;
	
	/**
	 * Several handlers share this controller's path prefix, and Spring picks one by the
	 * frameControlSubmitFunction value. This one only renders the loglist view, with the form's
	 * toMap entries as the model.
	 */
	@RequestMapping(value = "loglist", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView init(LogForm logForm) throws Exception
	{
		Map<String, Object> formMap = logForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/logmanagement/loglist", formMap);
		return modelAndView;
	}
	
	/**
	 * Renders the logmgmt view without calling the service; the record itself is fetched by the
	 * load handler below, which is mapped to the same path.
	 */
	@RequestMapping(value = "logmgmt", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView loadCardOfflineMgmtInit(LogForm logForm) throws Exception
	{
		Map<String, Object> formMap = logForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/logmanagement/logmgmt", formMap);
		return modelAndView;
	}
	
	@RequestMapping(value = "logmgmt", params = "frameControlSubmitFunction=load", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public LogForm loadCardOfflineMgmt(@RequestBody LogForm logForm) throws BusinessException
	{
		LogServiceDTO logServiceDTO = new LogServiceDTO();
		// Fetches the configuration and its entry list for the business id sent in the JSON body.
		logServiceDTO = iLogServiceBS.loadLogService(logForm.getBusinessId());

		// Copies the configuration's properties onto the form (target first, source second), then
		// attaches the entry list, so one JSON response carries both.
		BeanHelper.copyProperties(logForm, logServiceDTO.getLogServiceCfg());
		logForm.setLogServiceListDOS(logServiceDTO.getLogServiceListList());

		return logForm;
	}
	
	@RequestMapping(value = "logdetailmgmt", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView cardOfflineDetailMgmtInit(LogItemForm logItemForm) throws Exception
	{
		// An existing entry is looked up only when both step and business id are given. Otherwise
		// the view is rendered from whatever the request submitted, for example an empty form.
		if (logItemForm.getStep() != null && StringHelper.isNotEmpty(logItemForm.getBusinessId()))
		{
			LogServiceListDTO logServiceListDTO = iLogServiceBS.loadLogServiceList(logItemForm.getBusinessId(), logItemForm.getStep());
			BeanHelper.copyProperties(logItemForm, logServiceListDTO);
		}

		Map<String, Object> formMap = logItemForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/logmanagement/logdetailmgmt", formMap);
		return modelAndView;
	}
}
