/*
 * Answers organization queries that arrive as JSON. doBusiness reads the method field and
 * dispatches to one of five handlers, each reading its parameters from the same JSONObject. Each
 * handler queries the OrganizationCache singleton directly, not through a configurable helper, and
 * writes its result back under a handler-specific key before returning that same object. Three
 * handlers share identical parsing of the includeSelf and isCascade flags. A missing or empty
 * orgId and an unknown method both raise BusinessException.
 */
package com.alrivex.module.comp.organization.service;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrgItem;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description : 组织机构的查询服务
 * 
 *
 */
public class OrgManageService extends AJsonBusiness
{
	/* (non-Javadoc)
	 * @see com.alrivex.core.service.webservice.AJsonBusiness#doBusiness(com.alibaba.fastjson.JSONObject)
	 */
	@Override
	public JSONObject doBusiness(JSONObject businessJson) throws BusinessException
	{
		String method = businessJson.getString("method");
		if (method == null || "".equals(method))
			throw new BusinessException("OrgManageService服务错误，要求传入参数method，为空！");
		
		// Names are compared case-sensitively, so for example loadorg falls through to the final
		// else and is reported together with the value received.
		if ("loadOrg".equals(method)) {
			businessJson = this.loadOrg(businessJson);
		} else if ("loadAllOrgList".equals(method)) {
			businessJson = this.loadAllOrgList(businessJson);
		} else if ("loadSubOrgList".equals(method)) {
			businessJson = this.loadSubOrgList(businessJson);
		} else if ("loadSuperOrgList".equals(method)) {
			businessJson = this.loadSuperOrgList(businessJson);
		} else if ("loadUserListByOrgId".equals(method)) {
			businessJson = this.loadUserListByOrgId(businessJson);
		} else {
			throw new BusinessException("OrgManageService服务错误，要求传入参数method不合法！【method：" + method + "】");
		}
		
		// The response is the request object with one result key added, so every input field is
		// echoed back to the caller.
		return businessJson;
	}
	
	/**
	 * 根据组织机构ID取得组织机构信息
	 * @param businessJson
	 * @return
	 * @throws BusinessException
	 */
	public JSONObject loadOrg(JSONObject businessJson) throws BusinessException {
		String orgId = businessJson.getString("orgId");
		
		if (orgId == null || "".equals(orgId))
			throw new BusinessException("OrgManageService服务错误，method:loadOrganizationById传入的JSON里userId为空！");
		
		IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();

		OrgItem orgItem = organizationLoadHelper.loadOrganizationById(orgId);
		
		try
		{
			// An unknown id yields an empty string under org instead of dropping the key, so
			// clients always find the key present.
			if (orgItem != null)
				businessJson.put("org", orgItem.sysOrganizationCfgDO);
			else
				businessJson.put("org", "");
		} catch (Exception e)
		{
			// put is wrapped so that any runtime failure surfaces as BusinessException, the only
			// exception type doBusiness declares.
			throw new BusinessException(e);
		}
		
		return businessJson;
	}
	
	/**
	 * 取得所有的组织机构信息组成的树
	 * @param businessJson
	 * @return
	 * @throws BusinessException
	 */
	public JSONObject loadAllOrgList(JSONObject businessJson) throws BusinessException {
		Map<String, OrgItem> orgItemMap = new HashMap<String, OrgItem>();
		IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
		orgItemMap = organizationLoadHelper.loadAllOrganization();
		
		List<SysOrganizationCfgDO> orgList = new ArrayList<SysOrganizationCfgDO>();
        
        // Only the data object of each cached item is kept; the map keys are discarded.
        for (Map.Entry<String, OrgItem> entry : orgItemMap.entrySet()) {
        	orgList.add(entry.getValue().sysOrganizationCfgDO);
		}
        
        // Passing through a HashSet drops entries that are equal under the data object's equals
        // and hashCode and leaves the list in HashSet iteration order, so the result arrives in no
        // guaranteed order.
        Set orgSet = new HashSet(orgList);
        orgList.clear();
        orgList.addAll(orgSet);
        
        try
		{
			businessJson.put("orgTree", orgList);
		} catch (Exception e)
		{
			throw new BusinessException(e);
		}
		return businessJson;
	}
	
