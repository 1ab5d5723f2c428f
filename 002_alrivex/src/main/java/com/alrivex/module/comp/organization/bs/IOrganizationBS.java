package com.alrivex.module.comp.organization.bs;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;

import java.io.Serializable;

/**
 * 组织机构信息管理接口类
 * 
 *
 */
public interface IOrganizationBS extends Serializable
{
	/**
	 * 加载组织机构信息
	 * @param orgId
	 * @return
	 * @throws BusinessException
	 */
	public OrganizationDTO loadOrgById(String orgId) throws BusinessException;
	
	/**
	 * 保存组织机构信息
	 * @param organizationDTO  组织机构对象
	 * @throws BusinessException
	 */
	public OrganizationDTO saveOrganization(OrganizationDTO organizationDTO) throws BusinessException;
	
	/**
	 * 更新主组织
	 * @param orguserlistId
	 * @param ismainOrg
	 */
	public void updateMainOrg(String orguserlistId,String ismainOrg) throws BusinessException;
	
	/**
	 * 删除组织机构信息
	 * @param organizationDTO  组织机构对象
	 * @throws BusinessException
	 */
	public void deleteOrganization(OrganizationDTO organizationDTO) throws BusinessException;
	
	/**
	 * 通过SQL将用户添加到组织机构内
	 * @throws BusinessException
	 */
	public void addUserToOrgBySql(String orgId,String sql) throws BusinessException;
	
	/**
	 * 通过SQL将用户从机构中删除
	 * @throws BusinessException
	 */
	public void removeUserFromOrgBySql(String orgId,String sql) throws BusinessException;
	
	
	/**
	 * 获取组织机构缓存帮助类
	 */
	public IOrganizationLoadHelper createOrginazitionLoadHelper() throws BusinessException;
}
