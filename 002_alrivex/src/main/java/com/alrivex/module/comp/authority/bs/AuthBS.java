/*
 * Service for authority settings, registered as the AuthBS bean; the class-level REQUIRED
 * transaction makes every public method join the caller's transaction or start its own. Almost
 * every method hands its arguments unchanged to the IAuthBO bean and returns its result.
 * loadAuthDataCfg alone has its own logic: it fetches the data callback config for an assign id
 * and role auth id, then fills in coordinate and dataset names by asking the coordinate and
 * dataset BOs.
 */
package com.alrivex.module.comp.authority.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.authority.bo.IAuthBO;
import com.alrivex.module.comp.authority.dto.AuthCopyDTO;
import com.alrivex.module.comp.authority.dto.AuthDataCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthDelegateCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthMetadataDTO;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeSqlDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.coordinate.bo.ICoordinateBO;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.dataset.bo.IDatasetBO;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: [权限BS实现层]
 */
@Service("AuthBS")
@Transactional(propagation = Propagation.REQUIRED)
public class AuthBS extends BaseBS implements IAuthBS {

	/**
	 * Target of every delegating method; the AuthBO qualifier picks that one bean even if more
	 * IAuthBO beans exist.
	 */
	@Autowired
	@Qualifier("AuthBO")
	private IAuthBO authBO;

	/**
	 * Used only by loadAuthDataCfg to turn a coordinate number into its name.
	 */
	@Autowired
	@Qualifier("CoordinateBO")
	private ICoordinateBO coordinateBO;

	/**
	 * Used only by loadAuthDataCfg to look up a dataset's name and its coordinate number.
	 */
	@Autowired
	@Qualifier("DatasetBO")
	private IDatasetBO datasetBO;

	/**
	 * 保存回调权数据配置
	 * 
	 * @param authDataCfgDTO
	 * @throws BusinessException
	 */
	@Override
	public void saveAuthDataCfg(AuthDataCfgDTO authDataCfgDTO)
			throws BusinessException {
		authBO.saveAuthDataCfg(authDataCfgDTO);
	}

