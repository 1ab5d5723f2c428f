/*
 * Serves organization load, save, delete, main-organization update and SQL-driven user membership
 * changes by forwarding each call to the injected OrganizationBO. Each call runs under REQUIRED
 * propagation, so it joins the caller's transaction or starts one. Only one method has its own
 * logic: it picks which organization lookup helper callers receive. That is the shared
 * OrganizationCache when the system configuration enables the organization cache, and otherwise
 * the BO, which itself implements the helper interface and so answers lookups without the cache.
 */
package com.alrivex.module.comp.organization.bs;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.organization.bo.IOrganizationBO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组织机构信息管理类
 * 
 *
 */
@Service("OrganizationBS")
@Transactional(propagation = Propagation.REQUIRED)
public class OrganizationBS extends BaseBS implements IOrganizationBS {

	@Autowired
	@Qualifier("OrganizationBO")
	private IOrganizationBO organizationBO;

	@Override
	public OrganizationDTO loadOrgById(String orgId) throws BusinessException {
		return this.organizationBO.loadOrgById(orgId);
	}

	@Override
	public OrganizationDTO saveOrganization(OrganizationDTO organizationDTO) throws BusinessException {
		// The result is whatever DTO the BO returns, not the argument that was passed in.
		return this.organizationBO.saveOrganization(organizationDTO);
	}

	@Override
	public void updateMainOrg(String orguserlistId, String ismainOrg) throws BusinessException {
		this.organizationBO.updateMainOrg(orguserlistId, ismainOrg);
	}

	@Override
	public void deleteOrganization(OrganizationDTO organizationDTO) throws BusinessException {
		this.organizationBO.deleteOrganization(organizationDTO);
	}

	@Override
	public void addUserToOrgBySql(String orgId, String sql) throws BusinessException {
		this.organizationBO.addUserToOrgBySql(orgId, sql);
	}

	@Override
	public void removeUserFromOrgBySql(String orgId, String sql) throws BusinessException {
		this.organizationBO.removeUserFromOrgBySql(orgId, sql);
	}
	
	@Override
	public IOrganizationLoadHelper createOrginazitionLoadHelper() throws BusinessException {
		Boolean orgFlag = SystemConfig.getConfigXML().getOrgCacheFlag();
		// True hands out the process-wide cache singleton; false hands out the BO, so every lookup
		// through the returned helper then goes through the BO instead.
		if(orgFlag)
			return OrganizationCache.getOrganizationCache();
		else
			return organizationBO;
	}
	
}
