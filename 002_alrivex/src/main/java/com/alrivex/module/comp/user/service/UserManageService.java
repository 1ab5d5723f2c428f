/*
 * Answers JSON requests by dispatching on the "method" key to loadUser or loadOrgListByUserId.
 * Each reads "userId", rejects it if null or empty, asks the UserCache singleton for data, and
 * puts the result into the same JSON under "user" or "orgList". getUserSsoToken is not routed by
 * doBusiness and must be called directly. It fetches the Spring bean named "UserSsoBS" and adds
 * "tokenId".
 */
package com.alrivex.module.comp.user.service;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.user.UserCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.module.comp.user.bs.IUserSsoBS;
import com.alrivex.module.comp.user.dto.UserSsoDTO;
import com.alrivex.util.spring.SpringHelper;

import java.util.List;

public class UserManageService extends AJsonBusiness {

	@Override
	public JSONObject doBusiness(JSONObject businessJson) throws BusinessException {
		// Dispatch key; an empty or unrecognised value raises BusinessException, so callers must
		// send one of the two names below.
		String method = businessJson.getString("method");
		if(method == null || "".equals(method)){
			throw new BusinessException("UserManageService服务错误，要求传入参数method，为空！");
		}else if("loadUser".equals(method)){
			businessJson = loadUser(businessJson);
		}else if("loadOrgListByUserId".equals(method)){
			businessJson = loadOrgListByUserId(businessJson);
		}else{
			throw new BusinessException("UserManageService服务错误，要求传入参数method不合法！【method："+method+"】");
		}
			
		// The handlers return the object they were given, so this is the caller's own JSON with
		// the result key added.
		return businessJson;
	}

	public JSONObject loadUser(JSONObject businessJson) throws BusinessException{
		String userId = businessJson.getString("userId");
		
		if(userId == null || "".equals(userId)){
			throw new BusinessException("UserManageService服务错误，method:loadUser传入的JSON里userId为空！");
		}
		
		
		UserCache userCache = UserCache.getUserCache();
		try {
			// Any exception from the cache lookup is rethrown wrapped in BusinessException.
			businessJson.put("user", userCache.loadUserById(userId));
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		
		return businessJson;
	}
	public JSONObject loadOrgListByUserId(JSONObject businessJson) throws BusinessException{
		
		String userId = businessJson.getString("userId");
		
		if(userId == null || "".equals(userId)){
			throw new BusinessException("UserManageService服务错误，method:loadOrgListByUserId传入的JSON里userId为空！");
		}
		
		UserCache userCache = UserCache.getUserCache();
		// This call runs outside the try below, so anything it throws reaches the caller without
		// being wrapped in BusinessException.
		List<SysOrganizationCfgDO> sysOrganizationCfgDOList = userCache.loadOrgByUserId(userId);
		
		try {
			businessJson.put("orgList", sysOrganizationCfgDOList);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
		
		return businessJson;
	}
	
	
	
	/**
	 * 获取单点登陆token 
	 * @param businessJson
	 * @return
	 * @throws BusinessException
	 */
	public JSONObject getUserSsoToken(JSONObject businessJson) throws BusinessException{
		String userId = businessJson.getString("userId");
		
		if(userId == null || "".equals(userId)){
			throw new BusinessException("UserManageService服务错误，method:getUserSsoToken传入的JSON里userId为空！");
		}
		
		// The bean is looked up by name on every call, and the cast requires the bean registered
		// as UserSsoBS to implement IUserSsoBS.
		IUserSsoBS UserSsoBS = (IUserSsoBS) SpringHelper.getBean("UserSsoBS");
		UserSsoDTO userSsoDTO = UserSsoBS.getSsoToken(userId);
		// Only getSsoId() of the returned DTO is exposed, under the key tokenId.
		businessJson.put("tokenId", userSsoDTO.getSsoId());
		return businessJson;
	}
}
