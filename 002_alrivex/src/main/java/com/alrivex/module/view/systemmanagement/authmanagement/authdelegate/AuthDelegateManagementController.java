/*
 * Serves the authority-delegation pages. Three init handlers render views, and the management and
 * mgt views are seeded with the configured program number and the logged-in user as authorizer.
 * Every JSON handler follows one order: copy the posted AuthDelegateCfgForm into a fresh
 * AuthDelegateCfgDTO, call one AuthBS operation, copy the DTO back onto the form, then set the
 * edit option and a success message. Handlers on the same path are told apart by the
 * frameControlSubmitFunction parameter.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authdelegate;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.authority.bs.IAuthBS;
import com.alrivex.module.comp.authority.dto.AuthDelegateCfgDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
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
@RequestMapping(value="/frame/systemmanagement/authmanagement/authdelegate")
public class AuthDelegateManagementController extends BaseController
{
	@Autowired
	@Qualifier(value = "AuthBS")
	private IAuthBS authBS;

	@RequestMapping(value = "authdelegatemanagement",params="frameControlSubmitFunction=init",method = {RequestMethod.POST,RequestMethod.GET})
	public ModelAndView initAuthDelegateManagement() throws Exception {

		Map<String, Object> formMap = new HashMap<String, Object>();

		// The program number comes from the system configuration, not from the request.
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());

		// This reads the login bound to the current thread, and the null check below covers
		// requests with no login.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();

		// The empty-string default gives the view a defined authorizer value even when no user is
		// logged in.
		String userId = "";

		if(loginInfo!=null){

			userId = loginInfo.getLoginUserId();
		}

		formMap.put("authorizer", userId);

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/authmanagement/authdelegate/authdelegatemanagement",formMap);
		return modelAndView;
	}



	/**
	 * This performs the same save as saveAuthDelegate on the authdelegatemgt path, so a change to
	 * one usually belongs in both.
	 */
	@RequestMapping(value = "authdelegatemanagement",params="frameControlSubmitFunction=saveAuthDelegateCfg",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm saveAuthDelegateCfg(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		// The fresh DTO is filled from the posted form before the service sees it; the reverse
		// call after the service swaps the two arguments.
		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		// If the service throws, the exception propagates, so the copy back and the success
		// message never happen.
		authBS.saveAuthDelegateCfg(authDelegateCfgDTO);

		// Copying back makes the response show the DTO as the service left it, not only what was
		// posted.
		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		// The message means "Saved successfully!" and is shown with the show message type.
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"保存成功！");
		return authDelegateCfgForm;
	}

	/**
	 * This performs the same SQL-based removal as deleteAuthDelegateBySql on the authdelegatemgt
	 * path, and both report it as a cancellation.
	 */
	@RequestMapping(value = "authdelegatemanagement",params="frameControlSubmitFunction=deleteAuthDelegateCfgBySql",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm deleteAuthDelegateCfgBySql(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		authBS.deleteAuthDelegateBySql(authDelegateCfgDTO);

		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		// The message means "Cancelled successfully!", because removing a delegation is presented
		// as cancelling it.
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"取消成功！");
		return authDelegateCfgForm;
	}

	/**
	 * The list view starts with an empty model and gets no program number or authorizer.
	 */
	@RequestMapping(value = "authdelegatelist",params="frameControlSubmitFunction=init",method = {RequestMethod.POST,RequestMethod.GET})
	public ModelAndView initAuthDelegateList() throws Exception {

		Map<String, Object> formMap = new HashMap<String, Object>();

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/authmanagement/authdelegate/authdelegatelist",formMap);
		return modelAndView;
	}

	/**
	 * This builds the same model as initAuthDelegateManagement but renders the authdelegatemgt
	 * view.
	 */
	@RequestMapping(value = "authdelegatemgt",params="frameControlSubmitFunction=init",method = {RequestMethod.POST,RequestMethod.GET})
	public ModelAndView initAuthDelegateMgt() throws Exception {

		Map<String, Object> formMap = new HashMap<String, Object>();

		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());

		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();

		String userId = "";

		String programSql = "";

		String moduleSql = "";

		if(loginInfo!=null){

			userId = loginInfo.getLoginUserId();
		}

		formMap.put("authorizer", userId);

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/authmanagement/authdelegate/authdelegatemgt",formMap);
		return modelAndView;
	}

	@RequestMapping(value = "authdelegatemgt",params="frameControlSubmitFunction=saveAuthDelegate",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm saveAuthDelegate(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		authBS.saveAuthDelegateCfg(authDelegateCfgDTO);

		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"保存成功！");
		return authDelegateCfgForm;
	}

	@RequestMapping(value = "authdelegatemgt",params="frameControlSubmitFunction=deleteAuthDelegateBySql",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm deleteAuthDelegateBySql(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		authBS.deleteAuthDelegateBySql(authDelegateCfgDTO);

		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"取消成功！");
		return authDelegateCfgForm;
	}

	/**
	 * This calls deleteAuthDelegate rather than deleteAuthDelegateBySql, so the list page uses a
	 * different service removal from the two SQL-based handlers.
	 */
	@RequestMapping(value = "authdelegatelist",params="frameControlSubmitFunction=deleteAuthDelegate",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm deleteAuthDelegate(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		authBS.deleteAuthDelegate(authDelegateCfgDTO);

		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"取消成功！");
		return authDelegateCfgForm;
	}

	/**
	 * This is the only handler that calls updateAuthDelegateCfg instead of the save operation, and
	 * it reports "Updated successfully!".
	 */
	@RequestMapping(value = "authdelegatelist",params="frameControlSubmitFunction=updateAuthDelegate",method = {RequestMethod.POST,RequestMethod.GET})
	@ResponseBody
	public AuthDelegateCfgForm updateAuthDelegate(@RequestBody final AuthDelegateCfgForm authDelegateCfgForm) throws Exception {

		AuthDelegateCfgDTO authDelegateCfgDTO = new AuthDelegateCfgDTO();

		BeanHelper.copyProperties(authDelegateCfgDTO,authDelegateCfgForm);

		authBS.updateAuthDelegateCfg(authDelegateCfgDTO);

		BeanHelper.copyProperties(authDelegateCfgForm, authDelegateCfgDTO);

		authDelegateCfgForm.setFrameControlOption("edit");
		authDelegateCfgForm.setFrameControlBackMessage(AuthDelegateCfgForm.MSG_TYPE_SHOW,"更新成功！");
		return authDelegateCfgForm;
	}
}
