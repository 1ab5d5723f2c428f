/*
 * Routes a JSON request by its method field to one of two menu queries and replies in the same
 * JSON object. Each handler checks its inputs and fetches the IMenuBO bean named MenuBO through
 * SpringHelper. It then puts the resulting MenuDTO list under menuList and returns the object it
 * was given, so request and reply are one instance.
 */
package com.alrivex.module.comp.menu.service;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.module.comp.menu.bo.IMenuBO;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

public class MenuManageService extends AJsonBusiness {

	@Override
	public JSONObject doBusiness(JSONObject businessJson) throws BusinessException {
		String method = businessJson.getString("method");
		// A missing or empty method is rejected. Matching is case-sensitive, so any other spelling
		// or letter case ends in the illegal-method error.
		if (method == null || "".equals(method)) {
			throw new BusinessException("MenuManageService服务错误，要求传入参数method，为空！");
		} else {
			if ("loadUserMenuList".equals(method)) {
				businessJson = loadUserMenuList(businessJson);
			} else if ("loadMeunList".equals(method)) {
				businessJson = loadMeunList(businessJson);
			}else {
				throw new BusinessException("MenuManageService服务错误，要求传入参数method不合法！【method：" + method + "】");
			}
			return businessJson;
		}
	}

	public JSONObject loadUserMenuList(JSONObject businessJson) throws BusinessException {
		String appId = businessJson.getString("programNo");
		String userId = businessJson.getString("userId");
		if (StringHelper.isEmpty(appId)) {
			throw new BusinessException("MenuManageService服务错误，method:loadUserMenu传入的JSON里programNo为空！");
		}
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("MenuManageService服务错误，method:loadUserMenu传入的JSON里userId为空！");
		}

		// Passed to loadUserMenu as false; what it changes is decided inside the MenuBO
		// implementation.
		boolean abIncludeSelf = false;
		IMenuBO menuBO = (IMenuBO) SpringHelper.getBean("MenuBO");
		List<MenuDTO> menuDTOS = menuBO.loadUserMenu(userId, appId, abIncludeSelf);

		// Any exception from put is rewrapped, so callers see only BusinessException.
		try {
			businessJson.put("menuList", menuDTOS);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return businessJson;
	}

	public JSONObject loadMeunList(JSONObject businessJson) throws BusinessException {
		String appId = businessJson.getString("programNo");
		if (StringHelper.isEmpty(appId)) {
			throw new BusinessException("MenuManageService服务错误，method:loadUserMenu传入的JSON里programNo为空！");
		}
		IMenuBO menuBO = (IMenuBO) SpringHelper.getBean("MenuBO");
		// Unlike loadUserMenuList, only programNo is read here, and no userId is passed on.
		List<MenuDTO> menuDTOS = menuBO.loadMenu(appId);
		try {
			businessJson.put("menuList", menuDTOS);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		return businessJson;
	}

}
