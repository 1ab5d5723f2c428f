package com.alrivex.module.comp.authority.bs;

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
 * @Description: [权限BS层接口]
 */

public interface IAuthBS extends Serializable {

	/**
	 * 保存回调权数据配置
	 * 
	 * @param authDataCfgDTO
	 * @throws BusinessException
	 */
	public void saveAuthDataCfg(AuthDataCfgDTO authDataCfgDTO)
			throws BusinessException;

	/**
	 * 加载回调权数据配置
	 * 
	 * @param authDataCfgDTO
	 * @return
	 * @throws BusinessException
	 */
	public AuthDataCfgDTO loadAuthDataCfg(AuthDataCfgDTO authDataCfgDTO)
			throws BusinessException;

	/**
	 * 直接删除数据回参配置列表
	 * 
	 * @param sqlWhere
	 * @throws BusinessException
	 */
	public void deleteAuthDataListBySql(String sqlWhere)
			throws BusinessException;

	/**
	 * 
	* @Description: [保存元数据权限和统计项权限]
	* @参数： @param authMetadataDTO
	* @参数： @throws BusinessException
	 */
	public void saveAuthMetadataList(AuthMetadataDTO authMetadataDTO)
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
	 * 删除回调数据配置
	 * 
	 * @param authDataCfgId
	 *            回调数据配置ID
	 * @throws BusinessException
	 */
	public void deleteAuthDataCfg(String authDataCfgId) throws BusinessException;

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
	 */
	public AuthScopeDTO loadAuthScope(AuthParamDTO authParamDTO)
			throws BusinessException;

	/**
	 * 权限加载
	 * 
	 * @param authParamDTO
	 */
	public AuthScopeSqlDTO loadAuthScopeSql(AuthParamDTO authParamDTO)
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
	 * @param containFlag
	 * @param compareType
	 * @return 校验结果
	 * @throws BusinessException
	 */
	public Boolean checkAuthScope(AuthParamDTO authParamDTO, String containFlag,
			String compareType) throws BusinessException;

	/**
	 * 删除数据回调权列表
	 */
	public void deleteAuthDataListByAxisIdAndAuthDataCfgId(String axisIds,
			String authDataCfgId) throws BusinessException;

	/**
	 * 角色权限拷贝
	 */
	public void copyAuth(AuthCopyDTO authCopyDTO) throws BusinessException;

    /**
     * 查询用户
     */
    public List<String> findUser(String strModuleCode,String strActionCode,String strRoleCode, Map<String, List<String>> scopeMap) throws BusinessException;


}
