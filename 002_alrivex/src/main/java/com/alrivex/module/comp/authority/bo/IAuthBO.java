package com.alrivex.module.comp.authority.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.authority.dto.AuthCopyDTO;
import com.alrivex.module.comp.authority.dto.AuthDataCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthDelegateCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthMetadataDTO;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeSqlDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Business operations for callback data configs, metadata and statistic-item permissions, delegate
 * configs, scope loading and checking, role permission copy and user lookup. It extends
 * Serializable, so every implementation must be serializable too. Most deletes come in two forms:
 * one takes a caller-built SQL where text as a plain string, the other a single id. The delegate
 * deletes instead take the whole AuthDelegateCfgDTO. loadAuthDataCfgByAssignIdAndRoleAuthId may
 * answer with null or with a DTO whose authDataCfgId is empty, and AuthBS treats both as no stored
 * config. checkAuthScope has two overloads: one compares against a list of CompareItem, the other
 * is driven by a contain flag and a compare type.
 */
public  interface IAuthBO extends Serializable {

	/**
	 * 保存回调权数据配置
	 * 
	 * @param authDataCfgDTO
	 * @throws BusinessException
	 */
	public void saveAuthDataCfg(AuthDataCfgDTO authDataCfgDTO)
			throws BusinessException;

	/**
	 * 根据AssignId与RoleAuthId加载回调权限
	 * 
	 * @param assignId
	 * @param roleAuthId
	 * @return AuthDataCfgDTO
	 * @throws BusinessException
	 */
	public AuthDataCfgDTO loadAuthDataCfgByAssignIdAndRoleAuthId(
			String assignId, String roleAuthId) throws BusinessException;

	/**
	 * 直接删除数据回参配置列表
	 * 
	 * @param sqlWhere
	 * @throws BusinessException
	 */
	public void deleteAuthDataListBySql(String sqlWhere)
			throws BusinessException;

	/**
	 * 批量删除数据回调数据配置
	 * 
	 * @param sqlWhere
	 * @throws BusinessException
	 */
	public void deleteAuthDataCfgBySql(String sqlWhere)
			throws BusinessException;

	/**
	 * 删除数据回调权列表
	 * 
	 * @param axisIds
	 *            坐标轴ID
	 * @param authDataCfgId
	 *            数据回调配置ID
	 * @throws BusinessException
	 */
	public void deleteAuthDataListByAxisIdAndAuthDataCfgId(String axisIds,
			String authDataCfgId) throws BusinessException;

	/**
	 * 删除回调数据配置
	 * 
	 * @param authDataCfgId
	 *            回调数据配置ID
	 * @throws BusinessException
	 */
	public void deleteAuthDataCfg(String authDataCfgId) throws BusinessException;

	/**
	 * 
	 * 保存元数据权限和统计项权限
	 * 
	 * @param authMetadataDTO
	 * @throws BusinessException
	 */
	public void saveAuthMetadataList(AuthMetadataDTO authMetadataDTO)
			throws BusinessException;


    /**
     * 委托权限配置保存
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
  public void saveAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException;

    /**
     * 委托权限配置更新
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    public void updateAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException;


	/**
	 * 
	* @Description: [删除元数据权限和统计项权限]
	* @参数： @param sqlWhere
	* @参数： @throws BusinessException
	 */
	public void deleteAuthMetadataBySql(String sqlWhere)
			throws BusinessException;

	/**
	 * 
	* @Description: [指定authMetadataId删除元数据权限和统计项权限]
	* @参数： @param authMetadataId
	* @参数： @throws BusinessException
	 */
	public void deleteAuthMetadataByAuthMetadataId(String authMetadataId)
			throws BusinessException;

    /**
     * 批量删除委托信息
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */

    public void deleteAuthDelegateBySql(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException;

    /**
     * 指定 authDelegateCfgId 删除委托信息
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    public void deleteAuthDelegate(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException;




	/**
	 * 权限加载
	 * 
	 * @param authParamDTO
	 * @return
	 * @throws BusinessException
	 */
	public AuthScopeDTO loadAuthScope(AuthParamDTO authParamDTO)
			throws BusinessException;

	/**
	 * 权限加载
	 * 
	 * @param authParamDTO
	 * @return AuthScopeSqlDTO
	 * @throws BusinessException
	 */
	AuthScopeSqlDTO loadAuthScopeSql(AuthParamDTO authParamDTO)
			throws BusinessException;

	/**
	 * 权限校验
	 * 
	 * @param authParamDTO
	 * @param compareItemListDTO
	 * @return 校验结果
	 * @throws BusinessException
	 */
	public Boolean checkAuthScope(AuthParamDTO authParamDTO,
			List<CompareItem> compareItemListDTO) throws BusinessException;

	/**
	 * 权限校验
	 * 
	 * @param authParamDTO
	 *            权限校验参数DTO
	 * @param containFlag
	 * @param compareType
	 * @return 校验结果
	 * @throws BusinessException
	 */
	public Boolean checkAuthScope(AuthParamDTO authParamDTO, String containFlag,
			String compareType) throws BusinessException;

	/**
	 * 角色权限拷贝
	 */
	public void copyAuth(AuthCopyDTO authCopyDTO) throws BusinessException;

    /**
     * 查询用户
     */
    public List<String> findUser(String strModuleCode,String strActionCode,String strRoleCode, Map<String, List<String>> scopeMap) throws BusinessException;

}