	/**
	 * 加载回调权数据配置
	 * 
	 * @param authDataCfgDTO
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public AuthDataCfgDTO loadAuthDataCfg(AuthDataCfgDTO authDataCfgDTO)
			throws BusinessException {
		AuthDataCfgDTO outAuthDataCfgDTO = null;
		// A null request fails with a BusinessException before any BO call; empty assign or role
		// auth ids are passed to the BO as they are.
		if (authDataCfgDTO == null) {
			throw new BusinessException("\u8bf7\u4f20\u5165authDataCfgDTO");
		}

		// The request's dataset id and coordinate number are read up front because the no-config
		// branch uses them instead of stored values.
		String datasetId = authDataCfgDTO.getDatasetId();
		String coordinateNo = authDataCfgDTO.getCoordinateNo();

		// 1.通过AssignId与RoleAuthId加载回调权限
		outAuthDataCfgDTO = authBO.loadAuthDataCfgByAssignIdAndRoleAuthId(
				authDataCfgDTO.getAssignId(), authDataCfgDTO.getRoleAuthId());

		// 2.如果没有回调权数据
		if (outAuthDataCfgDTO == null
				|| StringHelper.isEmpty(outAuthDataCfgDTO.getAuthDataCfgId())) {
			// The BO may return null or an object whose authDataCfgId is empty; both count as no
			// saved config, and the returned object is reused when it exists.
			if (outAuthDataCfgDTO == null) {
				outAuthDataCfgDTO = new AuthDataCfgDTO();
			}
			// The keys are copied from the request so the result for a missing config still
			// carries the ids it was asked for.
			outAuthDataCfgDTO.setAssignId(authDataCfgDTO.getAssignId());
			outAuthDataCfgDTO.setRoleAuthId(authDataCfgDTO.getRoleAuthId());

			// A coordinate number wins over a dataset id; for coordinateNo "C1" with datasetId
			// "D1", the result gets C1 and its name but no dataset id or dataset name.
			if (StringHelper.isNotEmpty(coordinateNo)) {
				CoordinateCfgDTO coordinateCfgDTO=new CoordinateCfgDTO();
				coordinateCfgDTO = this.coordinateBO
						.loadCoordinate(coordinateNo);

				outAuthDataCfgDTO.setCoordinateNo(coordinateNo);
				outAuthDataCfgDTO.setCoordinateName(coordinateCfgDTO
						.getCoordinateName());

			} else if (StringHelper.isNotEmpty(datasetId)) {
				// With no coordinate number, the dataset is loaded and its own coordinate number
				// is set on the result, so a coordinate is still named; if neither id is given,
				// only the two keys are set.
				DatasetCfgDTO datasetCfgDTO=new DatasetCfgDTO();
		    	datasetCfgDTO = this.datasetBO
						.loadDatasetCfgByDatasetId(datasetId);

				outAuthDataCfgDTO.setDatasetId(datasetId);
				outAuthDataCfgDTO.setDatasetName(datasetCfgDTO.getDatasetName());
				outAuthDataCfgDTO
						.setCoordinateNo(datasetCfgDTO.getCoordinateNo());
			}
		} 
		// 3.如果有回调权数据
		else {
			// For a saved config the stored coordinate number or dataset id is used, not the
			// request's, with the same order: coordinate first, then dataset.
			if (StringHelper.isNotEmpty(outAuthDataCfgDTO.getCoordinateNo())) {
				CoordinateCfgDTO coordinateCfgDTO=new CoordinateCfgDTO();
				coordinateCfgDTO = this.coordinateBO
						.loadCoordinate(outAuthDataCfgDTO.getCoordinateNo());
				outAuthDataCfgDTO.setCoordinateName(coordinateCfgDTO
						.getCoordinateName());

			} else if (StringHelper.isNotEmpty(outAuthDataCfgDTO.getDatasetId())) {
				DatasetCfgDTO datasetCfgDTO=new DatasetCfgDTO();
		    	// The dataset's coordinate number replaces the stored one here; this branch runs
		    	// only when the stored coordinate number is empty.
		    	datasetCfgDTO = this.datasetBO
						.loadDatasetCfgByDatasetId(outAuthDataCfgDTO
								.getDatasetId());
				outAuthDataCfgDTO.setDatasetName(datasetCfgDTO.getDatasetName());
				outAuthDataCfgDTO
						.setCoordinateNo(datasetCfgDTO.getCoordinateNo());
			}

		}
		// Runs last, after every name lookup, with the request as the first argument and the
		// result as the second.
		BeanHelper.copyProperties(authDataCfgDTO, outAuthDataCfgDTO);
		return outAuthDataCfgDTO;
	}

	/**
	 * 直接删除数据回参配置列表
	 * 
	 * @param sqlWhere
	 * @throws BusinessException
	 */
	@Override
	public void deleteAuthDataListBySql(String sqlWhere)
			throws BusinessException {
        // The where clause is passed through as a raw string; this layer neither builds nor checks
        // it.
        authBO.deleteAuthDataListBySql(sqlWhere);
	}

	/**
	 * 保存元数据权限和统计项权限
	 */
	@Override
	public void saveAuthMetadataList(AuthMetadataDTO authMetadataDTO)
			throws BusinessException {
        authBO.saveAuthMetadataList(authMetadataDTO);
	}

	/**
	 * 
	* @Description: [删除元数据权限和统计项权限]
	* @参数： @param sqlWhere
	* @参数： @throws BusinessException
	 */
	@Override
	public void deleteAuthMetadataBySql(String sqlWhere)
			throws BusinessException {
        // Same raw where-clause pass-through as deleteAuthDataListBySql, but aimed at the metadata
        // records.
        authBO.deleteAuthMetadataBySql(sqlWhere);
	}

	/**
	 * 
	* @Description: [指定authMetadataId删除元数据权限和统计项权限]
	* @参数： @param authMetadataId
	* @参数： @throws BusinessException
	 */
	@Override
	public void deleteAuthMetadataByAuthMetadataId(String authMetadataId)
			throws BusinessException {
        authBO.deleteAuthMetadataByAuthMetadataId(authMetadataId);
	}