	/**
	 * 取得orgid下级的所有组织机构信息
	 * @param businessJson
	 * @return
	 * @throws BusinessException
	 */
	public JSONObject loadSubOrgList(JSONObject businessJson) throws BusinessException {
		String orgId = businessJson.getString("orgId");
		
		if (orgId == null || "".equals(orgId))
			throw new BusinessException("OrgManageService服务错误，method:loadSubOrganizations传入的JSON里userId为空！");
		
		// Both flags default to true, and only the exact lowercase string false turns one off, so
		// includeSelf=False or includeSelf=0 still counts as true.
		String includeSelf = businessJson.getString("includeSelf");
		String isCascade = businessJson.getString("isCascade");
		
		Boolean incSelf = true;
		Boolean isCas = true;
		
		if (includeSelf != null && !"".equals(includeSelf)) {
			if ("false".equals(includeSelf))
				incSelf = false;
		}
		
		if (isCascade != null && !"".equals(isCascade)) {
			if ("false".equals(isCascade))
				isCas = false;
		}
		
		IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
		List<OrgItem> orgItems = organizationLoadHelper.loadSubOrganizations(orgId, incSelf, isCas);
		
		List<SysOrganizationCfgDO> orgList = new ArrayList<SysOrganizationCfgDO>();

		for (OrgItem orgItem : orgItems) {
			orgList.add(orgItem.sysOrganizationCfgDO);
		}
		
		// Same deduplication as in loadAllOrgList; the result goes under subOrg.
		Set orgSet = new HashSet(orgList);
        orgList.clear();
        orgList.addAll(orgSet);
        
        try
		{
			businessJson.put("subOrg", orgList);
		} catch (Exception e)
		{
			throw new BusinessException(e);
		}
        return businessJson;
	}
	
	/**
	 * Mirrors loadSubOrgList but asks the cache for the organizations above orgId and stores them
	 * under supOrg; a null list from the cache leaves supOrg as an empty list.
	 */
	public JSONObject loadSuperOrgList(JSONObject businessJson) throws BusinessException {
		String orgId = businessJson.getString("orgId");
		if (orgId == null || "".equals(orgId))
			throw new BusinessException("OrgManageService服务错误，method:loadSubOrganizations传入的JSON里userId为空！");
		
		String includeSelf = businessJson.getString("includeSelf");
		String isCascade = businessJson.getString("isCascade");
		
		Boolean incSelf = true;
		Boolean isCas = true;
		
		if (includeSelf != null && !"".equals(includeSelf)) {
			if ("false".equals(includeSelf))
				incSelf = false;
		}
		
		if (isCascade != null && !"".equals(isCascade)) {
			if ("false".equals(isCascade))
				isCas = false;
		}
		
		IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
		List<SysOrganizationCfgDO> orgList = new ArrayList<SysOrganizationCfgDO>();
		List<OrgItem> orgItems = organizationLoadHelper.loadSuperOrganizations(orgId, incSelf, isCas);
		
		if (orgItems != null) {
			for (OrgItem orgItem : orgItems) {
				orgList.add(orgItem.sysOrganizationCfgDO);
			}
		}
		
		Set orgSet = new HashSet(orgList);
        orgList.clear();
        orgList.addAll(orgSet);
        
        try
		{
			businessJson.put("supOrg", orgList);
		} catch (Exception e)
		{
			throw new BusinessException(e);
		}
		
		return businessJson;
	}
	
	/**
	 * Returns users rather than organizations and puts the cache's list under userList as it is,
	 * with no deduplication; the flags are parsed the same way as in the organization list
	 * handlers.
	 */
	public JSONObject loadUserListByOrgId(JSONObject businessJson) throws BusinessException {
		String orgId = businessJson.getString("orgId");
		
		if (orgId == null || "".equals(orgId))
			throw new BusinessException("OrgManageService服务错误，method:loadUsersByOrgId传入的JSON里userId为空！");
		
		String includeSelf = businessJson.getString("includeSelf");
		String isCascade = businessJson.getString("isCascade");
		
		Boolean incSelf = true;
		Boolean isCas = true;
		
		if (includeSelf != null && !"".equals(includeSelf)) {
			if ("false".equals(includeSelf))
				incSelf = false;
		}
		
		if (isCascade != null && !"".equals(isCascade)) {
			if ("false".equals(isCascade))
				isCas = false;
		}
		
		IOrganizationLoadHelper organizationLoadHelper = OrganizationCache.getOrganizationCache();
		List<SysUserServiceDO> userList = organizationLoadHelper.loadUsersByOrgId(orgId, incSelf, isCas);
		
		try
		{
			businessJson.put("userList", userList);
		} catch (Exception e)
		{
			throw new BusinessException(e);
		}
		
		return businessJson;
	}
}
