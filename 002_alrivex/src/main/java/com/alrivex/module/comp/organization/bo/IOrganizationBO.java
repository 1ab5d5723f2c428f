package com.alrivex.module.comp.organization.bo;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.datamodel.organization.data.SysOrganizationListDO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;

import java.util.List;

/**
 * 组织机构信息管理业务处理类
 * 
 *
 */
public interface IOrganizationBO extends IOrganizationLoadHelper
{
	
	/**
	 * 加载组织机构信息
	 * @param orgId          机构ID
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
	public void updateMainOrg(String orguserlistId, String ismainOrg) throws BusinessException;
	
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
	 * 加载组织机构用户关系信息
	 * @return
	 * @throws BusinessException
	 */
	public List<SysOrganizationListDO> loadAllSysOrganizationList() throws BusinessException;
	
	/**
	 * 查询机构用户关系表中的机构信息
	 * @return
	 * @throws BusinessException
	 */
	public List<SysOrganizationCfgDO> loadOrgByOrgUserRelation() throws BusinessException;
}
