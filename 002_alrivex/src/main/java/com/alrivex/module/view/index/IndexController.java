/*
 * Serves the logged-in user's home frame. initMenu renders the index view with menu markup, a tile
 * grid of the programs loaded for the user and the page to open first. loadTopMenu and loadMenu
 * answer JSON menu requests for a Vue front end, and menuLog records menu clicks. initMenu,
 * loadTopMenu and loadMenu each read the current login from LoginThreadLocal and stop with a
 * BusinessException when it or its user record is absent. Menus come from the injected menu
 * service and pass through Menu and Menus, while two builders add fixed "system" and "example"
 * trees for administrators, marked by isAdmin equal to "1". The parentId values "system" and
 * "example" that loadTopMenu hands out are the same literals loadMenu matches to choose which
 * fixed tree to return.
 */
package com.alrivex.module.view.index;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.program.data.SysProgramDO;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.menu.bs.IMenuBS;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.module.comp.program.bs.IProgramBS;
import com.alrivex.module.view.contextmenu.Menus;
import com.alrivex.module.view.index.vue.VueMenuItem;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

/*
	首页菜单
*/

@Controller
@RequestMapping("/")
public class IndexController extends BaseController {
	
	/**
	 * Menu service bean chosen by the qualifier "MenuBS". It supplies the user's menu list, top
	 * menus, context menus and single-menu lookups used below.
	 */
	@Autowired
	@Qualifier("MenuBS")
	private IMenuBS menuBS;
	
	/**
	 * Program service bean chosen by the qualifier "ProgramBS". Only initMenu uses it, to load the
	 * programs for the user id.
	 */
	@Autowired
	@Qualifier("ProgramBS")
	private IProgramBS programBS;
	
	/**
	 * 菜单日志记录
	 */
	@RequestMapping(value="menulog",method = {RequestMethod.POST, RequestMethod.GET})
	@ResponseBody
	public MenuLogFrom menuLog( @RequestBody MenuLogFrom menuLogFrom) throws Exception{
		// Handles a menu-click log sent as a JSON body and echoes the same object back, so the
		// caller gets a response whether or not anything was logged.
		String menuNo = menuLogFrom.getMenuNo();
		String menuName = menuLogFrom.getMenuName();
		String menuUrl = menuLogFrom.getMenuUrl();
		// A log entry is written only when both number and name are non-empty; the URL is copied
		// as it is and may be empty. Example: a body with menuNo "M01" and an empty menuName is
		// returned unchanged, and nothing reaches UserLogHelper.
		if(StringHelper.isNotEmpty(menuNo)&&StringHelper.isNotEmpty(menuName)) {
			LogMenuDTO logMenuDTO = new LogMenuDTO();
			logMenuDTO.setMenuNo(menuNo);
			logMenuDTO.setMenuName(menuName);
			logMenuDTO.setMenuUrl(menuUrl);
			UserLogHelper.logMenu(logMenuDTO);
		}
		return menuLogFrom;
	}
	
