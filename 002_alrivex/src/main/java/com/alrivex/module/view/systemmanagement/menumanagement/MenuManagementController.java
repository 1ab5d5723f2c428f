/*
 * Backs the menu maintenance, menu assignment and context menu pages. Init requests render views.
 * Other requests take a JSON form, convert it to a MenuDTO or MenuContextDTO, call the MenuBS bean
 * and send a form back as JSON. The frameControlOption value set here, new or edit, tells the page
 * which mode to show, and frameControlBackMessage carries a notice to display. The user id comes
 * from LoginThreadLocal and the program number from SystemConfig.
 */
package com.alrivex.module.view.systemmanagement.menumanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.menu.bs.IMenuBS;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.module.view.systemmanagement.authmanagement.authuser.AuthUserForm;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/systemmanagement/menumanagement")
public class MenuManagementController extends BaseController
{
	/**
	 * Menu business service injected by the bean name MenuBS; every data handler in this class
	 * delegates to it.
	 */
	@Autowired
	@Qualifier("MenuBS")
	private IMenuBS menuBS;
	
	/**
	 * 功能  ：到菜单维护页面
	 * 例外  ：无
	 * @param menuForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initMenu(MenuForm menuForm) throws Exception
	{
		// Starts the page in new mode, so the maintenance area opens ready to create a menu.
		menuForm.setFrameControlOption("new");
		//转到页面
		Map<String, Object> formMap = menuForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/menumanagement/menumanagement", formMap);
		return modelAndView;
	}

	/**
	 * 功能  ：装载菜单数据
	 * 例外  ：无
	 * @param menuForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=loadMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MenuForm loadMenu(@RequestBody MenuForm menuForm) throws Exception
	{
		String menuId = menuForm.getMenuId();
		// Loads the stored menu for the id in the request body; its properties then overwrite the
		// form's.
		MenuDTO menuDTO = menuBS.loadMenuById(menuId);
		//复制对象属性
		BeanHelper.copyProperties(menuForm, menuDTO);
		// Switches the page to edit mode because the form now holds an existing menu.
		menuForm.setFrameControlOption("edit");
		//返回MenuForm
		return menuForm;
	}
	
	/**
	 * 功能  ：删除菜单数据
	 * 例外  ：无
	 * @param menuForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=deleteMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MenuForm deleteMenu(@RequestBody MenuForm menuForm) throws Exception
	{
		//创建菜单业务对象
		MenuDTO menuDTO = new MenuDTO();
		//复制对象属性
		BeanHelper.copyProperties(menuDTO, menuForm);
		//调用菜单删除接口删除菜单
        menuBS.deleteMenu(menuDTO);
		//获取基本表单对象
		menuForm = new MenuForm();
		//排序号
		menuForm.setOrderBy(0);
		//菜单类型
		menuForm.setMenuType("3");
		//操作区域
		menuForm.setFrameControlOption("new");
		MenuForm form = menuForm;
		// The notice is set on the fresh form, so the client gets a blank new-mode form with
		// orderBy 0 and menu type 3, plus the show-type message.
		menuForm.setFrameControlBackMessage(MenuForm.MSG_TYPE_SHOW, "删除成功！");
		//返回空菜单对象，即清除菜单维护区域的内容
		return menuForm;
	}
	/**
	 * 功能  ：保存菜单
	 * 例外  ：无
	 * @param menuForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=saveMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MenuForm saveMenu(@RequestBody MenuForm menuForm) throws Exception
	{
		//创建菜单业务对象
		MenuDTO menuDTO = new MenuDTO();
		//复制对象属性
		BeanHelper.copyProperties(menuDTO, menuForm);
		//调用保存接口保存菜单
		menuBS.saveMenu(menuDTO);
		//复制对象属性
		BeanHelper.copyProperties(menuForm, menuDTO);
		// Edit mode follows a save because the menu now exists. The copy just before this line
		// carries any values saveMenu set on the DTO back to the client.
		menuForm.setFrameControlOption("edit");
		menuForm.setFrameControlBackMessage(MenuForm.MSG_TYPE_SHOW, "保存成功！");
		return menuForm;
    }

	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=addMyMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MenuAssignForm addMyMenu(@RequestBody MenuAssignForm menuAssignForm) throws Exception
	{
		// Fields are copied one by one rather than with BeanHelper. Only keyType, keyNo, keyName
		// and sql reach the service, and the request form is echoed back unchanged.
		MenuDTO menuDTO = new MenuDTO();
		menuDTO.keyType = menuAssignForm.getKeyType();
		menuDTO.keyNo = menuAssignForm.getKeyNo();
		menuDTO.keyName = menuAssignForm.getKeyName();
		// The sql string comes from the request body and is passed to assignMenuBySql as is.
		menuDTO.sql = menuAssignForm.getSql();
		menuBS.assignMenuBySql(menuDTO);

		return menuAssignForm;
	}  

	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=deleteMyMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MenuAssignForm deleteMyMenu(@RequestBody MenuAssignForm menuAssignForm) throws Exception
	{
		// Builds the same four-field DTO as addMyMenu but passes it to the cancel call; the form
		// is returned unchanged.
		MenuDTO menuDTO = new MenuDTO();
		menuDTO.keyType = menuAssignForm.getKeyType();
		menuDTO.keyNo = menuAssignForm.getKeyNo();
		menuDTO.keyName = menuAssignForm.getKeyName();
		menuDTO.sql = menuAssignForm.getSql();
		//调用后台取消分配菜单接口
        menuBS.cancelAssignMenuBySql(menuDTO);
		return menuAssignForm;
	}

	/**
	 * 功能 : 上下文菜单分配 <br>
	 * 例外 : 无
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/contextmenuassign/contextmenuassign", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initContextMenuAssign() throws Exception
	{
		// The model starts as an empty map because this handler binds no form.
		Map<String, Object> formMap = new HashMap<String, Object>();
		LoginInfo loginVO = LoginThreadLocal.getLoginInfo();
		// userId is added only when a login is bound to the current thread, while programNo is
		// added in every case.
		if (loginVO != null)
		{
			formMap.put("userId", loginVO.getLoginUserId());
		}
		String programNo = SystemConfig.getConfigXML().getProgramNo();
		formMap.put("programNo", programNo);
		
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/menumanagement/contextmenuassign/contextmenuassign", formMap);
		return modelAndView;
	}
	
	/**
	 * A path starting with a slash still sits under the class-level prefix, so this maps to
	 * /frame/systemmanagement/menumanagement/contextmenuassign/contextmenuassign.
	 */
	@RequestMapping(value = "/contextmenuassign/contextmenuassign", params = "frameControlSubmitFunction=addContextMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ContextMenuForm addContextMenu(@RequestBody ContextMenuForm contextMenuForm) throws Exception
	{
		MenuContextDTO menuContextDTO = new MenuContextDTO();
		// The handler copies the form into a DTO, calls the service, then copies the DTO back into
		// the form, so the response reflects whatever the service changed on the DTO.
		BeanHelper.copyProperties(menuContextDTO, contextMenuForm);
		//调用MenuBS的接口分配上下文菜单
        menuBS.assignContextMenuBySql(menuContextDTO);
		BeanHelper.copyProperties(contextMenuForm, menuContextDTO);
		return contextMenuForm;
	}
	
	@RequestMapping(value = "/contextmenuassign/contextmenuassign", params = "frameControlSubmitFunction=deleteContextMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ContextMenuForm deleteContextMenu(@RequestBody ContextMenuForm contextMenuForm) throws Exception
	{
		MenuContextDTO menuContextDTO = new MenuContextDTO();
		// Mirrors addContextMenu but calls the cancel operation, with the same copy in and copy
		// out.
		BeanHelper.copyProperties(menuContextDTO, contextMenuForm);
		//调用MenuBS的接口取消分配上下文菜单
        menuBS.cancelAssignContextMenuBySql(menuContextDTO);
		BeanHelper.copyProperties(contextMenuForm, menuContextDTO);
		return contextMenuForm;
	}

	/**
	 * 功能  ：到自定义上下文菜单页面
	 * 例外  ：无
	 * @param authScopeForm
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "customcontextmenu", params = "frameControlSubmitFunction=initContextMenu", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ModelAndView initContextMenu(AuthUserForm authScopeForm, HttpServletRequest request) throws Exception
	{
		// Unlike initContextMenuAssign, this handler does not check for null. It requires a login
		// on the current thread; if getLoginInfo() returns null, the call throws.
		String userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		Map<String, Object> formMap = authScopeForm.toMap();
		// Map.put replaces any userId or programNo entry that the bound AuthUserForm already
		// produced.
		formMap.put("userId", userId);
		String programNo = SystemConfig.getConfigXML().getProgramNo();
		formMap.put("programNo", programNo);
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/menumanagement/customcontextmenu/customcontextmenu", formMap);
		return modelAndView;
	}
	
	@RequestMapping(value = "menumanagement", params = "frameControlSubmitFunction=loadMenuMap", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public List<MenuDTO> loadAuthScope() throws Exception
	{
		// Returns the current user's menus for the configured program number as a JSON list. Like
		// initContextMenu, it requires a logged-in user.
		String userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
		List<MenuDTO> menuMap = menuBS.loadUserMenu(userId, SystemConfig.getConfigXML().getProgramNo(), true);
		return menuMap;
	}
}
