/*
 * Serves the report management page. init reads the report server username, password and base URL
 * from the system configuration, builds a module-opening URL for the requested report id, stores
 * that URL on the form, and renders the reportmgmt view with the form's fields as the model.
 */
package com.alrivex.module.view.systemmanagement.reportmanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * 报表管理页面的Controller
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/reportmanagement")
public class reportMgmtController extends BaseController {

	/**
	 * 报表管理页面
	 */
	@RequestMapping(value = "reportmgmt", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView init(ReportSmartBiForm reportSmartBiForm) throws Exception {
		// 获取用户名密码smartbi的ip信息头
		String username = SystemConfig.getConfigXML().getSmartBiUsername();
		String password = SystemConfig.getConfigXML().getSmartBiPassword();
		String smartBiUrl = SystemConfig.getConfigXML().getSmartBiUrl();
		// The base URL is used exactly as configured, so it must end with a path separator before
		// openmodule.jsp is appended; showbanner=false is sent along with the id and credentials.
		String url = smartBiUrl + "openmodule.jsp?id=" + reportSmartBiForm.getId() + "&showbanner=false&user=" + username + "&password=" + password;
		reportSmartBiForm.setUrl(url);
		Map<String, Object> formMap = reportSmartBiForm.toMap();

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/reportmanagement/reportmgmt", formMap);

		return modelAndView;
	}
}