	@RequestMapping(value="index",method = {RequestMethod.POST, RequestMethod.GET})
	public ModelAndView initMenu(HttpServletRequest request) throws Exception{
		// Builds the main index page. The user name and id, crypto flag, menu HTML, context-menu
		// HTML, program tiles, view name, an optional preselected menu and the welcome page all
		// land on the request, the session or the model before the view is returned.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
		if (loginInfo != null) {
			String userName = loginInfo.getLoginUserName();
			String userId = loginInfo.getLoginUserId();
			// These attributes are set before the login check below, so a login that has no user
			// record still fills them before the exception is thrown.
			request.setAttribute("userName", userName);
			request.setAttribute("userId", userId);
		}
		//前端页面是否可以加密
		Boolean frameCrypto = SystemConfig.getConfigXML().getCrypto();
		// The crypto flag is also put on the request before the login check; the page reads it as
		// "frameCrypto".
		request.setAttribute("frameCrypto", frameCrypto);
			
		// Everything after this point uses sysUserServiceDO for the user id, so a missing login,
		// or a login without that record, ends the request here with a BusinessException.
		if(loginInfo == null || loginInfo.sysUserServiceDO == null){
			throw new BusinessException("用户未登录！");
		}
		// Loads the user's menus for the program number from the system configuration; loadMenu
		// makes the same call with the same arguments to feed the Vue menu.
		List<MenuDTO> menuDTOList = menuBS.loadUserMenu(loginInfo.sysUserServiceDO.getUserId(), SystemConfig.getConfigXML().getProgramNo(), true);
		//转换为树形菜单
		Menu menu =new Menu(menuDTOList);
		
		// The optional rootMenuNo parameter is passed unchanged to both the menu tree and the
		// context menus, so both render from the same root.
		String rootMenuNo = request.getParameter("rootMenuNo");
		String menuHtml = menu.toMenuHtml(rootMenuNo,Menu.MENU_HTML); 
		
		Map<String,Object> formMap=new HashMap<String ,Object>();
		
		// menuHtml is placed in the model map here and is also set as a request attribute further
		// down, so the view can read it either way.
		formMap.put("menuHtml", menuHtml);
		
		// Context-menu entries come from the user's own and user-group assignments. They are
		// rendered through Menus with the same root and HTML mode as the main menu.
		List<MenuContextDTO> menuList = menuBS.loadUserAndUserGroupMenuContext(loginInfo.sysUserServiceDO.getUserId());
		Menus menus =new Menus(menuList); 
		String menuListHtml = menus.toMenuHtml(rootMenuNo,Menu.MENU_HTML); 
		request.setAttribute("menuList",menuListHtml);
		
		//加载所有系统
		List<SysProgramDO> sysProgramDOs = this.programBS.loadProgramByUserId(loginInfo.sysUserServiceDO.getUserId());
		
		//遍历所有记录加载所有系统
		String programHtml = programeToHtml(sysProgramDOs);
		// The program tile HTML goes into the session rather than the request. It stays there for
		// later requests of the same session until this handler runs again and replaces it.
		request.getSession().setAttribute("programHtml", programHtml);
		
		// A session attribute "indexUrl" overrides the view name; when it is absent or empty, the
		// default "/frame/index/index" view is used.
		String indexUrl = (String) request.getSession().getAttribute("indexUrl");
		if(StringHelper.isEmpty(indexUrl)) {
			indexUrl = "/frame/index/index";
		}
		//视图
		ModelAndView modelAndView = new ModelAndView(indexUrl,formMap);
		//菜单
		request.setAttribute("menuHtml",menuHtml);
		
		// When a menuNo parameter is given, that menu is looked up in the configured program, and
		// its number, display name, normalised URL and matching script path are exposed so the
		// page can open it first. Otherwise "menuNo" is set to an empty string.
		String menuNo = request.getParameter("menuNo");
		//当前被选中菜单
		if( !StringHelper.isEmpty(menuNo)){
			MenuDTO menuDTO = menuBS.loadMenu(menuNo,SystemConfig.getConfigXML().getProgramNo());
			
			request.setAttribute("initMenuNo",menuDTO.getMenuNo());
			request.setAttribute("initMenuName",menuDTO.getNameShow());
			// 转化为前面访问路径
			String url = menuDTO.getHref();
			if(! StringHelper.isEmpty(url)) {
				url=url.trim();
				// Backslashes become slashes first, so the next step also collapses slashes that
				// came from backslashes. Example: " \app\\page/list.html?id=1" trims to
				// "\app\\page/list.html?id=1", turns into "/app//page/list.html?id=1" and then
				// into "/app/page/list.html?id=1".
				url = url.replaceAll("\\\\", "/");
				url = url.replaceAll("/{2,}", "/");
				// A single leading slash is dropped so the URL is relative. After the collapse
				// above there can be at most one, so the example gives "app/page/list.html?id=1".
				if(url.indexOf("/")==0) {
					url=url.substring(1,url.length());
				}
				// The script path is the URL with its query removed, cut at the first dot and then
				// given ".js". Example: "app/page/list.html?id=1" becomes "app/page/list.html",
				// then "app/page/list", then "app/page/list.js". The cut uses the first dot
				// anywhere in the path, so "v1.2/page.html" yields "v1.js".
				String js=url;
				if(url.indexOf("?")>=0) {
					js =  url.substring(0,url.indexOf("?"));
				}
				if(js.indexOf(".")>=0) {
					js =  js.substring(0,js.indexOf("."));
				}
				js=js+".js";
				// These two attributes are set only when the menu has a non-empty href; a menu
				// without one still sets its number and name.
				request.setAttribute("initMenuUrl",url);
				request.setAttribute("initMenuJs",js);
			}
		}else{
			request.setAttribute("menuNo","");
		}
		
		
		
		//欢迎页面
		String welcomeUrl = (String) request.getSession().getAttribute("welcomeUrl");
		// Session values for the welcome page are used only as a pair. If either the URL or the
		// script is empty, both are taken from the system configuration, so a session value is
		// never mixed with a configured one.
		String welcomeJs = (String) request.getSession().getAttribute("welcomeJs");
		if(StringHelper.isEmpty(welcomeUrl) || StringHelper.isEmpty(welcomeJs)) {
			welcomeUrl = SystemConfig.getConfigXML().getWelcomeUrl();
			welcomeJs = SystemConfig.getConfigXML().getWelcomeJs();
		}
		request.setAttribute("welcomeUrl",welcomeUrl);
		request.setAttribute("welcomeJs",welcomeJs);

		return modelAndView;
	}
    /**
     * 将信息转化为dom元素
     * @param sysProgramDOs
     * @return
     */
    public String programeToHtml(List<SysProgramDO> sysProgramDOs) {
        //图标颜色
        String [] color = new String[]{"#fe827b","#7dd6d3","#a7acec","#75c7ed","#efd083"};
        //图表外层颜色
        Map<String,String> externalColor = new HashMap<String,String>();
        // Each of the five icon colours maps to a lighter ring colour. The same random index j
        // picks the inner colour from the array and, through this map, its ring, so the two always
        // belong together.
        externalColor.put("#fe827b","#fcd6d3");
        externalColor.put("#7dd6d3","#c1f0ef");
        externalColor.put("#a7acec","#d7d9fc");
        externalColor.put("#75c7ed","#c8f0fe");
        externalColor.put("#efd083","#fbf1cb");
        //图标
        String [] iron = {"iconfont icon-zhifuyinhangguanli","iconfont icon-fujianguanli","iconfont icon-pingtaixitongzhanghaoguanli",
        		         "iconfont icon-shangpintaocanguanli","iconfont icon-mobanguanli","iconfont icon-xitongguanli"};
        // The grid HTML is built by string concatenation: a filter pass runs first, then a set
        // number of cells is laid out five per row, each either a program tile or a grey
        // placeholder, and one final div closes the grid.
        String systemHtml = "";
        //输出样式
        String colorPart = "";
        //图标输出
        String ironPart = "";
        
        //遍历之前清洗角标，将首页配置的角色分离，只在前端显示前端配置的图标
        for(int i=0;i<sysProgramDOs.size();i++){
        	// Entries flagged "0" are removed from the caller's list itself, and i is stepped back
        	// so the element that slid into slot i is checked too. Example: flags ["0","0","1"]
        	// remove both leading entries and leave one.
        	if(sysProgramDOs.get(i).getIsPlatformShow().equals("0")){
        		sysProgramDOs.remove(i);
        		i--;
        	}
        }
        
        // At least ten cells are always produced. With fewer than ten programs the rest are
        // placeholders; with ten or more there is one cell per program and no placeholder.
        // Example: 3 programs give 10 cells (3 tiles and 7 placeholders), and 12 programs give 12
        // cells.
        int size = sysProgramDOs.size();
        int times = 0;
        if(size >=10){
        	times = size;
        }else{
        	times = 10;
        }
        for (int i=0;i<times;i++) {
            // A colour and an icon are drawn at random for each cell, so tile looks change between
            // page loads; placeholders ignore both.
            Random r = new Random();
            int j = r.nextInt(color.length);
            int k =r.nextInt(iron.length);
            // A row opens at cell 0, and every fifth cell closes the current row and opens a new
            // one. Example: 12 cells give rows of 5, 5 and 2, and the last row is closed after the
            // loop.
            if (i==0) {
                systemHtml += "<div class=\"row\" style=\"width: 100%;margin: 16px 0 0px;height: 94px;padding: 6px 14px;\">";
            }else if(i%5==0){
                systemHtml += "</div> <div class=\"row\" style=\"width: 100%;margin: 16px 0 0px;height: 94px;padding: 6px 14px;\">";
            }
            //取出系统记录
            if(size>i) {
                // Only entries flagged "1" produce a tile. An entry left in the list with any
                // other flag value still takes its cell index but adds no markup, so its row holds
                // one cell fewer.
                SysProgramDO s = sysProgramDOs.get(i);
                
                //判断是否在前端显示 0,1
                if(s.getIsPlatformShow().equals("1")){
                	ironPart = "<i class=\"" +iron[k]+ "\" style=\"font-size: 34px;background: none;\"></i>";
                    colorPart = "background: " + color[j] + ";";

                    //替换连接地址
                    String programUrl = "Http://"+s.getInnerIp()+":"+s.getWebPort()+"/"+s.getWebRoot()+s.getFrameUrl();
                    // URL and name sit inside single-quoted JavaScript strings within an ng-click
                    // attribute, so they are escaped for JavaScript first and then for HTML. The
                    // visible name is element text and needs only HTML escaping.
                    String programUrlAttr = HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(programUrl));
                    String programNameAttr = HtmlUtils.htmlEscape(JavaScriptUtils.javaScriptEscape(s.getProgramName()));
                    String programNameText = HtmlUtils.htmlEscape(s.getProgramName());
                    
                    //系统单个元素
                    systemHtml = systemHtml + "                        <div class=\"col-sm-6 col-lg-2\" style=\"width: 20%;\" ng-click=\"openSystem(\'"+programUrlAttr+"\',\'"+programNameAttr+"\')\">\n" +
                            "                            <a class=\"block block-rounded draggable-item \" href=\"javascript:void(0)\" style=\"width: 208px;margin: 0 auto;height: 84px;box-shadow: 0 0 16px #e2e2e2;"+colorPart+" \">\n" +
                            "\n" +
                            "                                <div class=\"block-content block-content-full clearfix\" style=\"padding: 12px 20px 1px;\" >\n" +
                            "                                    <div class=\"pull-left\" style=\"width:80px ;text-align: center;display: inline-block;\">\n" +
                            "                                        <div style=\"width: 62px;height: 62px;background:"+externalColor.get(color[j])+";border-radius: 50%;padding: 6px 6px 0; \">\n" +
                            "                                            <div style=\"width: 50px;height: 50px;"+colorPart+"border-radius: 50%;padding-top: 2px;color: white;\">\n" +
                            "                                                 "+ironPart+"" +
                            "                                            </div>\n" +
                            "                                        </div>\n" +
                            "                                    </div>\n" +
                            "                                    <div class=\"pull-right active push-10-t\" style=\"padding: 1px 0px 2px;\">\n" +
                            "                                        <div class=\"text-muted\" style=\"text-align: left;line-height: 20px;display: inline-block;width: 84px;color: white;font-size: 14px;\">"+programNameText+"</div>\n" +
                            "                                    </div>\n" +
                            "                                </div>\n" +
                            "                            </a>\n" +
                            "                        </div>";
                }
            }

            // Cells past the last program get a grey placeholder with a fixed label and no click
            // handler.
            if (size<=i){
                //系统单个元素，无系统时显示
                systemHtml += "<div class=\"col-sm-6 col-lg-2\" style=\"width: 20%;\">\n" +
                        "                        <a class=\"block block-rounded \" href=\"javascript:void(0)\" style=\"width: 208px;margin: 0 auto;height: 84px;box-shadow: 0 0 16px #e2e2e2;background: #d5d5d5;\">\n" +
                        "                            <div class=\"block-content block-content-full clearfix\" style=\"padding: 12px 20px 1px;\">\n" +
                        "                                <div class=\"pull-left\" style=\"width:80px ;text-align: center;display: inline-block;\">\n" +
                        "                                    <div style=\"width: 62px;height: 62px;background:#e7e7e7;border-radius: 50%;padding: 6px 6px 0; \">\n" +
                        "                                        <div style=\"width: 50px;height: 50px;background:#d5d5d5;;border-radius: 50%;padding-top: 5px;color: white;\">\n" +
                        "                                            <i class=\"iconfont icon-zanwu\" style=\"font-size: 30px;background: none;\"></i>\n" +
                        "                                        </div>\n" +
                        "                                    </div>\n" +
                        "                                </div>\n" +
                        "                                <div class=\"pull-right active push-10-t\" style=\"padding: 1px 0px 2px;\">\n" +
                        "                                    <div class=\"text-muted\" style=\"text-align: left;line-height: 20px;display: inline-block;width: 84px;color: white;font-size: 14px;line-height: 34px;\">暂无其他系统</div>\n" +
                        "                                </div>\n" +
                        "                            </div>\n" +
                        "                        </a>\n" +
                        "                    </div>";
            }
        }
        // Closes the row left open by the loop. Because at least ten cells are always written,
        // there is always an open row to close.
        systemHtml = systemHtml+"</div>";
        return systemHtml;
    }
	/**
	 * 查询当前系统顶级菜单
	 */
	@RequestMapping(value="menu",params="frameControlSubmitFunction=loadTopMenu",method = {RequestMethod.POST, RequestMethod.GET})
	public void loadTopMenu(HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Answers the Vue front end with the top-level menu items as a JSON array. With moduleType
		// "1" the items are the user's top menus from the service, followed by the fixed system
		// and example entries for administrators. Otherwise only fixed entries are sent: home,
		// system and example for administrators, and home alone for others.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
		if (loginInfo != null) {
			String userName = loginInfo.getLoginUserName();
			String userId = loginInfo.getLoginUserId();
			// As in initMenu, these attributes are set before the login check.
			request.setAttribute("userName", userName);
			request.setAttribute("userId", userId);
		}
		if(loginInfo == null || loginInfo.sysUserServiceDO == null){
			throw new BusinessException("用户未登录！");
		}
		String userId = loginInfo.sysUserServiceDO.getUserId();
		// Administrator status is the string "1" in isAdmin. Any other value, null included,
		// counts as a regular user, because the literal sits on the left of equals.
		String isAdmin = loginInfo.sysUserServiceDO.getIsAdmin();
		
		List<MenuDTO> menuDTOList = null;
		List<VueMenuItem> vueMenuItemList = new ArrayList<>(); 
		String moduleType = request.getParameter("moduleType");
		// moduleType is compared with the literal "1", so a missing parameter falls to the
		// fixed-menu branch.
		if(moduleType!=null && moduleType.equals("1")){
			menuDTOList = menuBS.loadUserTopMenu(userId, SystemConfig.getConfigXML().getProgramNo(), false);
			for(MenuDTO menuDTO : menuDTOList){
				VueMenuItem vueMenuItem =new VueMenuItem();
				vueMenuItem.setLabel(menuDTO.getName());
				// The route path prefers indexPath and falls back to indexUrl when indexPath is
				// empty, while the component is always indexUrl. Example: an empty indexPath and
				// an indexUrl of "page/a/index" give both path and component "page/a/index".
				if(StringHelper.isEmpty(menuDTO.getIndexPath())) {
					vueMenuItem.setPath(menuDTO.getIndexUrl());
				}else {
					vueMenuItem.setPath(menuDTO.getIndexPath());
				}
				vueMenuItem.setComponent(menuDTO.getIndexUrl());
				// The menu number is sent as parentId. loadMenu treats any parentId other than
				// "system" and "example" as a request for the user's own tree.
				vueMenuItem.setParentId(menuDTO.getMenuNo());
				vueMenuItem.setIcon(menuDTO.getImg());
				vueMenuItemList.add(vueMenuItem);
			}
			
			//拼接系统管理模块
			if("1".equals(isAdmin)){
				VueMenuItem vueMenuItem02 =new VueMenuItem();
				vueMenuItem02.setLabel("系统管理");
				vueMenuItem02.setPath("/wel/system");
				vueMenuItem02.setComponent("page/frame/wel/systemindex");
				vueMenuItem02.setIcon("el-icon-s-tools");
				// The parentId values "system" and "example" here must match the literals loadMenu
				// tests for; if only one side changes, that branch no longer answers.
				vueMenuItem02.setParentId("system");
				vueMenuItemList.add(vueMenuItem02);
				
				// 增加开发用例
				VueMenuItem vueMenuItem03 =new VueMenuItem();
				vueMenuItem03.setLabel("开发用例");
				vueMenuItem03.setPath("/wel/example");
				vueMenuItem03.setComponent("page/frame/wel/exampleindex");
				vueMenuItem03.setIcon("el-icon-s-management");
				vueMenuItem03.setParentId("example");
				vueMenuItemList.add(vueMenuItem03);
			}
		}else{
			if("1".equals(isAdmin)){
				VueMenuItem vueMenuItem01 =new VueMenuItem();
				vueMenuItem01.setLabel("平台首页");
				vueMenuItem01.setPath("/wel/index");
				vueMenuItem01.setIcon("el-icon-menu");
				// The home entry carries an empty parentId. In loadMenu this matches neither
				// "system" nor "example" and so leads to the user's own menu tree.
				vueMenuItem01.setParentId("");
				vueMenuItem01.setComponent("page/frame/wel/index");
				vueMenuItemList.add(vueMenuItem01);
				//拼接系统管理模块
				VueMenuItem vueMenuItem02 =new VueMenuItem();
				vueMenuItem02.setLabel("系统管理");
				vueMenuItem02.setPath("/wel/system");
				vueMenuItem02.setComponent("page/frame/wel/systemindex");
				vueMenuItem02.setIcon("el-icon-s-tools");
				vueMenuItem02.setParentId("system");
				vueMenuItemList.add(vueMenuItem02);
				
				// 增加开发用例
				VueMenuItem vueMenuItem03 =new VueMenuItem();
				vueMenuItem03.setLabel("开发用例");
				vueMenuItem03.setPath("/wel/example");
				vueMenuItem03.setComponent("page/frame/wel/exampleindex");
				vueMenuItem03.setIcon("el-icon-s-management");
				vueMenuItem03.setParentId("example");
				vueMenuItemList.add(vueMenuItem03);
				
			}else{
				//增加普通用户
				VueMenuItem vueMenuItem01 =new VueMenuItem();
				vueMenuItem01.setLabel("平台首页");
				vueMenuItem01.setPath("/wel/index");
				vueMenuItem01.setComponent("page/frame/wel/index");
				vueMenuItem01.setIcon("el-icon-menu");
				vueMenuItem01.setParentId("");
				vueMenuItemList.add(vueMenuItem01);
			}
		}
		// The item list is turned into a JSONArray and serialised with WriteMapNullValue, so unset
		// fields such as a missing component are sent as null rather than omitted.
		JSONArray jsonArray=JSONHelper.parseArray(vueMenuItemList);
		String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
		this.sendResponseString(response, json, "text/json; charset=UTF-8");
	}
	
	@RequestMapping(value="menu",params="frameControlSubmitFunction=loadMenu",method = {RequestMethod.POST, RequestMethod.GET})
	public void loadMenu(HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Returns the side menu for the parentId chosen on the top bar, as JSON. For "system" and
		// "example" it sends the group list of that fixed tree; for any other value it sends the
		// user's own menu tree.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
		if (loginInfo != null) {
			String userName = loginInfo.getLoginUserName();
			String userId = loginInfo.getLoginUserId();
			request.setAttribute("userName", userName);
			request.setAttribute("userId", userId);
		}
		if(loginInfo == null || loginInfo.sysUserServiceDO == null){
			throw new BusinessException("用户未登录！");
		}
		String parentId = request.getParameter("parentId");
		String userId = loginInfo.sysUserServiceDO.getUserId();
		String isAdmin = loginInfo.sysUserServiceDO.getIsAdmin();
		// Non-administrators who ask for "system" or "example" get an empty JSON array rather than
		// an error.
		if("system".equals(parentId)){
			if("1".equals(isAdmin)){
				JSONArray jsonArray = this.getSystemVueJsonArray("system");
				String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
				this.sendResponseString(response, json, "text/json; charset=UTF-8");
			}else{
				this.sendResponseString(response, "[]", "text/json; charset=UTF-8");
			}
		}else if("example".equals(parentId)){
			if("1".equals(isAdmin)){
				JSONArray jsonArray = this.getExampleVueJsonArray("example");
				String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
				this.sendResponseString(response, json, "text/json; charset=UTF-8");
			}else{
				this.sendResponseString(response, "[]", "text/json; charset=UTF-8");
			}
		}else{
			// For any other parentId, including none, the tree comes from the user's menus and is
			// rooted by the rootMenuNo parameter; parentId itself is not passed to the tree.
			List<MenuDTO> menuDTOList = menuBS.loadUserMenu(userId, SystemConfig.getConfigXML().getProgramNo(), true);
			
			//转换为树形菜单
			Menu menu =new Menu(menuDTOList);
			String rootMenuNo = request.getParameter("rootMenuNo");
			JSONArray jsonArray= JSONHelper.parseArray(menu.toVueMenu(rootMenuNo,Menu.MENU_VUE)); 
			
			// For administrators, a parentId of "all" in any letter case adds both fixed trees,
			// each wrapped in its root entry, after the user's menus. Example: parentId "All"
			// gives the user's items, followed by the system root and then the example root.
			if("1".equals(isAdmin)&&StringHelper.isNotEmpty(parentId)&&parentId.toUpperCase().equals("ALL")){
				JSONArray systemJsonArray = this.getSystemVueJsonArray("all");
				JSONArray exampleJsonArray = this.getExampleVueJsonArray("all");
				// When the converted user tree is null, the system array becomes the base and the
				// example array is appended to it, so the result still holds both fixed trees.
				if(jsonArray == null) {
					jsonArray = systemJsonArray;
					jsonArray.addAll(exampleJsonArray);
				}else {
					jsonArray.addAll(systemJsonArray);
					jsonArray.addAll(exampleJsonArray);
				}
			}
			String json = JSONHelper.toJSONString(jsonArray,SerializerFeature.WriteMapNullValue);
			this.sendResponseString(response, json, "text/json; charset=UTF-8");
		}
	}
	
	/** 获取系统管理模块**/
	public JSONArray getSystemVueJsonArray(String parentId){
		// Builds the fixed system-management menu as a tree of VueMenuItem objects.
		// vueMenuItemList collects the five second-level groups (user, permission, data, workflow
		// and log). vueMenuItemListAll holds only the root entry, whose children are those same
		// group objects. parentId must not be null, since equals is called on it.
		List<VueMenuItem> vueMenuItemList = new ArrayList<>(); 
		List<VueMenuItem> vueMenuItemListAll = new ArrayList<>(); 
			
		VueMenuItem vueMenuItem =new VueMenuItem();
		vueMenuItem.setLabel("系统管理");
		vueMenuItem.setPath("/wel/system");
		vueMenuItem.setComponent("page/frame/wel/systemindex");
		vueMenuItem.setIcon("el-icon-s-tools");
		vueMenuItem.setParentId("");
		// The root goes into the all-list at once, and its children are added below as each group
		// is created, so the order of groups in this method is the order shown.
		vueMenuItemListAll.add(vueMenuItem);
		
		// 用户权限管理
		VueMenuItem vueMenuItem01 =new VueMenuItem();
		vueMenuItem01.setLabel("用户管理");
		vueMenuItem01.setPath("/SYS01");
		vueMenuItem01.setIcon("el-icon-user");
		vueMenuItem01.setParentId("system");
		// Each group is added both to the group list and as a child of the root, so both returned
		// shapes share the same group objects and their children.
		vueMenuItemList.add(vueMenuItem01);
		vueMenuItem.getChildren().add(vueMenuItem01);
		
		VueMenuItem vueMenuItem0101 =new VueMenuItem();
		vueMenuItem0101.setLabel("用户管理");
		vueMenuItem0101.setPath("/SYS0101");
		vueMenuItem0101.setComponent("page/frame/systemmanagement/usermanagement/user/userlist");
		vueMenuItem0101.setIcon("el-icon-user");
		vueMenuItem0101.setParentId("system");
		// Leaf entries carry a component path and are attached under their group only; groups have
		// no component and act as folders.
		vueMenuItem01.getChildren().add(vueMenuItem0101);
		
		VueMenuItem vueMenuItem0102 =new VueMenuItem();
		vueMenuItem0102.setLabel("用户组维护");
		vueMenuItem0102.setPath("/SYS0102");
		vueMenuItem0102.setComponent("page/frame/systemmanagement/usermanagement/usergroup/usergrouplist");
		vueMenuItem0102.setIcon("el-icon-user");
		vueMenuItem0102.setParentId("system");
		vueMenuItem01.getChildren().add(vueMenuItem0102);
		
		VueMenuItem vueMenuItem0103 =new VueMenuItem();
		vueMenuItem0103.setLabel("组织机构维护");
		vueMenuItem0103.setPath("/SYS0103");
		vueMenuItem0103.setComponent("page/frame/systemmanagement/organizationmanagement/organizationlist");
		vueMenuItem0103.setIcon("el-icon-house");
		vueMenuItem0103.setParentId("system");
		vueMenuItem01.getChildren().add(vueMenuItem0103);
		
		// 权限管理
		VueMenuItem vueMenuItem02 =new VueMenuItem();
		vueMenuItem02.setLabel("权限管理");
		vueMenuItem02.setPath("/SYS02");
		vueMenuItem02.setIcon("el-icon-folder-checked");
		vueMenuItem02.setParentId("system");
		vueMenuItemList.add(vueMenuItem02);
		vueMenuItem.getChildren().add(vueMenuItem02);
		
		VueMenuItem vueMenuItem0201 =new VueMenuItem();
		vueMenuItem0201.setLabel("系统维护");
		vueMenuItem0201.setPath("/SYS0201");
		vueMenuItem0201.setComponent("page/frame/systemmanagement/programmanagement/programlist");
		vueMenuItem0201.setIcon("el-icon-files");
		vueMenuItem0201.setParentId("system");
		vueMenuItem02.getChildren().add(vueMenuItem0201);
		
		VueMenuItem vueMenuItem0202 =new VueMenuItem();
		vueMenuItem0202.setLabel("角色维护");
		vueMenuItem0202.setPath("/SYS0202");
		vueMenuItem0202.setComponent("page/frame/systemmanagement/rolemanagement/rolelist");
		vueMenuItem0202.setIcon("el-icon-view");
		vueMenuItem0202.setParentId("system");
		vueMenuItem02.getChildren().add(vueMenuItem0202);
		
		VueMenuItem vueMenuItem0203 =new VueMenuItem();
		vueMenuItem0203.setLabel("代办维护");
		vueMenuItem0203.setPath("/SYS0203");
		vueMenuItem0203.setComponent("page/frame/systemmanagement/authmanagement/authdelegate/authdelegatelist");
		vueMenuItem0203.setIcon("el-icon-edit-outline");
		vueMenuItem0203.setParentId("system");
		vueMenuItem02.getChildren().add(vueMenuItem0203);
		
		// 数据管理
		VueMenuItem vueMenuItem03 =new VueMenuItem();
		vueMenuItem03.setLabel("数据管理");
		vueMenuItem03.setPath("/SYS03");
		vueMenuItem03.setIcon("el-icon-receiving");
		vueMenuItem03.setParentId("system");
		vueMenuItemList.add(vueMenuItem03);
		vueMenuItem.getChildren().add(vueMenuItem03);
		
		VueMenuItem vueMenuItem0301 =new VueMenuItem();
		vueMenuItem0301.setLabel("查询配置中心");
		vueMenuItem0301.setPath("/SYS0301");
		vueMenuItem0301.setComponent("page/frame/systemmanagement/querymanagement/querylist");
		vueMenuItem0301.setIcon("el-icon-search");
		vueMenuItem0301.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0301);
		
		VueMenuItem vueMenuItem0302 =new VueMenuItem();
		vueMenuItem0302.setLabel("目录维护");
		vueMenuItem0302.setPath("/SYS0302");
		vueMenuItem0302.setComponent("page/frame/systemmanagement/dirmanagement/dirmanagement");
		vueMenuItem0302.setIcon("el-icon-guide");
		vueMenuItem0302.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0302);
		
		VueMenuItem vueMenuItem0303 =new VueMenuItem();
		vueMenuItem0303.setLabel("数据字典");
		vueMenuItem0303.setPath("/SYS0303");
		vueMenuItem0303.setComponent("page/frame/systemmanagement/dictionarymanagement/dictionarylist");
		vueMenuItem0303.setIcon("el-icon-collection-tag");
		vueMenuItem0303.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0303);
		
		VueMenuItem vueMenuItem0304 =new VueMenuItem();
		vueMenuItem0304.setLabel("数据集");
		vueMenuItem0304.setPath("/SYS0304");
		vueMenuItem0304.setIcon("el-icon-coin");
		vueMenuItem0304.setParentId("system");
		// The data-set and GIS entries sit one level deeper. Each is a folder under the data group
		// that holds its own leaves, which gives a third menu level.
		vueMenuItem03.getChildren().add(vueMenuItem0304);
		
		VueMenuItem vueMenuItem030401 =new VueMenuItem();
		vueMenuItem030401.setLabel("数据坐标维护");
		vueMenuItem030401.setPath("/SYS030401");
		vueMenuItem030401.setComponent("page/frame/systemmanagement/coordinatemanagement/coordinatelist");
		vueMenuItem030401.setIcon("el-icon-link");
		vueMenuItem030401.setParentId("system");
		vueMenuItem0304.getChildren().add(vueMenuItem030401);
		
		VueMenuItem vueMenuItem030402 =new VueMenuItem();
		vueMenuItem030402.setLabel("数据集维护");
		vueMenuItem030402.setPath("/SYS030402");
		vueMenuItem030402.setComponent("page/frame/systemmanagement/datasetmanagement/datasetlist");
		vueMenuItem030402.setIcon("el-icon-link");
		vueMenuItem030402.setParentId("system");
		vueMenuItem0304.getChildren().add(vueMenuItem030402);
		
		VueMenuItem vueMenuItem0305 =new VueMenuItem();
		vueMenuItem0305.setLabel("元数据");
		vueMenuItem0305.setPath("/SYS0305");
		vueMenuItem0305.setComponent("page/frame/systemmanagement/metadatamanagement/metadatalist");
		vueMenuItem0305.setIcon("el-icon-box");
		vueMenuItem0305.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0305);
		
		VueMenuItem vueMenuItem0306 =new VueMenuItem();
		vueMenuItem0306.setLabel("地理信息(GIS)");
		vueMenuItem0306.setPath("/SYS0306");
		vueMenuItem0306.setIcon("el-icon-location-outline");
		vueMenuItem0306.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0306);
		
		VueMenuItem vueMenuItem030601 =new VueMenuItem();
		vueMenuItem030601.setLabel("点维护");
		vueMenuItem030601.setPath("/SYS030601");
		vueMenuItem030601.setComponent("page/frame/systemmanagement/gismanagement/gispointmanagement/gislatlnglist");
		vueMenuItem030601.setIcon("el-icon-add-location");
		vueMenuItem030601.setParentId("system");
		vueMenuItem0306.getChildren().add(vueMenuItem030601);
		
		VueMenuItem vueMenuItem030602 =new VueMenuItem();
		vueMenuItem030602.setLabel("路径维护");
		vueMenuItem030602.setPath("/SYS030602");
		vueMenuItem030602.setComponent("page/frame/systemmanagement/gismanagement/gislinemanagement/gispolylinelist");
		vueMenuItem030602.setIcon("el-icon-place");
		vueMenuItem030602.setParentId("system");
		vueMenuItem0306.getChildren().add(vueMenuItem030602);
		
		VueMenuItem vueMenuItem030603 =new VueMenuItem();
		vueMenuItem030603.setLabel("区域维护");
		vueMenuItem030603.setPath("/SYS030603");
		vueMenuItem030603.setComponent("page/frame/systemmanagement/gismanagement/gisareamanagement/gispolygonlist");
		vueMenuItem030603.setIcon("el-icon-map-location");
		vueMenuItem030603.setParentId("system");
		vueMenuItem0306.getChildren().add(vueMenuItem030603);
		
		VueMenuItem vueMenuItem0307 =new VueMenuItem();
		vueMenuItem0307.setLabel("导入配置中心");
		vueMenuItem0307.setPath("/SYS0307");
		vueMenuItem0307.setComponent("page/frame/systemmanagement/impmanagement/impcininfolist");
		vueMenuItem0307.setIcon("el-icon-download");
		vueMenuItem0307.setParentId("system");
		vueMenuItem03.getChildren().add(vueMenuItem0307);
		
		
		//流程管理
		VueMenuItem vueMenuItem04 =new VueMenuItem();
		vueMenuItem04.setLabel("流程管理");
		vueMenuItem04.setPath("/SYS04");
		vueMenuItem04.setIcon("el-icon-guide");
		// Every entry in this tree, at any depth, uses "system" as its parentId, so the value
		// identifies the tree rather than the direct parent.
		vueMenuItem04.setParentId("system");
		vueMenuItemList.add(vueMenuItem04);
		vueMenuItem.getChildren().add(vueMenuItem04);
		
		VueMenuItem vueMenuItem0401 =new VueMenuItem();
		vueMenuItem0401.setLabel("流程设置");
		vueMenuItem0401.setPath("/SYS0401");
		vueMenuItem0401.setComponent("page/frame/systemmanagement/workflowmanagement/workflowgroup/workflowgrouplist");
		vueMenuItem0401.setIcon("el-icon-folder-checked");
		vueMenuItem0401.setParentId("system");
		vueMenuItem04.getChildren().add(vueMenuItem0401);
		
		VueMenuItem vueMenuItem0402 =new VueMenuItem();
		vueMenuItem0402.setLabel("流程绘制");
		vueMenuItem0402.setPath("/SYS0402");
		vueMenuItem0402.setComponent("page/frame/systemmanagement/workflowmanagement/workfloweditors/workflowdeflist");
		vueMenuItem0402.setIcon("el-icon-edit");
		vueMenuItem0402.setParentId("system");
		vueMenuItem04.getChildren().add(vueMenuItem0402);
	
		//日志管理
		VueMenuItem vueMenuItem05 =new VueMenuItem();
		vueMenuItem05.setLabel("日志服务");
		vueMenuItem05.setPath("/SYS05");
		vueMenuItem05.setIcon("el-icon-odometer");
		vueMenuItem05.setParentId("system");
		vueMenuItemList.add(vueMenuItem05);
		vueMenuItem.getChildren().add(vueMenuItem05);
		
		VueMenuItem vueMenuItem0501 =new VueMenuItem();
		vueMenuItem0501.setLabel("接口日志");
		vueMenuItem0501.setPath("/SYS0501");
		vueMenuItem0501.setComponent("page/frame/systemmanagement/logmanagement/logservice/loglist");
		vueMenuItem0501.setIcon("el-icon-connection");
		vueMenuItem0501.setParentId("system");
		vueMenuItem05.getChildren().add(vueMenuItem0501);
		
		VueMenuItem vueMenuItem0502 =new VueMenuItem();
		vueMenuItem0502.setLabel("菜单日志");
		vueMenuItem0502.setPath("/SYS0502");
		vueMenuItem0502.setComponent("page/frame/systemmanagement/logmanagement/logmenu/logmenulist");
		vueMenuItem0502.setIcon("el-icon-guide");
		vueMenuItem0502.setParentId("system");
		vueMenuItem05.getChildren().add(vueMenuItem0502);
		
		VueMenuItem vueMenuItem0503 =new VueMenuItem();
		vueMenuItem0503.setLabel("查询日志");
		vueMenuItem0503.setPath("/SYS0503");
		vueMenuItem0503.setComponent("page/frame/systemmanagement/logmanagement/logquery/logquerylist");
		vueMenuItem0503.setIcon("el-icon-search");
		vueMenuItem0503.setParentId("system");
		vueMenuItem05.getChildren().add(vueMenuItem0503);
		
		// Passing "system" returns the groups without the root, which is what loadMenu sends for
		// that top-menu entry. Any other value, such as "all", returns the single root with the
		// whole tree under it.
		if(parentId.equals("system")) {
			JSONArray jsonArray=JSONHelper.parseArray(vueMenuItemList); 
			return jsonArray;
		}
		
		JSONArray jsonArray=JSONHelper.parseArray(vueMenuItemListAll); 
		return jsonArray;
	}
	
	/** 获取开发用例模块**/
	public JSONArray getExampleVueJsonArray(String parentId){
		
		// Builds the fixed example menu the same way as the system menu. vueMenuItemList holds the
		// seven second-level groups, and vueMenuItemListAll holds only the root, whose children
		// are those same groups. parentId must not be null.
		List<VueMenuItem> vueMenuItemList = new ArrayList<>(); 
		List<VueMenuItem> vueMenuItemListAll = new ArrayList<>(); 
		
		VueMenuItem vueMenuItem =new VueMenuItem();
		vueMenuItem.setLabel("开发用例");
		vueMenuItem.setPath("/wel/example");
		vueMenuItem.setComponent("page/frame/wel/exampleindex");
		vueMenuItem.setIcon("el-icon-s-management");
		vueMenuItem.setParentId("");
		vueMenuItemListAll.add(vueMenuItem);
		
		// 标签示例
		VueMenuItem vueMenuItem01 =new VueMenuItem();
		vueMenuItem01.setLabel("ef标签");
		vueMenuItem01.setPath("/EXP01");
		vueMenuItem01.setIcon("el-icon-collection");
		vueMenuItem01.setParentId("example");
		vueMenuItemList.add(vueMenuItem01);
		vueMenuItem.getChildren().add(vueMenuItem01);
				
		VueMenuItem vueMenuItem0101 =new VueMenuItem();
		vueMenuItem0101.setLabel("标签示例(ef-tags)");
		vueMenuItem0101.setPath("/EXP0101");
		vueMenuItem0101.setComponent("page/frame/example/tagexample/tagexample");
		vueMenuItem0101.setIcon("el-icon-link");
		vueMenuItem0101.setParentId("example");
		vueMenuItem01.getChildren().add(vueMenuItem0101);
		
		VueMenuItem vueMenuItem0102 =new VueMenuItem();
		vueMenuItem0102.setLabel("分页查询(PageGrid)");
		vueMenuItem0102.setPath("/EXP0102");
		vueMenuItem0102.setComponent("page/frame/example/pagegrid/pagegridexample");
		vueMenuItem0102.setIcon("el-icon-link");
		vueMenuItem0102.setParentId("example");
		vueMenuItem01.getChildren().add(vueMenuItem0102);
				
		VueMenuItem vueMenuItem0103 =new VueMenuItem();
		vueMenuItem0103.setLabel("可编辑查询(GridEditor)");
		vueMenuItem0103.setPath("/EXP0103");
		vueMenuItem0103.setComponent("page/frame/example/grideditor/grideditorexample");
		vueMenuItem0103.setIcon("el-icon-link");
		vueMenuItem0103.setParentId("example");
		vueMenuItem01.getChildren().add(vueMenuItem0103);
				
		VueMenuItem vueMenuItem0104 =new VueMenuItem();
		vueMenuItem0104.setLabel("树状查询(Tree)");
		vueMenuItem0104.setPath("/EXP0104");
		vueMenuItem0104.setComponent("page/frame/example/treegrid/treegrid");
		vueMenuItem0104.setIcon("el-icon-link");
		vueMenuItem0104.setParentId("example");
		vueMenuItem01.getChildren().add(vueMenuItem0104);
				
		VueMenuItem vueMenuItem0105 =new VueMenuItem();
		vueMenuItem0105.setLabel("树状列表(TreeList)");
		vueMenuItem0105.setPath("/EXP0105");
		vueMenuItem0105.setComponent("page/frame/example/treegrid/treelist");
		vueMenuItem0105.setIcon("el-icon-link");
		vueMenuItem0105.setParentId("example");
		vueMenuItem01.getChildren().add(vueMenuItem0105);
		
		// 界面用例
		VueMenuItem vueMenuItem02 =new VueMenuItem();
		vueMenuItem02.setLabel("界面用例");
		vueMenuItem02.setPath("/EXP02");
		vueMenuItem02.setIcon("el-icon-copy-document");
		vueMenuItem02.setParentId("example");
		vueMenuItemList.add(vueMenuItem02);
		vueMenuItem.getChildren().add(vueMenuItem02);
				
		VueMenuItem vueMenuItem0201 =new VueMenuItem();
		vueMenuItem0201.setLabel("表单界面");
		vueMenuItem0201.setPath("/EXP0201");
		vueMenuItem0201.setIcon("el-icon-link");
		vueMenuItem0201.setParentId("example");
		// The interface-example group holds three folders (form, display and query pages). Each
		// has ten numbered leaves whose component paths differ only in the trailing number.
		vueMenuItem02.getChildren().add(vueMenuItem0201);
				
		VueMenuItem vueMenuItem020101 =new VueMenuItem();
		vueMenuItem020101.setLabel("表单界面1");
		vueMenuItem020101.setPath("/EXP020101");
		vueMenuItem020101.setComponent("page/frame/example/formexample/form1");
		vueMenuItem020101.setIcon("el-icon-link");
		vueMenuItem020101.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020101);
						
		VueMenuItem vueMenuItem020102 =new VueMenuItem();
		vueMenuItem020102.setLabel("表单界面2");
		vueMenuItem020102.setPath("/EXP020102");
		vueMenuItem020102.setComponent("page/frame/example/formexample/form2");
		vueMenuItem020102.setIcon("el-icon-link");
		vueMenuItem020102.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020102);
								
		VueMenuItem vueMenuItem020103 =new VueMenuItem();
		vueMenuItem020103.setLabel("表单界面3");
		vueMenuItem020103.setPath("/EXP020103");
		vueMenuItem020103.setComponent("page/frame/example/formexample/form3");
		vueMenuItem020103.setIcon("el-icon-link");
		vueMenuItem020103.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020103);
												
		VueMenuItem vueMenuItem020104 =new VueMenuItem();
		vueMenuItem020104.setLabel("表单界面4");
		vueMenuItem020104.setPath("/EXP020104");
		vueMenuItem020104.setComponent("page/frame/example/formexample/form4");
		vueMenuItem020104.setIcon("el-icon-link");
		vueMenuItem020104.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020104);
				
		VueMenuItem vueMenuItem020105 =new VueMenuItem();
		vueMenuItem020105.setLabel("表单界面5");
		vueMenuItem020105.setPath("/EXP020105");
		vueMenuItem020105.setComponent("page/frame/example/formexample/form5");
		vueMenuItem020105.setIcon("el-icon-link");
		vueMenuItem020105.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020105);
						
		VueMenuItem vueMenuItem020106 =new VueMenuItem();
		vueMenuItem020106.setLabel("表单界面6");
		vueMenuItem020106.setPath("/EXP020106");
		vueMenuItem020106.setComponent("page/frame/example/formexample/form6");
		vueMenuItem020106.setIcon("el-icon-link");
		vueMenuItem020106.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020106);
				
		VueMenuItem vueMenuItem020107 =new VueMenuItem();
		vueMenuItem020107.setLabel("表单界面7");
		vueMenuItem020107.setPath("/EXP020107");
		vueMenuItem020107.setComponent("page/frame/example/formexample/form7");
		vueMenuItem020107.setIcon("el-icon-link");
		vueMenuItem020107.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020107);
						
		VueMenuItem vueMenuItem020108 =new VueMenuItem();
		vueMenuItem020108.setLabel("表单界面8");
		vueMenuItem020108.setPath("/EXP020108");
		vueMenuItem020108.setComponent("page/frame/example/formexample/form8");
		vueMenuItem020108.setIcon("el-icon-link");
		vueMenuItem020108.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020108);
				
		VueMenuItem vueMenuItem020109 =new VueMenuItem();
		vueMenuItem020109.setLabel("表单界面9");
		vueMenuItem020109.setPath("/EXP020109");
		vueMenuItem020109.setComponent("page/frame/example/formexample/form9");
		vueMenuItem020109.setIcon("el-icon-link");
		vueMenuItem020109.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020109);
						
		VueMenuItem vueMenuItem020110 =new VueMenuItem();
		vueMenuItem020110.setLabel("表单界面10");
		vueMenuItem020110.setPath("/EXP020110");
		vueMenuItem020110.setComponent("page/frame/example/formexample/form10");
		vueMenuItem020110.setIcon("el-icon-link");
		vueMenuItem020110.setParentId("example");
		vueMenuItem0201.getChildren().add(vueMenuItem020110);
				
		VueMenuItem vueMenuItem0202 =new VueMenuItem();
		vueMenuItem0202.setLabel("展示界面");
		vueMenuItem0202.setPath("/EXP0202");
		vueMenuItem0202.setIcon("el-icon-link");
		vueMenuItem0202.setParentId("example");
		vueMenuItem02.getChildren().add(vueMenuItem0202);
						
		VueMenuItem vueMenuItem020201 =new VueMenuItem();
		vueMenuItem020201.setLabel("展示界面1");
		vueMenuItem020201.setPath("/EXP020201");
		vueMenuItem020201.setComponent("page/frame/example/showpageexample/showpage1");
		vueMenuItem020201.setIcon("el-icon-link");
		vueMenuItem020201.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020201);
								
		VueMenuItem vueMenuItem020202 =new VueMenuItem();
		vueMenuItem020202.setLabel("展示界面2");
		vueMenuItem020202.setPath("/EXP020202");
		vueMenuItem020202.setComponent("page/frame/example/showpageexample/showpage2");
		vueMenuItem020202.setIcon("el-icon-link");
		vueMenuItem020202.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020202);
								
		VueMenuItem vueMenuItem020203 =new VueMenuItem();
		vueMenuItem020203.setLabel("展示界面3");
		vueMenuItem020203.setPath("/EXP020203");
		vueMenuItem020203.setComponent("page/frame/example/showpageexample/showpage3");
		vueMenuItem020203.setIcon("el-icon-link");
		vueMenuItem020203.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020203);
												
		VueMenuItem vueMenuItem020204 =new VueMenuItem();
		vueMenuItem020204.setLabel("展示界面4");
		vueMenuItem020204.setPath("/EXP020204");
		vueMenuItem020204.setComponent("page/frame/example/showpageexample/showpage4");
		vueMenuItem020204.setIcon("el-icon-link");
		vueMenuItem020204.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020204);
				
		VueMenuItem vueMenuItem020205 =new VueMenuItem();
		vueMenuItem020205.setLabel("展示界面5");
		vueMenuItem020205.setPath("/EXP020205");
		vueMenuItem020205.setComponent("page/frame/example/showpageexample/showpage5");
		vueMenuItem020205.setIcon("el-icon-link");
		vueMenuItem020205.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020205);
						
		VueMenuItem vueMenuItem020206 =new VueMenuItem();
		vueMenuItem020206.setLabel("展示界面6");
		vueMenuItem020206.setPath("/EXP020206");
		vueMenuItem020206.setComponent("page/frame/example/showpageexample/showpage6");
		vueMenuItem020206.setIcon("el-icon-link");
		vueMenuItem020206.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020206);
				
		VueMenuItem vueMenuItem020207 =new VueMenuItem();
		vueMenuItem020207.setLabel("展示界面7");
		vueMenuItem020207.setPath("/EXP020207");
		vueMenuItem020207.setComponent("page/frame/example/showpageexample/showpage7");
		vueMenuItem020207.setIcon("el-icon-link");
		vueMenuItem020207.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020207);
						
		VueMenuItem vueMenuItem020208 =new VueMenuItem();
		vueMenuItem020208.setLabel("展示界面8");
		vueMenuItem020208.setPath("/EXP020208");
		vueMenuItem020208.setComponent("page/frame/example/showpageexample/showpage8");
		vueMenuItem020208.setIcon("el-icon-link");
		vueMenuItem020208.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020208);
				
		VueMenuItem vueMenuItem020209 =new VueMenuItem();
		vueMenuItem020209.setLabel("展示界面9");
		vueMenuItem020209.setPath("/EXP020209");
		vueMenuItem020209.setComponent("page/frame/example/showpageexample/showpage9");
		vueMenuItem020209.setIcon("el-icon-link");
		vueMenuItem020209.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020209);
						
		VueMenuItem vueMenuItem020210 =new VueMenuItem();
		vueMenuItem020210.setLabel("展示界面10");
		vueMenuItem020210.setPath("/EXP020210");
		vueMenuItem020210.setComponent("page/frame/example/showpageexample/showpage10");
		vueMenuItem020210.setIcon("el-icon-link");
		vueMenuItem020210.setParentId("example");
		vueMenuItem0202.getChildren().add(vueMenuItem020210);
		
		VueMenuItem vueMenuItem0203 =new VueMenuItem();
		vueMenuItem0203.setLabel("查询界面");
		vueMenuItem0203.setPath("/EXP0203");
		vueMenuItem0203.setIcon("el-icon-link");
		vueMenuItem0203.setParentId("example");
		vueMenuItem02.getChildren().add(vueMenuItem0203);
						
		VueMenuItem vueMenuItem020301 =new VueMenuItem();
		vueMenuItem020301.setLabel("查询界面1");
		vueMenuItem020301.setPath("/EXP020301");
		vueMenuItem020301.setComponent("page/frame/example/gridexample/grid1");
		vueMenuItem020301.setIcon("el-icon-link");
		vueMenuItem020301.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020301);
								
		VueMenuItem vueMenuItem020302 =new VueMenuItem();
		vueMenuItem020302.setLabel("查询界面2");
		vueMenuItem020302.setPath("/EXP020302");
		vueMenuItem020302.setComponent("page/frame/example/gridexample/grid2");
		vueMenuItem020302.setIcon("el-icon-link");
		vueMenuItem020302.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020302);
								
		VueMenuItem vueMenuItem020303 =new VueMenuItem();
		vueMenuItem020303.setLabel("查询界面3");
		vueMenuItem020303.setPath("/EXP020303");
		vueMenuItem020303.setComponent("page/frame/example/gridexample/grid3");
		vueMenuItem020303.setIcon("el-icon-link");
		vueMenuItem020303.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020303);
												
		VueMenuItem vueMenuItem020304 =new VueMenuItem();
		vueMenuItem020304.setLabel("查询界面4");
		vueMenuItem020304.setPath("/EXP020304");
		vueMenuItem020304.setComponent("page/frame/example/gridexample/grid4");
		vueMenuItem020304.setIcon("el-icon-link");
		vueMenuItem020304.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020304);
				
		VueMenuItem vueMenuItem020305 =new VueMenuItem();
		vueMenuItem020305.setLabel("查询界面5");
		vueMenuItem020305.setPath("/EXP020305");
		vueMenuItem020305.setComponent("page/frame/example/gridexample/grid5");
		vueMenuItem020305.setIcon("el-icon-link");
		vueMenuItem020305.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020305);
						
		VueMenuItem vueMenuItem020306 =new VueMenuItem();
		vueMenuItem020306.setLabel("查询界面6");
		vueMenuItem020306.setPath("/EXP020306");
		vueMenuItem020306.setComponent("page/frame/example/gridexample/grid6");
		vueMenuItem020306.setIcon("el-icon-link");
		vueMenuItem020306.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020306);
				
		VueMenuItem vueMenuItem020307 =new VueMenuItem();
		vueMenuItem020307.setLabel("查询界面7");
		vueMenuItem020307.setPath("/EXP020307");
		vueMenuItem020307.setComponent("page/frame/example/gridexample/grid7");
		vueMenuItem020307.setIcon("el-icon-link");
		vueMenuItem020307.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020307);
						
		VueMenuItem vueMenuItem020308 =new VueMenuItem();
		vueMenuItem020308.setLabel("查询界面8");
		vueMenuItem020308.setPath("/EXP020308");
		vueMenuItem020308.setComponent("page/frame/example/gridexample/grid8");
		vueMenuItem020308.setIcon("el-icon-link");
		vueMenuItem020308.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020308);
				
		VueMenuItem vueMenuItem020309 =new VueMenuItem();
		vueMenuItem020309.setLabel("查询界面9");
		vueMenuItem020309.setPath("/EXP020309");
		vueMenuItem020309.setComponent("page/frame/example/gridexample/grid9");
		vueMenuItem020309.setIcon("el-icon-link");
		vueMenuItem020309.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020309);
						
		VueMenuItem vueMenuItem020310 =new VueMenuItem();
		vueMenuItem020310.setLabel("查询界面10");
		vueMenuItem020310.setPath("/EXP020310");
		vueMenuItem020310.setComponent("page/frame/example/gridexample/grid10");
		vueMenuItem020310.setIcon("el-icon-link");
		vueMenuItem020310.setParentId("example");
		vueMenuItem0203.getChildren().add(vueMenuItem020310);
		
		// Javascript 示例
		VueMenuItem vueMenuItem03 =new VueMenuItem();
		vueMenuItem03.setLabel("JavaScript");
		vueMenuItem03.setPath("/EXP03");
		vueMenuItem03.setIcon("el-icon-edit-outline");
		vueMenuItem03.setParentId("example");
		// The JavaScript, permission, chart and map groups have neither a component nor children
		// in this tree.
		vueMenuItemList.add(vueMenuItem03);
		vueMenuItem.getChildren().add(vueMenuItem03);
		
		//权限示例
		VueMenuItem vueMenuItem04 =new VueMenuItem();
		vueMenuItem04.setLabel("权限示例");
		vueMenuItem04.setPath("/EXP04");
		vueMenuItem04.setIcon("el-icon-finished");
		vueMenuItem04.setParentId("example");
		vueMenuItemList.add(vueMenuItem04);
		vueMenuItem.getChildren().add(vueMenuItem04);
		
		// 增加图表（Echarts）
		VueMenuItem vueMenuItem05 =new VueMenuItem();
		vueMenuItem05.setLabel("图表(ECharts)");
		vueMenuItem05.setPath("/EXP05");
		vueMenuItem05.setIcon("el-icon-pie-chart");
		vueMenuItem05.setParentId("example");
		vueMenuItemList.add(vueMenuItem05);
		vueMenuItem.getChildren().add(vueMenuItem05);
		
		// 地图组件示例(GIS)
		VueMenuItem vueMenuItem06 =new VueMenuItem();
		vueMenuItem06.setLabel("地图组件(GIS)");
		vueMenuItem06.setPath("/EXP06");
		vueMenuItem06.setIcon("el-icon-map-location");
		vueMenuItem06.setParentId("example");
		vueMenuItemList.add(vueMenuItem06);
		vueMenuItem.getChildren().add(vueMenuItem06);
		
		//Onlyoffice文件处理示例
		VueMenuItem vueMenuItem07 =new VueMenuItem();
		vueMenuItem07.setLabel("文档编辑(Onlyoffice)");
		// The document-editing group uses "/FILE04" paths rather than the "/EXP" prefix, but it
		// still uses "example" as its parentId, so it belongs to this tree.
		vueMenuItem07.setPath("/FILE04");
		vueMenuItem07.setIcon("el-icon-s-cooperation");
		vueMenuItem07.setParentId("example");
		vueMenuItemList.add(vueMenuItem07);
		vueMenuItem.getChildren().add(vueMenuItem07);
		
		VueMenuItem vueMenuItem0701 =new VueMenuItem();
		vueMenuItem0701.setLabel("在线编辑");
		vueMenuItem0701.setPath("/FILE0401");
		vueMenuItem0701.setComponent("page/frame/example/onlyofficeexample/editfile");
		vueMenuItem0701.setIcon("el-icon-edit-outline");
		vueMenuItem0701.setParentId("example");
		vueMenuItem07.getChildren().add(vueMenuItem0701);
		
		// Passing "example" returns the seven groups without the root. Any other value returns the
		// root holding the whole tree, which is what loadMenu appends in the "all" case.
		if(parentId.equals("example")) {
			JSONArray jsonArray=JSONHelper.parseArray(vueMenuItemList); 
			return jsonArray;
		}
		
		JSONArray jsonArray=JSONHelper.parseArray(vueMenuItemListAll); 
		return jsonArray;
	}
}