	/**
	 * 删除回调数据配置
	 * 
	 * @param authDataCfgId
	 *            回调数据配置ID
	 * @throws BusinessException
	 */
	@Override
	public void deleteAuthDataCfg(String authDataCfgId)
			throws BusinessException {
       authBO.deleteAuthDataCfg(authDataCfgId);
	}

    /**
     * 委托权限配置保存
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    @Override
    public void saveAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException {
        authBO.saveAuthDelegateCfg(authDelegateCfgDTO);
    }
    /**
     * 委托权限配置更新
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    @Override
    public void updateAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException {
        authBO.updateAuthDelegateCfg(authDelegateCfgDTO);

    }
    /**
     * 批量删除委托信息
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    @Override
    public void deleteAuthDelegateBySql(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException {
        // The whole DTO is passed on; which of its fields select the rows is up to the BO.
        this.authBO.deleteAuthDelegateBySql(authDelegateCfgDTO);
    }

    /**
     * 指定 authDelegateCfgId 删除委托信息
     *
     * @param authDelegateCfgDTO
     * @throws BusinessException
     */
    @Override
    public void deleteAuthDelegate(AuthDelegateCfgDTO authDelegateCfgDTO)
            throws BusinessException {
        this.authBO.deleteAuthDelegate(authDelegateCfgDTO);
    }

	/**
	 * 权限加载
	 * 
	 * @param authParamDTO
	 * @return
	 * @throws BusinessException
	 */
	@Override
	public AuthScopeDTO loadAuthScope(AuthParamDTO authParamDTO)
			throws BusinessException {
		// Both load methods take the same parameter object and pass it through; only the result
		// type differs.
		return this.authBO.loadAuthScope(authParamDTO);
	}

	/**
	 * 权限加载
	 * 
	 * @param authParamDTO
	 */
	@Override
	public AuthScopeSqlDTO loadAuthScopeSql(AuthParamDTO authParamDTO)
			throws BusinessException {
		return this.authBO.loadAuthScopeSql(authParamDTO);
	}

	/**
	 * 权限校验
	 * 
	 * @param authParamDTO
	 * @param compareItemList
	 * @return 校验结果
	 * @throws BusinessException
	 */
	@Override
	public Boolean checkAuthScope(AuthParamDTO authParamDTO,
			List<CompareItem> compareItemList) throws BusinessException {
		// The list overload is chosen here; the BO compares the given items against the loaded
		// scope.
		return this.authBO.checkAuthScope(authParamDTO, compareItemList);
	}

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
	@Override
	public Boolean checkAuthScope(AuthParamDTO authParamDTO, String containFlag,
			String compareType) throws BusinessException {
		// The string overload forwards containFlag and compareType in the same order they arrive.
		return this.authBO.checkAuthScope(authParamDTO, containFlag,
				compareType);
	}

	/**
	* 删除数据回调权列表
	*
	* @param axisIds
	*            坐标轴ID
	* @param authDataCfgId
	*            数据回调配置ID
	* @throws BusinessException
	*/
	@Override
	public void deleteAuthDataListByAxisIdAndAuthDataCfgId(String axisIds,
			String authDataCfgId) throws BusinessException {
		// axisIds is one string passed through as is, so any list format is the BO's concern.
		this.authBO.deleteAuthDataListByAxisIdAndAuthDataCfgId(axisIds,
				authDataCfgId);
	}

	/**
	 * 角色权限拷贝
	 */
	@Override
	public void copyAuth(AuthCopyDTO authCopyDTO) throws BusinessException {
		// Copying runs inside this method's transaction, so a failing BO call rolls back along
		// with the rest of that transaction.
		this.authBO.copyAuth(authCopyDTO);
	}

    /**
     * 查询用户
     */
    @Override
    public List<String> findUser(String strModuleCode, String strActionCode,
            String strRoleCode, Map<String, List<String>> scopeMap)
            throws BusinessException {
        // The BO's list is returned as it comes, with no copy, filtering or null check here.
        List<String> vstrListReturn = this.authBO.findUser(strModuleCode,
                strActionCode, strRoleCode, scopeMap);
        return vstrListReturn;
    }

}
