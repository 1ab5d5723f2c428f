package com.alrivex.cache.orginazition;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.data.SysUserServiceDO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一些组织机构的helper方法
 */
public interface IOrganizationLoadHelper extends Serializable {
	
	/**
	 * 载入所有组织机构树对象
	 * @return 组织机构树对象
	 * @throws BusinessException
	 */
	public Map<String, OrgItem> loadAllOrganization() throws BusinessException;
	
	/**
	 * 
	 * @param orgId 机构id
	 * @return 该机构orgItem
	 * @throws BusinessException
	 */
	public OrgItem loadOrganizationById(String orgId) throws BusinessException;
	
	/**
	 * 加载下级组织机构
	 * @param orgId 组织机构编号
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 机构列表
	 * @throws BusinessException
	 */
	public List<OrgItem> loadSubOrganizations(String orgId, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载关联下级组织机构的sql
	 * @param orgIds 机构编号列表
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 机构sql
	 * @throws BusinessException
	 */
	public String loadSqlSubOrganizations(List<String> orgIds, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载下级组织机构
	 * @param orgIds 组织机构编号列表
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 机构列表
	 * @throws BusinessException
	 */
	public List<OrgItem> loadSubOrganizations(List<String> orgIds, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载上级机构
	 * @param orgId 下级机构编号
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 上级机构列表
	 * @throws BusinessException
	 */
	public List<OrgItem> loadSuperOrganizations(String orgId, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载上级机构
	 * @param orgIds 下级机构编号列表
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 上级机构列表
	 * @throws BusinessException
	 */
	public List<OrgItem> loadSuperOrganizations(List<String> orgIds, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载关联上级机构的sql
	 * @param orgIds 机构编号列表
	 * @param containChildren 是否包含所有子机构
	 * @param includeOrgDis 是否包含机构停用的机构
	 * @return 上级机构sql
	 * @throws BusinessException
	 */
	public String loadSqlSuperOrganizations(List<String> orgIds, Boolean containChildren, Boolean includeOrgDis) throws BusinessException;
	
	/**
	 * 加载该组织机构下的所有用户
	 * @param orgId 组织机构编号
	 * @param isIncludeAllSubOrg 是否包含下级所有用户
	 * @param isIncludeDisOrg 是否包含机构停用的机构
	 * @return 用户列表
	 * @throws BusinessException
	 */
	public List<SysUserServiceDO> loadUsersByOrgId(String orgId, Boolean isIncludeAllSubOrg, Boolean isIncludeDisOrg) throws BusinessException;
	
	/**
	 * 加载关联机构下所有用户的sql
	 * @param orgIds
	 * @param isIncludeAllSubOrg 是否包含下级所有用户
	 * @param isIncludeDisOrg 是否包含机构停用的机构
	 * @return 用户sql
	 * @throws BusinessException
	 */
	public String loadSqlUsersByOrgId(List<String> orgIds, Boolean isIncludeAllSubOrg, Boolean isIncludeDisOrg) throws BusinessException;
	
	/**
	 * 判断某用户是否属于一组织机构列表下（该组织机构包括下级机构）
	 * @param orgIds 组织机构编号列表
	 * @param userId 用户编号
	 * @return boolean true:存在  false:不存在
	 * @throws BusinessException
	 */
	public Boolean checkIncludeUser(List<String> orgIds, String userId) throws BusinessException;
	
	/**
	 * 判断一组织机构列表（该组织机构包括下级机构）是否包含某机构
	 * @param orgIds 组织机构编号列表
	 * @param orgId 需要判断的orgId
	 * @return boolean true:存在  false:不存在
	 * @throws BusinessException
	 */
	public Boolean checkIncludeOrg(List<String> orgIds, String orgId) throws BusinessException;
	
	/**
	 * 返回所有顶级机构
	 * @return
	 * @throws BusinessException
	 */
	public List<OrgItem> loadRootOrg() throws BusinessException;
}
