/*
 * Stores and evaluates row-level authority data: data-scope configs with axis value details,
 * metadata grants and action delegations, persisted through inherited get, saveOrUpdate, flush,
 * execute and SQL query helpers. loadAuthScope turns a user's direct and group role assignments
 * for one program, module and action into axis-to-values maps plus full-scope and metadata
 * results. loadAuthScopeSql yields per-axis SQL instead, and both checkAuthScope overloads test
 * requested values against loadAuthScope. findUser lists users of a role whose scope covers a
 * given map, each paired with a delegate. copyAuth copies one user's groups, assignments and
 * grants to target users, flushing between dependent steps.
 */
package com.alrivex.module.comp.authority.bo;

import com.alrivex.cache.orginazition.IOrganizationLoadHelper;
import com.alrivex.cache.orginazition.OrgItem;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.cache.user.UserCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.authority.SysAuthDataCfg;
import com.alrivex.datamodel.authority.SysAuthDataList;
import com.alrivex.datamodel.authority.SysAuthDelegateCfg;
import com.alrivex.datamodel.authority.SysAuthDelegateList;
import com.alrivex.datamodel.authority.SysAuthMetadata;
import com.alrivex.datamodel.authority.data.SysAuthDataCfgDO;
import com.alrivex.datamodel.authority.data.SysAuthDataListDO;
import com.alrivex.datamodel.authority.data.SysAuthDelegateCfgDO;
import com.alrivex.datamodel.authority.data.SysAuthDelegateListDO;
import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.datamodel.coordinate.data.SysCoordinateListDO;
import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.datamodel.program.SysProgramAssign;
import com.alrivex.datamodel.program.data.SysProgramAssignDO;
import com.alrivex.datamodel.role.SysRoleAssign;
import com.alrivex.datamodel.role.data.SysRoleAssignDO;
import com.alrivex.datamodel.role.data.SysRoleAuthDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.datamodel.usergroup.SysUserGroupList;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.module.comp.authority.dto.AuthCopyDTO;
import com.alrivex.module.comp.authority.dto.AuthDataCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthDelegateCfgDTO;
import com.alrivex.module.comp.authority.dto.AuthMetadataDTO;
import com.alrivex.module.comp.authority.dto.AuthParamDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeDTO;
import com.alrivex.module.comp.authority.dto.AuthScopeSqlDTO;
import com.alrivex.module.comp.authority.dto.CompareItem;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.dataset.bo.IDatasetBO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.organization.bs.IOrganizationBS;
import com.alrivex.module.comp.usergroup.bs.IUserGroupBS;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name "AuthBO". It holds no fields of its own, so every method works
 * only on its arguments, the login thread-local, caches, looked-up beans and the database reached
 * through BaseBO.
 */
@Repository("AuthBO")
public class AuthBO  extends BaseBO implements IAuthBO{

	/**
	 * Upserts one data-scope config and then its detail rows. An id that resolves to a stored row
	 * takes the update path. Otherwise the config is matched by assignId plus roleAuthId and
	 * inserted only when no such row exists. The resolved id is then stamped onto every detail
	 * before each is saved through saveAuthDataList.
	 */
	@Override
	public void saveAuthDataCfg(AuthDataCfgDTO authDataCfgDTO) throws BusinessException {
		SysAuthDataCfg sysAuthDataCfg = null;		
		String authDataCfgId = null;
		// An empty id skips the lookup, so the call goes straight to the create-or-reuse path
		// below.
		if (!StringHelper.isEmpty(authDataCfgDTO.getAuthDataCfgId())) {
			sysAuthDataCfg = this.get(SysAuthDataCfg.class, authDataCfgDTO.getAuthDataCfgId());
		}
		if (sysAuthDataCfg == null) {
			// Cleared so that an id which did not resolve to a row is not carried into the new
			// entity; the stored id then comes from the save.
			authDataCfgDTO.setAuthDataCfgId(null);
			sysAuthDataCfg = new SysAuthDataCfg();
			// Single quotes in both values are doubled before being placed in the literals. A null
			// value becomes the text "null" through String.valueOf, so the query then looks for
			// that literal text.
			String selectSql = "select * from SYS_AUTH_DATA_CFG where assignId = '"+String.valueOf(authDataCfgDTO.getAssignId()).replace("'", "''")+"'"+
					" and roleauthId = '"+String.valueOf(authDataCfgDTO.getRoleAuthId()).replace("'", "''")+"'";
			List<SysAuthDataCfgDO> sysAuthDataCfgDO = this.findSimpleObjectsBySql(selectSql, SysAuthDataCfgDO.class);
			if(sysAuthDataCfgDO == null || sysAuthDataCfgDO.isEmpty()){
				BeanHelper.copyProperties(sysAuthDataCfg, authDataCfgDTO);
				this.saveOrUpdate(sysAuthDataCfg);
				authDataCfgId = sysAuthDataCfg.getAuthDataCfgId();
			}else{
				// A row for this assignId and roleAuthId pair already exists, so the first one is
				// reused and reloaded as an entity. The DTO's fields are not copied onto it; only
				// the details below are attached to its id.
				if(sysAuthDataCfgDO.size() >= 1){
					authDataCfgId = sysAuthDataCfgDO.get(0).getAuthDataCfgId();
					sysAuthDataCfg = this.get(SysAuthDataCfg.class, authDataCfgId);
				}
			}
		} else {
			// Three cases decide the old details. An unchanged, non-empty coordinate number keeps
			// them and nulls the DTO datasetId. No dataset together with an empty coordinate
			// number also keeps them. Any other combination first deletes every detail of this
			// config, so the new details replace the old ones rather than join them.
			if(authDataCfgDTO.getCoordinateNo()!=null&&!"".equals(authDataCfgDTO.getCoordinateNo())&&authDataCfgDTO.getCoordinateNo().equals(sysAuthDataCfg.getCoordinateNo())){
				// 传入的坐标轴编号与原有编号相同，不需要改变表中的坐标轴编号
				authDataCfgDTO.setDatasetId(null);
			}else if(authDataCfgDTO.getDatasetId()==null&&"".equals(authDataCfgDTO.getCoordinateNo())){
				// 既没有传入数据集，也没有传入坐标轴编号
				authDataCfgDTO.setDatasetId(null);
			}else{
				// 如果取到坐标轴编号了 那么上次的取坐标轴的也就没用了 删除
				this.deleteAuthDataListByAuthDataCfgId(authDataCfgDTO.getAuthDataCfgId());
			}
			// The DTO is copied onto the loaded entity only after the branch above has adjusted
			// its datasetId.
			BeanHelper.copyProperties(sysAuthDataCfg, authDataCfgDTO);
			this.saveOrUpdate(sysAuthDataCfg);
			authDataCfgId = sysAuthDataCfg.getAuthDataCfgId();
		}
		// Details are saved after the config so they can carry its id. On the reuse path they join
		// the existing config found by assignId and roleAuthId.
		List<SysAuthDataListDO> authDataList = authDataCfgDTO.getAuthDataList();
		if(authDataList != null && !authDataList.isEmpty()){
			for (SysAuthDataListDO sysAuthDataListDO : authDataList) {
				sysAuthDataListDO.setAuthDataCfgId(authDataCfgId);
				saveAuthDataList(sysAuthDataListDO);
			}
		}
		// Flushing pushes pending inserts so that generated ids are set before the entity is
		// copied back into the DTO for the caller.
		this.flush();
		BeanHelper.copyProperties(authDataCfgDTO, sysAuthDataCfg);
	}
	
	/**
	 * 保存或更新权限明细，新增时若已存在相同的明细则不再保存
	 * @param sysAuthDataListDO
	 * @throws BusinessException
	 */
	private void saveAuthDataList(SysAuthDataListDO sysAuthDataListDO)throws BusinessException{
		// Duplicates are judged by the triple authDataCfgId, axisId and dataValue. When a match
		// exists nothing is written and the DO is not updated.
		SysAuthDataList sysAuthDataList = null;
		if (!StringHelper.isEmpty(sysAuthDataListDO.getAuthDataListId())) {
			sysAuthDataList = this.get(SysAuthDataList.class, sysAuthDataListDO.getAuthDataListId());
		}
		if (sysAuthDataList == null) {
			sysAuthDataList = new SysAuthDataList();
			String selectSql = "select * from SYS_AUTH_DATA_LIST where authDataCfgId = '"+sysAuthDataListDO.getAuthDataCfgId()+"'"+
					" and axisId = '"+sysAuthDataListDO.getAxisId()+"'"+" and dataValue = '"+sysAuthDataListDO.getDataValue()+"'";
			List<SysAuthDataListDO> sysAuthDataListDOList = this.findSimpleObjectsBySql(selectSql, SysAuthDataListDO.class);
			if(sysAuthDataListDOList == null || sysAuthDataListDOList.isEmpty()){
				BeanHelper.copyProperties(sysAuthDataList, sysAuthDataListDO);
				this.saveOrUpdate(sysAuthDataList);
				// Flushing before the copy back makes the newly generated authDataListId visible
				// in the caller's DO.
				this.flush();
				BeanHelper.copyProperties(sysAuthDataListDO, sysAuthDataList);
			}
		} else {
			BeanHelper.copyProperties(sysAuthDataList, sysAuthDataListDO);
			this.saveOrUpdate(sysAuthDataList);
			this.flush();
			BeanHelper.copyProperties(sysAuthDataListDO, sysAuthDataList);
		}
	}
	
	@Override
	public AuthDataCfgDTO loadAuthDataCfgByAssignIdAndRoleAuthId(String assignId, String roleAuthId)throws BusinessException {
		// Returns an empty DTO, never null, when either id is empty or the lookup does not yield
		// exactly one row.
		AuthDataCfgDTO authDataCfgDTO = new AuthDataCfgDTO();
		if (!StringHelper.isEmpty(assignId)&&!StringHelper.isEmpty(roleAuthId)){
			String selectSql = "select * from SYS_AUTH_DATA_CFG where assignId = '"+assignId+"'"+
						" and roleauthId = '"+roleAuthId+"'";
			List<SysAuthDataCfgDO> sysAuthDataCfgList = this.findSimpleObjectsBySql(selectSql, SysAuthDataCfgDO.class);
			// With two or more matching rows the result stays empty, just as with none.
			if(sysAuthDataCfgList!=null&&sysAuthDataCfgList.size() == 1){
				BeanHelper.copyProperties(authDataCfgDTO, sysAuthDataCfgList.get(0));
			}
		}
		return authDataCfgDTO;
	}

	@Override
	public void deleteAuthDataListBySql(String sql) throws BusinessException {
		// The supplied query must return an authDataListId column. It is wrapped as derived table
		// t, and its ids select the detail rows to remove. Example: passing "select authDataListId
		// from SYS_AUTH_DATA_LIST where axisId='a1'" removes every detail of axis a1.
		String removeSql = "delete from SYS_AUTH_DATA_LIST where authDataListId in"+
						" (  select t.authDataListId from ( "
								+sql+
								" ) t" +
						" ) ";
		this.execute(removeSql);
	}
	
	@Override
	public void deleteAuthDataCfgBySql(String sql) throws BusinessException {
		// The supplied query must return an authDataCfgId column. It drives two deletes: one for
		// the configs and one for their details.
		String removeSql = "delete from SYS_AUTH_DATA_Cfg where authDataCfgId in"+
						" (  select t.authDataCfgId from ( "
							+sql+
							" ) t" +
						" ) ";
		String removeAuthDataListSql = "delete from SYS_AUTH_DATA_List where authDataCfgId in"+
				" (  select t.authDataCfgId from ( "
					+sql+
					" ) t" +
				" ) ";
		// Details go first. If the supplied query reads SYS_AUTH_DATA_CFG, removing the configs
		// first would leave it with no rows, and the details would stay behind.
		this.execute(removeAuthDataListSql);
		this.execute(removeSql);
	}
	
	/**
	 * 根据配置项id删除所有明细
	 * @param authDataCfgId
	 * @throws BusinessException
	 */
	private void deleteAuthDataListByAuthDataCfgId(String authDataCfgId) throws BusinessException{
		// Removes all details of one config. Used when saveAuthDataCfg replaces details and by
		// deleteAuthDataCfg.
		String removeSql ="delete from SYS_AUTH_DATA_LIST where authDataCfgId ='" + authDataCfgId+"'";
		this.execute(removeSql);
	}
	
	@Override
	public void deleteAuthDataListByAxisIdAndAuthDataCfgId(String axisId,String authDataCfgId)throws BusinessException{
		// Narrower than the config-wide delete: only details of the given axis under that config
		// are removed.
		String removeSql ="delete from SYS_AUTH_DATA_LIST where axisId ='" + axisId+"'"+" and authDataCfgId = '"+authDataCfgId+"'";
		this.execute(removeSql);
	}

	@Override
	public void deleteAuthDataCfg(String authDataCfgId) throws BusinessException {
		// Rejects an empty id, and an id with no stored config, with a BusinessException before
		// anything is deleted.
		if (StringHelper.isEmpty(authDataCfgId)) {
			throw new BusinessException("请传入权限主表ID：authDataCfgId");
		}
		SysAuthDataCfg sysAuthDataCfg = this.get(SysAuthDataCfg.class, authDataCfgId);
		if (sysAuthDataCfg == null) {
			throw new BusinessException("权限信息不存在，无法删除。【authDataCfgId:" + authDataCfgId +"】");
		}
		// The config entity is removed through the session, while its details go through a direct
		// SQL delete keyed by the same id.
		this.delete(sysAuthDataCfg);
		deleteAuthDataListByAuthDataCfgId(authDataCfgId);
	}

	@Override
	public void saveAuthMetadataList(AuthMetadataDTO authMetadataDTO) throws BusinessException {
		// A null DTO is rejected. Each metadata row in its list is then upserted on its own
		// through saveAuthMetadata.
		if (authMetadataDTO == null) {
			throw new BusinessException("请传入参数authMetadataDTO！！");
		}
		for (SysAuthMetadataDO sysAuthMetadataDO : authMetadataDTO.getAuthMetadataList()) {
			saveAuthMetadata(sysAuthMetadataDO);
		}
	}
	
	/**
	 * 保存或更新元数据与权限分配的明细
	 * @param sysAuthMetadataDO {@link com.alrivex.datamodel.authority.data.SysAuthMetadataDO}
	 * @throws BusinessException
	 */
	private void saveAuthMetadata(SysAuthMetadataDO sysAuthMetadataDO) throws BusinessException{
		SysAuthMetadata sysAuthMetadata = null;
		// Looked up by id first; an empty or unknown id falls through to insertion.
		if (!StringHelper.isEmpty(sysAuthMetadataDO.getAuthMetaDataId())) {
			sysAuthMetadata = this.get(SysAuthMetadata.class, sysAuthMetadataDO.getAuthMetaDataId());
		}
		if (sysAuthMetadata == null) {
			sysAuthMetadata = new SysAuthMetadata();
			// Duplicates are judged by assignId, roleAuthId and metadataNo. When one exists the
			// row is skipped and the DO is left unchanged.
			String selectSql = "select * from SYS_AUTH_METADATA where assignId = '"+sysAuthMetadataDO.getAssignId()+"'"+
					" and roleAuthId = '"+sysAuthMetadataDO.getRoleAuthId()+"'"+" and metadataNo = '"+sysAuthMetadataDO.getMetadataNo()+"'";
			List<SysAuthMetadataDO> sysAuthMetadataDOList = this.findSimpleObjectsBySql(selectSql, SysAuthMetadataDO.class);
			if(sysAuthMetadataDOList == null || sysAuthMetadataDOList.isEmpty()){
				BeanHelper.copyProperties(sysAuthMetadata, sysAuthMetadataDO);
				this.saveOrUpdate(sysAuthMetadata);
				// Flushed so the generated authMetadataId is set before it is copied back into the
				// DO.
				this.flush();
				BeanHelper.copyProperties(sysAuthMetadataDO, sysAuthMetadata);
			}
		} else {
			BeanHelper.copyProperties(sysAuthMetadata, sysAuthMetadataDO);
			this.saveOrUpdate(sysAuthMetadata);
			this.flush();
			BeanHelper.copyProperties(sysAuthMetadataDO, sysAuthMetadata);
		}
	}

	@Override
	public void deleteAuthMetadataBySql(String sql) throws BusinessException {
		// The supplied query must return an authMetadataId column, whose values select the
		// metadata rows to delete.
		String removeSql = "delete from SYS_AUTH_METADATA where authMetadataId in"+
						" (  select t.authMetadataId from ( "
								+sql+
								" ) t" +
						" ) ";
		this.execute(removeSql);
	}

	@Override
	public void deleteAuthMetadataByAuthMetadataId(String authMetadataId) throws BusinessException {
		// Deletes at most the metadata rows carrying this id; an unknown id matches no row.
		String removeSql ="delete from SYS_AUTH_METADATA where authMetadataId ='" + authMetadataId+"'";
		this.execute(removeSql);
	}

	/**
	 * Validates user id, program number, module number and action number, then computes what the
	 * user may see for that action. The result holds hasAuth, fullScope, a map from upper-cased
	 * axis name to values, and the granted metadata rows. Nothing further is read when the user
	 * holds no role authorization for the action, so the result is then hasAuth false and
	 * fullScope false.
	 */
	@Override
	public AuthScopeDTO loadAuthScope(AuthParamDTO authDataListDTO)throws BusinessException {
		// 如果传入参数用户id为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getUserId())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里用户id不能为空！");
		}
		// 如果传入参数系统编号为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getAppNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里系统编号不能为空！");
		}
		// 如果传入参数模块编号为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getModuleNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里模块编号不能为空！");
		}
		if (StringHelper.isEmpty(authDataListDTO.getActionNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里功能点不能为空！");
		}
		AuthScopeDTO authScopeDTO = new AuthScopeDTO();
		// Starts as denied. Only axis values, a full-scope role or metadata rows found below
		// switch hasAuth on.
		authScopeDTO.setHasAuth(false);
		// 获取所有者角色的sql
		String roleSql = "select t2.* from sys_role_assign t2 "+
				"\nwhere t2.keyNo in(\n"+
				"select t1.groupNo from sys_user_group_list t1 where t1.userId = '"+authDataListDTO.getUserId()+"'"+
				") and t2.keyType='2'\n"+
				"union all select t3.* from "+"sys_role_assign t3 where t3.keyNo = '"+authDataListDTO.getUserId()+"' and t3.keyType ='1' ";
		//去功能点对应的sql
		String actionSql = "select a2.actionId from sys_module_action a2 where a2.moduleid = \n"+
				"(select a1.moduleId from sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+"' and programno = '"+authDataListDTO.getAppNo()+"') "+
				"and a2.actionno = '"+authDataListDTO.getActionNo()+"'";
		actionSql = StringHelper.replaceString(actionSql, "ACTIONID", "ACTIONID", false);
		actionSql = StringHelper.replaceString(actionSql, "MODULEID", "MODULEID", false);
		// 得到某个用户拥有的所有行级权限
		String sql = "select t5.* from sys_auth_data_cfg t5,(" +roleSql+ ")A where t5.roleauthid in(\n"+
							"select t4.roleauthid from "+"sys_role_auth t4 where t4.roleno in(\n"+
							"A.roleno) and t4.actionid = (" +actionSql+ 
							")) and t5.assignid in (A.assignid)";
		// roleSql unions the role assignments reached through the user's groups (keyType '2',
		// where keyNo is a group number) with direct ones (keyType '1', where keyNo is the user
		// id). actionSql resolves the action id from module, program and action numbers. This
		// query keeps the data configs of those assignments whose roleauthid belongs to one of the
		// assigned roles for that action.
		List<SysAuthDataCfgDO> authDataCfgDOList = this.findSimpleObjectsBySql(sql, SysAuthDataCfgDO.class);
		
		String roleAuthSql = "select t4.* from sys_role_auth t4,("+roleSql+")A where t4.roleno in(\n"+
									"A.roleno) and t4.actionid = (select a2.actionId from "+"sys_module_action a2 where a2.moduleid = \n"+
									"(select a1.moduleId from "+"sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+
									"' and programno = '"+authDataListDTO.getAppNo()+"') "+
									"and a2.actionno = '"+authDataListDTO.getActionNo()+"')";
		// Role authorizations of the user's roles for the action; their count decides whether any
		// scope is computed at all.
		List<SysRoleAuthDO> roleAuthDOList = this.findSimpleObjectsBySql(roleAuthSql, SysRoleAuthDO.class);
		// 当前用户拥有的值列表（前台可根据此列表判断当前这个值用户是否有查看的权限）
		Map<String,List<String>> authCoord = new HashMap<String,List<String>>();
		// Both strings collect quoted ids, each followed by a comma, to be trimmed into SQL IN
		// lists. dataSetId gathers dataset ids from roles and configs; coordId gathers ids of
		// configs that carry their own coordinate details.
		String dataSetId = "";
		String coordId = "";
		authScopeDTO.setFullScope(false);
		// When the user's roles have no authorization for this action, everything below is
		// skipped, leaving hasAuth and fullScope false.
		if(roleAuthDOList.size()>0){
			for (int i = 0; i < roleAuthDOList.size(); i++) {
				boolean flag = false;
				for (int j = 0; j < authDataCfgDOList.size(); j++) {
					// A role authorization counts as covered when its roleAuthId contains the
					// roleAuthId of any data config. Covered ones are scoped by their configs
					// instead of by the role's own settings.
					if(roleAuthDOList.get(i).getRoleAuthId().contains(authDataCfgDOList.get(j).getRoleAuthId())){
						flag = true;
					}
				}
				// An uncovered role contributes its dataset id. With no dataset and defaultBound
				// "1", it grants full scope instead.
				if(!flag){
					if(!StringHelper.isEmpty(roleAuthDOList.get(i).getDatasetId())){
						dataSetId += "'"+roleAuthDOList.get(i).getDatasetId()+"',";
					}else{
						if("1".equals(roleAuthDOList.get(i).getDefaultBound())){
							authScopeDTO.setFullScope(true);
						}
					}
				}
			}
			// Each config contributes its dataset id when it has one. Otherwise, if it names a
			// coordinate number, its own id is collected so its detail rows are read later. A
			// config with neither adds nothing.
			for (int i = 0; i < authDataCfgDOList.size(); i++) {
				if(!StringHelper.isEmpty(authDataCfgDOList.get(i).getDatasetId())){
					dataSetId += "'"+authDataCfgDOList.get(i).getDatasetId()+"',";
				}else{
					if(!StringHelper.isEmpty(authDataCfgDOList.get(i).getCoordinateNo())){
						coordId += "'"+authDataCfgDOList.get(i).getAuthDataCfgId()+"',";
					}
				}
			}
			// Drops the trailing comma, or substitutes "''" so the IN clause always has one
			// element. Example: "'d1','d2'," becomes "'d1','d2'".
			if(dataSetId.length()!=0){
				dataSetId= dataSetId.substring(0,dataSetId.length()-1);
			}else{
				dataSetId = "''";
			}
			if(coordId.length()!=0){
				coordId= coordId.substring(0,coordId.length()-1);
			}else{
				coordId = "''";
			}
			//根据取到的数据集ID数据(因为数据集里面取的也是静态的东西) 
			String authSql = "select b2.AXISNAME,b1.DATAVALUE from "+"sys_dataset_detail b1,"+"sys_coordinate_list b2 "+
						"where b1.datasetId in ("+dataSetId+") and b2.axisid = b1.axisid "+
						"union\nselect c2.AXISNAME,c1.DATAVALUE from "+"sys_auth_data_list c1,"+"sys_coordinate_list c2 where c1.authdatacfgid in ("+coordId+") and c2.axisid = c1.axisid";
			authSql = StringHelper.replaceString(authSql, "AXISNAME", "AXISNAME", false);
			authSql = StringHelper.replaceString(authSql, "DATAVALUE", "DATAVALUE", false);
			// Reads static values: dataset detail values for the collected datasets and config
			// detail values, each labelled with its axis name. UNION drops identical
			// name-and-value pairs across both parts.
			List<Map> mapList = this.findBySql(authSql);
			for (int i = 0; i < mapList.size(); i++) {
				String key = mapList.get(i).get("AXISNAME").toString();
				key = key.toUpperCase();
				String value = mapList.get(i).get("DATAVALUE").toString();
				// Values are grouped under the upper-cased axis name, so "org" and "ORG" share one
				// list. Example: rows (ORG,o1), (ORG,o2), (DEPT,d1) give {ORG=[o1,o2], DEPT=[d1]}.
				if (!authCoord.containsKey(key)) {
					List<String> valueList = new ArrayList<>();
					valueList.add(value);
					authCoord.put(key, valueList);
				} else {
					authCoord.get(key).add(value);
				}
			}
			String sqlDataSet = "select d1.DATASQL,d2.AXISNAME from "+"SYS_DATASET_LIST d1,"+"sys_coordinate_list d2 where d1.datasetId in ("+dataSetId+") and "+
									"d1.datasql is not null and d1.datasql <> ' ' and d1.axisid = d2.axisid";
			sqlDataSet = StringHelper.replaceString(sqlDataSet, "DATASQL", "DATASQL", false);
			sqlDataSet = StringHelper.replaceString(sqlDataSet, "AXISNAME", "AXISNAME", false);
			// Datasets can also hold a query per axis. Rows whose DATASQL is null or a single
			// space are excluded, and each remaining query is run for this user.
			List<Map> sqlList = this.findBySql(sqlDataSet);
			for ( int i = 0; i < sqlList.size(); i++) {
				LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
				String dataSql = sqlList.get(i).get("DATASQL").toString();
				String key = sqlList.get(i).get("AXISNAME").toString();
				key = key.toUpperCase();
				Map<String, String> map = new HashMap<String, String>();
				// SYS_USER is always bound to the quoted id of the user being checked.
				map.put("SYS_USER", "'" + authDataListDTO.getUserId() + "'");
				// Org placeholders are bound here only when the checked user differs from the
				// logged-in one, compared through the quoted id form. The test on "SYS_ORG" also
				// matches text containing "SYS_LOGIN_ORG", so both placeholders receive the
				// checked user's org ids from UserCache.
				if (dataSql.contains("SYS_ORG")&&!loginInfo.getLoginUserIdSql().equals("'" + authDataListDTO.getUserId() + "'")) {
					UserCache userCache = UserCache.getUserCache();
					List<SysOrganizationCfgDO> userOrg = userCache.loadOrgByUserId(authDataListDTO.getUserId());
					String userOrgSql = "";
					if(userOrg!=null&&userOrg.size()>0){
						for (int j = 0; j < userOrg.size(); j++) {
							if(j<userOrg.size()-1){
								userOrgSql += "'"+userOrg.get(j).getOrgId()+"',";
							}else{
								userOrgSql += "'"+userOrg.get(j).getOrgId()+"'";
							}
						}
					}else{
						// No orgs yields "''", so a substituted IN list still has one element.
						userOrgSql = "''";
					}
					if(dataSql.contains("SYS_ORG")){
						map.put("SYS_ORG", userOrgSql);
					}
					if(dataSql.contains("SYS_LOGIN_ORG")){
						map.put("SYS_LOGIN_ORG", userOrgSql);
					}
				}
				// Same rule for user groups. "SYS_USERGROUP" is a substring of
				// "SYS_LOGIN_USERGROUP", and both receive the checked user's group numbers from
				// the UserGroupBS bean when that user is not the logged-in one.
				if(dataSql.contains("SYS_USERGROUP")&&!loginInfo.getLoginUserIdSql().equals("'" + authDataListDTO.getUserId() + "'")){
					IUserGroupBS userGroupBS = (IUserGroupBS) SpringHelper.getBean("UserGroupBS");
					List<SysUserGroupCfgDO> userGroup = userGroupBS.loadUserGroupByUserId(authDataListDTO.getUserId());
					String userGroupSql = "";
					if(userGroup.size()>0){
						for (int j = 0; j < userGroup.size(); j++) {
							if(j<userGroup.size()-1){
								userGroupSql +="'"+userGroup.get(j).getGroupNo()+"',";
							}else{
								userGroupSql +="'"+userGroup.get(j).getGroupNo()+"'";
							}
						}
					}else{
						userGroupSql = "''";
					}
					if(dataSql.contains("SYS_LOGIN_USERGROUP")){
						map.put("SYS_LOGIN_USERGROUP", userGroupSql);
					}
					if(dataSql.contains("SYS_USERGROUP")){
						map.put("SYS_USERGROUP", userGroupSql);
					}
				}
				// Placeholders listed in the map are substituted by DBQueryHelper before the query
				// runs. The query must return a DATAVALUE column.
				dataSql = DBQueryHelper.buildQuery(dataSql, map);
				dataSql = StringHelper.replaceString(dataSql, "DATAVALUE", "DATAVALUE", false);
				dataSql = StringHelper.replaceString(dataSql, "DATANAME", "DATANAME", false);
				List<Map> dataSqlMap = this.findBySql(dataSql);
				for (int j = 0; j < dataSqlMap.size(); j++) {
					String value = dataSqlMap.get(j).get("DATAVALUE").toString();
					if (!authCoord.containsKey(key)) {
						List<String> valueList = new ArrayList<>();
						valueList.add(value);
						authCoord.put(key, valueList);
					} else {
						authCoord.get(key).add(value);
						// When the axis already had values, the list is rebuilt from a HashSet,
						// which removes duplicates but loses order. A list first created for an
						// axis here is not deduplicated. Static values added earlier are
						// deduplicated only when a later dynamic value joins the same axis.
						HashSet h = new HashSet(authCoord.get(key)); 
						authCoord.get(key).clear();
						if(h!=null){
							authCoord.get(key).addAll(h);
						}
					}
				}
			}
			// Any axis value grants access and publishes the map. Full scope grants access even
			// when the map is empty.
			if(authCoord.size()!=0){
				authScopeDTO.setHasAuth(true);
				authScopeDTO.setAuthScopeMap(authCoord);
			}
			if(authScopeDTO.getFullScope())
				authScopeDTO.setHasAuth(true);
			// 查询当前用户拥有的元数据
			String metaDataSql = "select c1.* from "+"SYS_AUTH_METADATA c1,(" +
								"select t2.* from sys_role_assign t2 "+
								"\nwhere t2.keyNo in(\n"+
								"select t1.groupNo from sys_user_group_list t1 where t1.userId = '"+authDataListDTO.getUserId()+"'"+
								") and t2.keyType='2'\n"+
								"union all select t3.* from "+"sys_role_assign t3 where t3.keyNo = '"+authDataListDTO.getUserId()+"' and t3.keyType ='1' "+
								")A where c1.assignid = A.assignid "+
								"and c1.roleauthid in (" +
								"select t4.roleauthid from "+"sys_role_auth t4 where "+
								"t4.roleno in(\nA.roleno) "+
								"and t4.actionid = " +
								"(select a2.actionId from "+"sys_module_action a2 where "+
								"a2.moduleid = \n(select a1.moduleId from "+"sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+
								"' and programno = '"+authDataListDTO.getAppNo()+"') "+
								"and a2.actionno = '"+authDataListDTO.getActionNo()+"')"+
								")";
			// Metadata grants use the same assignment and action chain as the data configs; any
			// row found also grants access.
			List<SysAuthMetadataDO> metaDataList = this.findSimpleObjectsBySql(metaDataSql, SysAuthMetadataDO.class);
			if(metaDataList.size()!=0){
				authScopeDTO.setHasAuth(true);
				authScopeDTO.setMetaDatList(metaDataList);
			}
		}
		return authScopeDTO;
	}
	
	/**
	 * Same validation and the same role, action and config resolution as loadAuthScope. Instead of
	 * running the value queries, it returns SQL text per upper-cased axis name that selects the
	 * permitted DATAVALUEs, so a caller can embed the scope in its own query. hasAuth, fullScope
	 * and metadata are set as in loadAuthScope.
	 */
	@Override
	public AuthScopeSqlDTO loadAuthScopeSql(AuthParamDTO authDataListDTO)throws BusinessException {
		String dbType = DBLinkConfig.getConfigXML().getDbType();
		// 如果传入参数用户id为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getUserId())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里用户id不能为空！");
		}
		// 如果传入参数系统编号为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getAppNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里系统编号不能为空！");
		}
		// 如果传入参数模块编号为空，抛出异常
		if (StringHelper.isEmpty(authDataListDTO.getModuleNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里模块编号不能为空！");
		}
		if (StringHelper.isEmpty(authDataListDTO.getActionNo())) {
			throw new BusinessException("查看用户权限loadAuthScope方法中传参AuthParamDTO里功能点不能为空！");
		}
		AuthScopeSqlDTO authScopeSqlDTO = new AuthScopeSqlDTO();
		authScopeSqlDTO.setHasAuth(false);
		// 获取所有者角色的sql
		String roleSql = "select t2.* from sys_role_assign t2 "+
				"\nwhere t2.keyNo in(\n"+
				"select t1.groupNo from sys_user_group_list t1 where t1.userId = '"+authDataListDTO.getUserId()+"'"+
				") and t2.keyType='2'\n"+
				"union all select t3.* from "+"sys_role_assign t3 where t3.keyNo = '"+authDataListDTO.getUserId()+"' and t3.keyType ='1' ";
		//去功能点对应的sql
		String actionSql = "select a2.actionId from sys_module_action a2 where a2.moduleid = \n"+
				"(select a1.moduleId from sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+"' and programno = '"+authDataListDTO.getAppNo()+"') "+
				"and a2.actionno = '"+authDataListDTO.getActionNo()+"'";
		actionSql = StringHelper.replaceString(actionSql, "ACTIONID", "ACTIONID", false);
		actionSql = StringHelper.replaceString(actionSql, "MODULEID", "MODULEID", false);
		// 得到某个用户拥有的所有行级权限
		String sql = "select t5.* from sys_auth_data_cfg t5,(" +roleSql+ ")A where t5.roleauthid in(\n"+
							"select t4.roleauthid from "+"sys_role_auth t4 where t4.roleno in(\n"+
							"A.roleno) and t4.actionid = (" +actionSql+ 
							")) and t5.assignid in (A.assignid)";
		List<SysAuthDataCfgDO> authDataCfgDOList = this.findSimpleObjectsBySql(sql, SysAuthDataCfgDO.class);
		String roleAuthSql = "select t4.* from sys_role_auth t4,("+roleSql+")A where t4.roleno in(\n"+
									"A.roleno) and t4.actionid = (select a2.actionId from "+"sys_module_action a2 where a2.moduleid = \n"+
									"(select a1.moduleId from "+"sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+
									"' and programno = '"+authDataListDTO.getAppNo()+"') "+
									"and a2.actionno = '"+authDataListDTO.getActionNo()+"')";
		List<SysRoleAuthDO> roleAuthDOList = this.findSimpleObjectsBySql(roleAuthSql, SysRoleAuthDO.class);
		// 当前用户拥有的值列表（前台可根据此列表判断当前这个值用户是否有查看的权限）
		Map<String,String> authCoord = new HashMap<String,String>();
		Map<String,String> authData = new HashMap<String,String>();
		// Collected and trimmed exactly as in loadAuthScope: dataset ids from uncovered roles and
		// configs, and ids of coordinate-based configs.
		String dataSetId = "";
		String coordId = "";
		authScopeSqlDTO.setFullScope(false);
		// As in loadAuthScope, no role authorization for the action leaves the result denied with
		// no SQL map.
		if(roleAuthDOList.size()>0){
			for (int i = 0; i < roleAuthDOList.size(); i++) {
				boolean flag = false;
				for (int j = 0; j < authDataCfgDOList.size(); j++) {
					if(roleAuthDOList.get(i).getRoleAuthId().contains(authDataCfgDOList.get(j).getRoleAuthId())){
						flag = true;
					}
				}
				if(!flag){
					if(!StringHelper.isEmpty(roleAuthDOList.get(i).getDatasetId())){
						dataSetId += "'"+roleAuthDOList.get(i).getDatasetId()+"',";
					}else{
						if("1".equals(roleAuthDOList.get(i).getDefaultBound())){
							authScopeSqlDTO.setFullScope(true);
						}
					}
				}
			}
			for (int i = 0; i < authDataCfgDOList.size(); i++) {
				if(!StringHelper.isEmpty(authDataCfgDOList.get(i).getDatasetId())){
					dataSetId += "'"+authDataCfgDOList.get(i).getDatasetId()+"',";
				}else{
					if(!StringHelper.isEmpty(authDataCfgDOList.get(i).getCoordinateNo())){
						coordId += "'"+authDataCfgDOList.get(i).getAuthDataCfgId()+"',";
					}
				}
			}
			if(dataSetId.length()!=0){
				dataSetId= dataSetId.substring(0,dataSetId.length()-1);
			}else{
				dataSetId = "''";
			}
			if(coordId.length()!=0){
				coordId= coordId.substring(0,coordId.length()-1);
			}else{
				coordId = "''";
			}
			//根据取到的数据集ID数据
			String tempAxisNameSql = "select   t2.AXISNAME  as AXISNAME  from SYS_DATASET_CFG t1, SYS_COORDINATE_LIST t2  "+
                                                                                   "where t1.DATASETID in ("+dataSetId+") and t1.COORDINATENO=t2.COORDINATENO\n union \n"+
                                                "select  t2.AXISNAME  as AXISNAME  from "+"SYS_AUTH_DATA_CFG t1, "+"SYS_COORDINATE_LIST t2 "+
                                                                                  " where t1.AUTHDATACFGID in ("+coordId+") and t1.COORDINATENO=t2.COORDINATENO ";
			// Finds the axis names reachable from the collected datasets' coordinates and from
			// coordinate-based configs. Each name gets one static-values query below.
			List<Map> mapList = this.findBySql(tempAxisNameSql);
			for (int i = 0; i < mapList.size(); i++) {
				String axisName = mapList.get(i).get("AXISNAME").toString();
				String axisKey = axisName.toUpperCase();
				String axisSql = authCoord.get(axisKey);
				// If an earlier row already produced SQL for this axis key, the new query is
				// appended with UNION. The key is upper-cased, but the name literal in the SQL
				// keeps its original case.
				if(axisSql!=null&&!"".equals(axisSql)){
					axisSql = axisSql+" union select b1.DATAVALUE from "+"sys_dataset_detail b1,"+"sys_coordinate_list b2 "+
						"where b1.datasetId in ("+dataSetId+") and b2.AXISID = b1.AXISID  and b2.AXISNAME = '"+axisName+"'  "+
						"union\nselect  c1.DATAVALUE from "+"sys_auth_data_list c1,"+"sys_coordinate_list c2 where c1.authdatacfgid in ("+coordId+") and c2.AXISID = c1.AXISID and c2.AXISNAME = '"+axisName+"'";
					authCoord.put(axisKey, axisSql);
				}else{
					// First query for the axis: dataset detail values for the collected datasets,
					// unioned with config detail values, both restricted to this axis name.
					axisSql = "select b1.DATAVALUE from "+"sys_dataset_detail b1,"+"sys_coordinate_list b2 "+
						"where b1.datasetId in ("+dataSetId+") and b2.AXISID = b1.AXISID  and b2.AXISNAME = '"+axisName+"'  "+
						"union\nselect  c1.DATAVALUE from "+"sys_auth_data_list c1,"+"sys_coordinate_list c2 where c1.authdatacfgid in ("+coordId+") and c2.AXISID = c1.AXISID and c2.AXISNAME = '"+axisName+"'";
					authCoord.put(axisKey, axisSql);
				}
			}
			String sqlDataSet = "select d1.DATASQL,d2.AXISNAME from "+"SYS_DATASET_LIST d1,"+"sys_coordinate_list d2 where d1.datasetId in ("+dataSetId+") and "+
									"d1.datasql is not null and d1.datasql <> ' ' and d1.axisid = d2.axisid";
			sqlDataSet = StringHelper.replaceString(sqlDataSet, "DATASQL", "DATASQL", false);
			sqlDataSet = StringHelper.replaceString(sqlDataSet, "AXISNAME", "AXISNAME", false);
			// Per-axis dataset queries get the same placeholder binding as in loadAuthScope, but
			// they are not executed here.
			List<Map> sqlList = this.findBySql(sqlDataSet);
			for ( int i = 0; i < sqlList.size(); i++) {
				LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
				String dataSql = sqlList.get(i).get("DATASQL").toString();
				String key = sqlList.get(i).get("AXISNAME").toString();
				key = key.toUpperCase();
				Map<String, String> map = new HashMap<String, String>();
				map.put("SYS_USER", "'" + authDataListDTO.getUserId() + "'");
				if (dataSql.contains("SYS_ORG")&&!loginInfo.getLoginUserIdSql().equals("'" + authDataListDTO.getUserId() + "'")) {
					UserCache userCache = UserCache.getUserCache();
					List<SysOrganizationCfgDO> userOrg = userCache.loadOrgByUserId(authDataListDTO.getUserId());
					String userOrgSql = "";
					if(userOrg!=null&&userOrg.size()>0){
						for (int j = 0; j < userOrg.size(); j++) {
							if(j<userOrg.size()-1){
								userOrgSql += "'"+userOrg.get(j).getOrgId()+"',";
							}else{
								userOrgSql += "'"+userOrg.get(j).getOrgId()+"'";
							}
						}
					}else{
						userOrgSql = "''";
					}
					if(dataSql.contains("SYS_ORG")){
						map.put("SYS_ORG", userOrgSql);
					}
					if(dataSql.contains("SYS_LOGIN_ORG")){
						map.put("SYS_LOGIN_ORG", userOrgSql);
					}
				}
				if(dataSql.contains("SYS_USERGROUP")&&!loginInfo.getLoginUserIdSql().equals("'" + authDataListDTO.getUserId() + "'")){
					IUserGroupBS userGroupBS = (IUserGroupBS) SpringHelper.getBean("UserGroupBS");
					List<SysUserGroupCfgDO> userGroup = userGroupBS.loadUserGroupByUserId(authDataListDTO.getUserId());
					String userGroupSql = "";
					if(userGroup.size()>0){
						for (int j = 0; j < userGroup.size(); j++) {
							if(j<userGroup.size()-1){
								userGroupSql +="'"+userGroup.get(j).getGroupNo()+"',";
							}else{
								userGroupSql +="'"+userGroup.get(j).getGroupNo()+"'";
							}
						}
					}else{
						userGroupSql = "''";
					}
					if(dataSql.contains("SYS_LOGIN_USERGROUP")){
						map.put("SYS_LOGIN_USERGROUP", userGroupSql);
					}
					if(dataSql.contains("SYS_USERGROUP")){
						map.put("SYS_USERGROUP", userGroupSql);
					}
				}
				dataSql = DBQueryHelper.buildQuery(dataSql, map);
				dataSql = StringHelper.replaceString(dataSql, "DATAVALUE", "DATAVALUE", false);
				dataSql = StringHelper.replaceString(dataSql, "DATANAME", "DATANAME", false);
				// Wrapped so that, whatever columns the dataset query returns, only DATAVALUE is
				// exposed and it can be unioned with the static-values SQL.
				dataSql = "select DATAVALUE from ( "+dataSql+" ) t ";
				// An axis already holding SQL gets this query appended with UNION. Example: ORG
				// with static SQL S and dataset query Q becomes "S union select DATAVALUE from ( Q
				// ) t ".
				if (!authCoord.containsKey(key)) {
					authCoord.put(key,dataSql);
				} else {
					String tempSql = authCoord.get(key);
					tempSql = tempSql+" union "+dataSql;
					authCoord.put(key, tempSql);
				}
			}
			// Any axis SQL grants access. Unlike loadAuthScope, the SQL is produced without
			// knowing whether it returns rows.
			if(authCoord.size()!=0){
				authScopeSqlDTO.setHasAuth(true);
				authScopeSqlDTO.setAuthScopeSqlMap(authCoord);
			}
			if(authScopeSqlDTO.getFullScope())
				authScopeSqlDTO.setHasAuth(true);
			// 查询当前用户拥有的元数据
			String metaDataSql = "select c1.* from "+"SYS_AUTH_METADATA c1,(" +
								"select t2.* from sys_role_assign t2 "+
								"\nwhere t2.keyNo in(\n"+
								"select t1.groupNo from sys_user_group_list t1 where t1.userId = '"+authDataListDTO.getUserId()+"'"+
								") and t2.keyType='2'\n"+
								"union all select t3.* from "+"sys_role_assign t3 where t3.keyNo = '"+authDataListDTO.getUserId()+"' and t3.keyType ='1' "+
								")A where c1.assignid = A.assignid "+
								"and c1.roleauthid in (" +
								"select t4.roleauthid from "+"sys_role_auth t4 where "+
								"t4.roleno in(\nA.roleno) "+
								"and t4.actionid = " +
								"(select a2.actionId from "+"sys_module_action a2 where "+
								"a2.moduleid = \n(select a1.moduleId from "+"sys_module a1 where moduleno = '"+authDataListDTO.getModuleNo()+
								"' and programno = '"+authDataListDTO.getAppNo()+"') "+
								"and a2.actionno = '"+authDataListDTO.getActionNo()+"')"+
								")";
			List<SysAuthMetadataDO> metaDataList = this.findSimpleObjectsBySql(metaDataSql, SysAuthMetadataDO.class);
			if(metaDataList.size()!=0){
				authScopeSqlDTO.setHasAuth(true);
				authScopeSqlDTO.setMetaDatList(metaDataList);
			}
		}
		return authScopeSqlDTO;
	}

	/**
	 * Decides whether the user described by authDataListDTO may act on the values in its
	 * authScopeMap. Scope comes from loadAuthScope, and full scope passes at once. Otherwise every
	 * compare item must pass, and any failing item returns false immediately. containFlag "1"
	 * requires all requested values to be in scope; any other value needs just one.
	 */
	@Override
	public Boolean checkAuthScope(AuthParamDTO authDataListDTO, List<CompareItem> compareItems) throws BusinessException {
		AuthScopeDTO authScopeDTO = loadAuthScope(authDataListDTO);
		if (authScopeDTO.getHasAuth()) {
			// 在判断是否有权限时，如果有全部权限，直接返回true.
			if (authScopeDTO.getFullScope()) {
				return true;
			}
			// Without granted axis values or without requested values there is nothing to compare,
			// so the answer is false.
			if (authScopeDTO.getAuthScopeMap() == null || authDataListDTO.getAuthScopeMap() == null || authDataListDTO.getAuthScopeMap().isEmpty()
					|| authScopeDTO.getAuthScopeMap().isEmpty()) {
				authScopeDTO.setHasAuth(false);
				return false;
			}
			// The org helper and the user cache are created once and shared by all items.
			IOrganizationLoadHelper organizationLoadHelper = ((IOrganizationBS) SpringHelper.getBean("OrganizationBS")).createOrginazitionLoadHelper();
			UserCache userCache = UserCache.getUserCache();
			Boolean inFlag = false;
			// Checked up front, so a missing requested axis raises an exception before any item is
			// evaluated.
			for (CompareItem compareItem : compareItems) {
				if(!authDataListDTO.getAuthScopeMap().containsKey(compareItem.getCompareType())){
					throw new BusinessException("传入权限checkAuthScope方法中传参authDataListDTO里的authScopeMap中没有"+compareItem.getCompareType()+"这个数据坐标轴！");
				}
			}
				for (CompareItem compareItem : compareItems) {
					// ORG and USER are matched case-insensitively as item types, but their values
					// are always read under the upper-case keys "ORG" and "USER".
					if (compareItem.getCompareType().equalsIgnoreCase("ORG")) {

						if (!authDataListDTO.getAuthScopeMap().containsKey("ORG"))
							throw new BusinessException("传入权限checkAuthScope方法中传参authDataListDTO里的authScopeMap中没有" + compareItem.getCompareType() + "这个数据坐标轴！");

						// A request on ORG fails at once when no ORG values were granted.
						if (!authScopeDTO.getAuthScopeMap().containsKey("ORG")) {
							return false;
						} else {
							List<String> orgIds = authScopeDTO.getAuthScopeMap().get("ORG");
							// Granted org ids are passed to the helper's loadSubOrganizations. The
							// org ids of the returned items form the list that requested orgs are
							// checked against.
							List<OrgItem> orgItems = organizationLoadHelper.loadSubOrganizations(orgIds, true, true);
							List<String> orgIdList = new ArrayList<>();
							for (int i = 0; i < orgItems.size(); i++) {
								orgIdList.add(orgItems.get(i).sysOrganizationCfgDO.getOrgId());
							}
							// In all-mode the flag starts true, and the loop returns false on the
							// first miss. In any-mode it starts false, and the first hit sets it.
							// Example: requested [o1,o9] against list [o1,o2] fails on o9 in
							// all-mode and passes on o1 in any-mode.
							Boolean orgFlag = compareItem.getContainFlag().equals("1");
							for (int i = 0; i < authDataListDTO.getAuthScopeMap().get("ORG").size(); i++) {
								if (compareItem.getContainFlag().equals("1")) {
									if (!orgIdList.contains(authDataListDTO.getAuthScopeMap().get("ORG").get(i)))
										// 返回false说明全包含不成功，有一个未包含，就不行
										return false;
								} else {
									if (orgIdList.contains(authDataListDTO.getAuthScopeMap().get("ORG").get(i))) {
										// 有一个包含就够了
										orgFlag = true;
										break;
									}
								}
							}
							if (orgFlag) {
								inFlag = true;
							} else {
								return false;
							}
						}
					} else if (compareItem.getCompareType().equalsIgnoreCase("USER")) {

						if (!authDataListDTO.getAuthScopeMap().containsKey("USER"))
							throw new BusinessException("传入权限checkAuthScope方法中传参authDataListDTO里的authScopeMap中没有" + compareItem.getCompareType() + "这个数据坐标轴！");

						List<SysUserServiceDO> userList = new ArrayList<>();
						List<String> userId = new ArrayList<>();
						// Users reachable from granted orgs are gathered first. Each helper call
						// is made twice: once to test for null and once to add.
						if (authScopeDTO.getAuthScopeMap().containsKey("ORG")) {
							List<String> orgIds = authScopeDTO.getAuthScopeMap().get("ORG");
							for (String id : orgIds) {
								if (organizationLoadHelper.loadUsersByOrgId(id, true, true) != null)
									userList.addAll(organizationLoadHelper.loadUsersByOrgId(id, true, true));
							}
						}
						// With a granted USER axis, the allowed ids are those users plus the org
						// users, deduplicated through a HashSet. The result of loadUserById is not
						// used.
						if (authScopeDTO.getAuthScopeMap().containsKey("USER")) {
							List<String> userIds = authScopeDTO.getAuthScopeMap().get("USER");
							for (String id : userIds) {
								userCache.loadUserById(id);
								userId.add(id);
							}
							for (SysUserServiceDO sysUserServiceDO : userList) {
								userId.add(sysUserServiceDO.getUserId());
							}
							HashSet h = new HashSet(userId);
							userId.clear();
							if (h != null)
								userId.addAll(h);
						} else if (!authScopeDTO.getAuthScopeMap().containsKey("ORG")) {
							// Neither ORG nor USER granted means no user can be in scope.
							return false;
						} else {
							for (SysUserServiceDO sysUserServiceDO : userList) {
								userId.add(sysUserServiceDO.getUserId());
							}
						}
						// Same all-mode and any-mode evaluation as for orgs, applied to requested
						// user ids.
						Boolean userFlag = compareItem.getContainFlag().equals("1");
						for (String str : authDataListDTO.getAuthScopeMap().get("USER")) {
							if (compareItem.getContainFlag().equals("1")) {
								if (!userId.contains(str))
									return false;
							} else {
								if (userId.contains(str)) {
									userFlag = true;
									break;
								}
							}
						}
						if (userFlag) {
							inFlag = true;
						} else {
							return false;
						}
					} else {
						// Any other axis is compared by exact value against the granted list under
						// the same key. A granted map lacking that axis raises an exception rather
						// than returning false.
						List<String> keyList = new ArrayList<>();
						Boolean keyFlag = compareItem.getContainFlag().equals("1");
						if (authScopeDTO.getAuthScopeMap().containsKey(compareItem.getCompareType())) {
							keyList = authScopeDTO.getAuthScopeMap().get(compareItem.getCompareType());
							for (int i = 0; i < authDataListDTO.getAuthScopeMap().get(compareItem.getCompareType()).size(); i++) {
								if (compareItem.getContainFlag().equals("1")) {
									if (!keyList.contains(authDataListDTO.getAuthScopeMap().get(compareItem.getCompareType()).get(i))) {
										return false;
									}
								} else {
									if (keyList.contains(authDataListDTO.getAuthScopeMap().get(compareItem.getCompareType()).get(i))) {
										keyFlag = true;
										break;
									}
								}
							}
						} else {
							throw new BusinessException("传入权限checkAuthScope方法中传参authDataListDTO里的authScopeMap中没有"+compareItem.getCompareType()+"这个数据坐标轴！");
						}
						if (keyFlag) inFlag = true;
						else return false;
					}
				}
				// True once at least one item has passed; an empty item list leaves it false.
				return inFlag;
			} else {
				// No scope of any kind was granted.
				authScopeDTO.setHasAuth(false);
				return false;
			}
	}

	@Override
	public Boolean checkAuthScope(AuthParamDTO authDataListDTO, String containFlag, String compareType) throws BusinessException {
		// Expands a comma-separated compareType into compare items that share one containFlag,
		// then delegates to the list overload. Example: "OU,REGION" yields ORG, USER and REGION
		// items.
		List<CompareItem> compareItems = new ArrayList<>();
		if (StringHelper.isEmpty(compareType)) {
			throw new BusinessException("传入compareType不能为空！");
		}
		List<String> compareTypeList = new ArrayList<>();
		if(compareType.indexOf(",")>=0){
			compareTypeList=StringHelper.splitString(compareType, ",");
		}else{
			compareTypeList.add(compareType);
		}
		for(String compareTypeStr : compareTypeList){
			// Short codes: "OU" checks both ORG and USER, "U" checks USER only, and "O" checks ORG
			// only. Any other code is used as the axis name itself.
			if("OU".equals(compareTypeStr)){
				CompareItem compareItem1 = new CompareItem("ORG", containFlag);
				CompareItem compareItem2 = new CompareItem("USER", containFlag);
				compareItems.add(compareItem1);
				compareItems.add(compareItem2);
			}
			else if("U".equals(compareTypeStr)){
				CompareItem compareItem1 = new CompareItem("USER", containFlag);
				compareItems.add(compareItem1);
			}
			else if("O".equals(compareTypeStr)){
				CompareItem compareItem1 = new CompareItem("ORG", containFlag);
				compareItems.add(compareItem1);
			}
			else{
				CompareItem compareItem1 = new CompareItem(compareTypeStr, containFlag);
				compareItems.add(compareItem1);
			}
		}
		return checkAuthScope(authDataListDTO, compareItems);
	}
	
	/**
	 * 复制用户权限
	 * 把源用户的用户组、系统分配、角色分配、元数据授权及数据配置复制给目标用户，
	 * 目标用户已有的相同数据不再重复添加
	 */
	@Override
	public void copyAuth(AuthCopyDTO authCopyDTO) throws BusinessException{
		// Both the source user id and the target query are required. The target query must return
		// USERID and USERNAME columns, one row per target user, and it is embedded in every
		// statement below.
		if(StringHelper.isEmpty(authCopyDTO.getUserId())){
			throw new BusinessException("复制权限传入的参数源用户Id为空！");
		}
		if(StringHelper.isEmpty(authCopyDTO.getSql())){
			throw new BusinessException("复制权限传入的参数目标用户Id的Sql为空！");
		}
		//源用户Id
		String userId = authCopyDTO.getUserId().replace("'", "''");
		//已经封装好的目标用户Id的Sql条件
		String sql = authCopyDTO.getSql();
		
		/**
		 * 用户组
		 */
		//查询新增的用户组信息
		String addUserGroupSql = "SELECT T1.GROUPNO,T2.USERID,T1.ADMINFLAG,T1.REMARK "+
								"FROM (SELECT * FROM SYS_USER_GROUP_LIST "+
								"WHERE USERID = '"+userId+"')T1,("+sql+")T2";
		// Candidates pair each of the source user's group rows with every target user. Example: 2
		// source groups and 3 targets give 6 candidate rows, each keeping the source's adminflag
		// and remark.
		List<SysUserGroupListDO> sysUserGroupListDOS = this.findSimpleObjectsBySql(addUserGroupSql, SysUserGroupListDO.class);
		//查询需要与之比较的数据
		String subtractSql = "SELECT GROUPNO,USERID,ADMINFLAG,REMARK FROM SYS_USER_GROUP_LIST WHERE USERID IN (SELECT USERID FROM("+sql+")T)";
		// Existing group rows of all target users, in the same column shape, so that a candidate
		// equal in every field is recognised as already present.
		List<SysUserGroupListDO> sysUserGroupListDOList = this.findSimpleObjectsBySql(subtractSql, SysUserGroupListDO.class);
		List<SysUserGroupListDO> tempUserGroupList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysUserGroupListDOS.size() ; i++){
			// A candidate is added only when it differs from every existing row: a match breaks
			// out of the scan, and reaching the last index without one adds it. Example: with 3
			// existing rows and no match, the add happens at index 2. Every section below uses the
			// same filter.
			if(sysUserGroupListDOList.size() == 0 ){
				tempUserGroupList.add(sysUserGroupListDOS.get(i));
			}else{
				for(int j = 0 ; j < sysUserGroupListDOList.size() ; j++){
					if (!compareBeans(sysUserGroupListDOList.get(j),sysUserGroupListDOS.get(i))) {
						if (j == sysUserGroupListDOList.size() -1) {
							tempUserGroupList.add(sysUserGroupListDOS.get(i));
						}
					}else{
						break;
					}
				}
			}
		}
		//批量保存
		for (SysUserGroupListDO sysUserGroupListDO : tempUserGroupList) {
			// Each surviving candidate is copied into a fresh entity and saved.
			SysUserGroupList sysUserGroupList = new SysUserGroupList();
			BeanHelper.copyProperties(sysUserGroupList, sysUserGroupListDO);
			this.saveOrUpdate(sysUserGroupList);
		}
		
		/**
		 * 系统分配
		 */
		//查询新增的系统分配信息
		String addProgramSql = "SELECT NULL AS ASSIGNID,T1.PROGRAMNO,T2.USERID AS KEYNO,'1' AS KEYTYPE,T2.USERNAME AS KEYNAME,'' AS REMARK "+
								"FROM (SELECT PROGRAMNO FROM SYS_PROGRAM_ASSIGN WHERE KEYNO = '"+userId+"' AND KEYTYPE ='"+"1"+"')T1,("+sql+")T2";
		// Source program assignments of keyType "1" are re-keyed to each target user. They take
		// the target's name as KEYNAME and a null ASSIGNID, so the comparison below ignores ids.
		List<SysProgramAssignDO> sysProgramAssignDOS = this.findSimpleObjectsBySql(addProgramSql, SysProgramAssignDO.class);
		//查询需要与之比较的数据
		String subtractProgramSql = "SELECT NULL AS ASSIGNID,PROGRAMNO,KEYNAME,KEYNO,KEYTYPE,'' AS REMARK "+
									"FROM SYS_PROGRAM_ASSIGN WHERE KEYNO IN (SELECT USERID FROM("+sql+")T) AND KEYTYPE = '"+"1"+"'";
		List<SysProgramAssignDO> sysProgramAssignDOList = this.findSimpleObjectsBySql(subtractProgramSql, SysProgramAssignDO.class);
		List<SysProgramAssignDO> tempProgramList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysProgramAssignDOS.size() ; i++){
			if(sysProgramAssignDOList.size() == 0){
				tempProgramList.add(sysProgramAssignDOS.get(i));
			}else{
				for(int j = 0 ; j < sysProgramAssignDOList.size() ; j++){
						if (!compareBeans(sysProgramAssignDOList.get(j),sysProgramAssignDOS.get(i))) {
							if (j == sysProgramAssignDOList.size() -1) {
								tempProgramList.add(sysProgramAssignDOS.get(i));
							}
						}else{
							break;
						}
					}
			}
		}
		//批量保存
		for (SysProgramAssignDO sysProgramAssignDO : tempProgramList) {
			SysProgramAssign sysProgramAssign = new SysProgramAssign();
			BeanHelper.copyProperties(sysProgramAssign, sysProgramAssignDO);
			this.saveOrUpdate(sysProgramAssign);
		}
		
		/**
		 * 角色分配
		 */
		//查询新增的角色分配信息
		String addRoleSql = "SELECT NULL AS ASSIGNID, T2.USERNAME AS KEYNAME,T2.USERID AS KEYNO, '1' AS KEYTYPE,T1.REMARK AS REMARK,T1.ROLENO AS ROLENO "+
							"FROM (SELECT * FROM SYS_ROLE_ASSIGN WHERE KEYNO ='"+userId+"' AND KEYTYPE ='"+"1"+"')T1,("+sql+")T2";
		// Role assignments are copied the same way: the source user's keyType "1" roles are
		// re-keyed to each target with a null ASSIGNID and the source remark.
		List<SysRoleAssignDO> sysRoleAssignDOS = this.findSimpleObjectsBySql(addRoleSql, SysRoleAssignDO.class);
		//查询需要与之比较的数据
		String substractRoleSql = "SELECT NULL AS ASSIGNID,KEYNAME,KEYNO,KEYTYPE,ROLENO,REMARK "+
								"FROM SYS_ROLE_ASSIGN WHERE KEYNO IN (SELECT USERID FROM("+sql+")T) AND KEYTYPE = '"+"1"+"'";
		List<SysRoleAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(substractRoleSql, SysRoleAssignDO.class);
		List<SysRoleAssignDO> tempRoleList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysRoleAssignDOS.size() ; i++){
			if(sysRoleAssignDOList.size() == 0 ){
				tempRoleList.add(sysRoleAssignDOS.get(i));
			}else{
				for(int j = 0 ; j < sysRoleAssignDOList.size() ; j++){
					if (!compareBeans(sysRoleAssignDOList.get(j),sysRoleAssignDOS.get(i))) {
						if (j == sysRoleAssignDOList.size() -1) {
							tempRoleList.add(sysRoleAssignDOS.get(i));
						}
					}else{
						break;
					}
				}
			}
		}
		//批量保存
		for (SysRoleAssignDO sysRoleAssignDO : tempRoleList) {
			SysRoleAssign sysRoleAssign = new SysRoleAssign();
			BeanHelper.copyProperties(sysRoleAssign, sysRoleAssignDO);
			this.saveOrUpdate(sysRoleAssign);
		}
		// Flushed because the metadata and data-config queries below join the targets'
		// SYS_ROLE_ASSIGN rows, including the ones just saved.
		this.flush();
		
		/**
		 * 元数据授权
		 */
		//查询新增的元数据授权信息
		String addMetaDataSql = "SELECT NULL AS AUTHMETADATAID,T2.ASSIGNID,T1.DEFAULTAUTH,T1.METADATANO,T1.REMARK,T1.ROLEAUTHID "+
								"FROM (SELECT A.*,A1.ROLENO AS SRCROLENO FROM SYS_AUTH_METADATA A,SYS_ROLE_ASSIGN A1 WHERE A1.KEYNO = '"+userId+"' AND A1.KEYTYPE = '"+"1"+"' "+
								"AND A.ASSIGNID IN (A1.ASSIGNID)) T1,(SELECT * FROM "+"SYS_ROLE_ASSIGN "+
								"WHERE KEYNO IN (SELECT USERID FROM ("+sql+")T) AND KEYTYPE='"+"1"+"') T2 WHERE T2.ROLENO = T1.SRCROLENO";
		// Source metadata reached through the source user's role assignments is re-attached to the
		// target assignment of the same role number, taking the target's ASSIGNID. Example: source
		// metadata under role R goes to each target's R assignment.
		List<SysAuthMetadataDO> sysAuthMetadataDOS = this.findSimpleObjectsBySql(addMetaDataSql, SysAuthMetadataDO.class);
		//查询需要与之比较的数据
		String substractMetaDataSql = "SELECT  NULL AS AUTHMETADATAID,ASSIGNID,DEFAULTAUTH,METADATANO,REMARK,ROLEAUTHID FROM SYS_AUTH_METADATA "+
									"WHERE ASSIGNID IN (SELECT ASSIGNID FROM SYS_ROLE_ASSIGN WHERE KEYNO IN (SELECT USERID FROM ("+sql+")T) AND KEYTYPE='"+"1"+"')";
		// Existing metadata under any keyType "1" assignment of the targets, with a null id for
		// comparison.
		List<SysAuthMetadataDO> sysAuthMetadataDOList = this.findSimpleObjectsBySql(substractMetaDataSql, SysAuthMetadataDO.class);
		List<SysAuthMetadataDO> tempAuthMetaDataList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysAuthMetadataDOS.size() ; i++){
			if(sysAuthMetadataDOList.size() == 0 ){
				tempAuthMetaDataList.add(sysAuthMetadataDOS.get(i));
			}else{
				for(int j = 0 ; j < sysAuthMetadataDOList.size() ; j++){
					if (!compareBeans(sysAuthMetadataDOList.get(j),sysAuthMetadataDOS.get(i))) {
						if (j == sysAuthMetadataDOList.size() -1) {
							tempAuthMetaDataList.add(sysAuthMetadataDOS.get(i));
						}
					}else{
						break;
					}
				}
			}
		}
		//批量保存
		for (SysAuthMetadataDO sysAuthMetadataDO : tempAuthMetaDataList) {
			SysAuthMetadata sysAuthMetadata = new SysAuthMetadata();
			BeanHelper.copyProperties(sysAuthMetadata, sysAuthMetadataDO);
			this.saveOrUpdate(sysAuthMetadata);
		}
		
		/**
		 * 数据配置主表
		 */
		//查询新增的数据配置主表信息
		String addDataSetSql = "SELECT NULL AS AUTHDATACFGID,T2.ASSIGNID,T1.COORDINATENO,T1.DATASETID,T1.REMARK,T1.ROLEAUTHID "+
								"FROM (SELECT A.*,A1.ROLENO AS SRCROLENO FROM SYS_AUTH_DATA_CFG A,SYS_ROLE_ASSIGN A1 WHERE A1.KEYNO = '"+userId+"' AND A1.KEYTYPE = '"+"1"+"' "+
								"AND A.ASSIGNID IN (A1.ASSIGNID)) T1,(SELECT * FROM "+"SYS_ROLE_ASSIGN "+
								"WHERE KEYNO IN (SELECT USERID FROM ("+sql+")T) AND KEYTYPE='"+"1"+"') T2 WHERE T2.ROLENO = T1.SRCROLENO";
		// Data configs are mapped like metadata. Each source config follows its role number to the
		// matching target assignment and keeps its coordinate, dataset, remark and roleAuthId.
		List<SysAuthDataCfgDO> sysAuthDataCfgDOS = this.findSimpleObjectsBySql(addDataSetSql, SysAuthDataCfgDO.class);
		//查询需要与之比较的数据
		String substractDataSetSql = "SELECT NULL AS AUTHDATACFGID,A.ASSIGNID,A.COORDINATENO,A.DATASETID,A.REMARK,A.ROLEAUTHID FROM SYS_AUTH_DATA_CFG A,SYS_ROLE_ASSIGN A1 "+
									  "WHERE A1.KEYNO IN (SELECT USERID FROM("+sql+")B) AND KEYTYPE = '"+"1"+"' AND A1.ASSIGNID = A.ASSIGNID";
		List<SysAuthDataCfgDO> sysAuthDataCfgDOList = this.findSimpleObjectsBySql(substractDataSetSql, SysAuthDataCfgDO.class);
		List<SysAuthDataCfgDO> tempAuthDataList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysAuthDataCfgDOS.size() ; i++){
			if(sysAuthDataCfgDOList.size() == 0){
				tempAuthDataList.add(sysAuthDataCfgDOS.get(i));
			}else{
				for(int j = 0 ; j < sysAuthDataCfgDOList.size() ; j++){
					if (!compareBeans(sysAuthDataCfgDOList.get(j),sysAuthDataCfgDOS.get(i))) {
						if (j == sysAuthDataCfgDOList.size() -1) {
							tempAuthDataList.add(sysAuthDataCfgDOS.get(i));
						}
					}else{
						break;
					}
				}
			}
		}
		//批量保存
		for (SysAuthDataCfgDO sysAuthDataCfgDO : tempAuthDataList) {
			SysAuthDataCfg sysAuthDataCfg = new SysAuthDataCfg();
			BeanHelper.copyProperties(sysAuthDataCfg, sysAuthDataCfgDO);
			this.saveOrUpdate(sysAuthDataCfg);
		}
		// Flushed so the new target configs are visible to the detail query, which joins them to
		// find their generated ids.
		this.flush();
		
		/**
		 * 数据配置明细表
		 */
		//查询新增的数据配置明细表信息
		String addDataListSql = "SELECT NULL AS AUTHDATALISTID,T2.AUTHDATACFGID,T.AXISID,T.DATANAME,T.DATAVALUE,T.REMARK "+
								"FROM SYS_AUTH_DATA_LIST T,(SELECT A.* FROM SYS_AUTH_DATA_CFG A,SYS_ROLE_ASSIGN A1 "+
								"WHERE A1.KEYNO = '"+userId+"' AND A1.KEYTYPE = '"+"1"+"' AND A.ASSIGNID IN (A1.ASSIGNID))T1,(SELECT A.* FROM "+"SYS_AUTH_DATA_CFG A,"+"SYS_ROLE_ASSIGN A1 "+
								"WHERE A1.KEYNO IN (SELECT USERID FROM("+sql+")B) AND KEYTYPE = '"+"1"+"' AND A1.ASSIGNID = A.ASSIGNID)T2 "+
								"WHERE T.AUTHDATACFGID = T1.AUTHDATACFGID AND T2.ROLEAUTHID = T1.ROLEAUTHID AND T2.COORDINATENO = T1.COORDINATENO";
		// Source details are re-attached to the target config that shares roleAuthId and
		// coordinate number with the source config, taking that target config's AUTHDATACFGID.
		List<SysAuthDataListDO> sysAuthDataListDOS = this.findSimpleObjectsBySql(addDataListSql, SysAuthDataListDO.class);
		//查询需要与之比较的数据
		String substractDataListSql = "SELECT NULL AS AUTHDATALISTID,T1.AUTHDATACFGID,T1.AXISID,T1.DATANAME,T1.DATAVALUE,T1.REMARK "+
						 	"FROM SYS_AUTH_DATA_LIST T1,SYS_AUTH_DATA_CFG T2,SYS_ROLE_ASSIGN T3 "+
						 	"WHERE T3.KEYNO IN (SELECT USERID FROM("+sql+")T) AND T3.KEYTYPE = '"+"1"+"' AND T2.ASSIGNID = T3.ASSIGNID "+
						 	" AND T1.AUTHDATACFGID = T2.AUTHDATACFGID";
		// Details already under the targets' configs; identical candidates are dropped by the
		// usual filter.
		List<SysAuthDataListDO> sysAuthDataListDOList = this.findSimpleObjectsBySql(substractDataListSql, SysAuthDataListDO.class);
		List<SysAuthDataListDO> tempAuthDataDetailList = new ArrayList<>();
		//两个集合做比较，过滤需要添加的数据
		for(int i = 0 ; i < sysAuthDataListDOS.size() ; i++){
			if(sysAuthDataListDOList.size() == 0 ){
				tempAuthDataDetailList.add(sysAuthDataListDOS.get(i));
			}else{
				for(int j = 0 ; j < sysAuthDataListDOList.size() ; j++){
					if (!compareBeans(sysAuthDataListDOList.get(j),sysAuthDataListDOS.get(i))) {
						if (j == sysAuthDataListDOList.size() -1) {
							tempAuthDataDetailList.add(sysAuthDataListDOS.get(i));
						}
					}else{
						break;
					}
				}
			}
		}
		//批量保存
		for (SysAuthDataListDO sysAuthDataListDO : tempAuthDataDetailList) {
			SysAuthDataList sysAuthDataList = new SysAuthDataList();
			BeanHelper.copyProperties(sysAuthDataList, sysAuthDataListDO);
			this.saveOrUpdate(sysAuthDataList);
		}
	}
	
	@Override
	public void saveAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO) throws BusinessException {
		// Upserts a delegation config, then adds delegation detail rows for the actions of the
		// given modules. Those modules come from the tree query, the module list, or both.
		if (authDelegateCfgDTO == null) {
			throw new BusinessException("权限委派的参数错误（authDelegateCfgDTO）");
		}
		SysAuthDelegateCfg sysAuthDelegateCfg = null;
		if (!StringHelper.isEmpty(authDelegateCfgDTO.getAuthDelegateCfgId())) {
			sysAuthDelegateCfg = this.get(SysAuthDelegateCfg.class, authDelegateCfgDTO.getAuthDelegateCfgId());
		}
		if (sysAuthDelegateCfg == null) {
			sysAuthDelegateCfg = new SysAuthDelegateCfg();
		}
		BeanHelper.copyProperties(sysAuthDelegateCfg, authDelegateCfgDTO);
		this.saveOrUpdate(sysAuthDelegateCfg);
		// Flushed so the config id exists before detail rows refer to it.
		this.flush();
		// A tree query, when present, supplies modules through its selfId and parentId columns.
		if(StringHelper.isNotEmpty(authDelegateCfgDTO.getSql())){
			saveAuthDelegateListBySql(sysAuthDelegateCfg.getAuthDelegateCfgId(),authDelegateCfgDTO.getSql());
		}
		if (authDelegateCfgDTO.getSysModuleDOlist() != null && !authDelegateCfgDTO.getSysModuleDOlist().isEmpty()) {
			// Module ids are quoted and comma-joined into an IN list. Example: m1 and m2 give
			// "'m1','m2'".
			String moduleListSql = "";
			for (SysModuleDO sysModuleDO : authDelegateCfgDTO.getSysModuleDOlist()) {
				moduleListSql+="'"+sysModuleDO.getModuleId()+"',";
			}
			if (!"".equals(moduleListSql)) {
				moduleListSql = moduleListSql.substring(0, moduleListSql.length()-1);
			}
			saveAuthDelegateListByModuleListSql(sysAuthDelegateCfg.getAuthDelegateCfgId(), moduleListSql);
		}
		// Copies the stored state, including a newly generated id, back to the caller.
		BeanHelper.copyProperties(authDelegateCfgDTO, sysAuthDelegateCfg);
	}

	@Override
	public void updateAuthDelegateCfg(AuthDelegateCfgDTO authDelegateCfgDTO)throws BusinessException {
		// Updates a delegation and its module binding; a null DTO or an empty config id raises an
		// exception. A changed module replaces the delegation with a new one. Otherwise the config
		// is either split off for this module or updated in place.
		if (authDelegateCfgDTO != null&&!StringHelper.isEmpty(authDelegateCfgDTO.getAuthDelegateCfgId())) {
			String oldAuthDelegateCfgId = authDelegateCfgDTO.getAuthDelegateCfgId();
			String oldModuleId = authDelegateCfgDTO.getOldModuleId();
			String moduleId = authDelegateCfgDTO.getModuleId();
			SysAuthDelegateCfg sysAuthDelegateCfg = new SysAuthDelegateCfg();
			// Module changed: details of the old module are deleted, along with the old config if
			// it is left empty. A new config is then created and given one detail per action of
			// the new module.
			if (StringHelper.isNotEmpty(oldModuleId) && !oldModuleId.equals(moduleId)) {
				// 先删除该委派下原模块的所有委派
				AuthDelegateCfgDTO removeAuthDelegateCfgDTO = new AuthDelegateCfgDTO();
				removeAuthDelegateCfgDTO.setModuleId(oldModuleId);
				removeAuthDelegateCfgDTO.setAuthDelegateCfgId(oldAuthDelegateCfgId);
				deleteAuthDelegate(removeAuthDelegateCfgDTO);
				// 生成新的委派
				// 保存授权/委派主表
				authDelegateCfgDTO.setAuthDelegateCfgId(null);// 清除主表ID，让后台生成新的ID
				BeanHelper.copyProperties(sysAuthDelegateCfg, authDelegateCfgDTO);
				this.saveOrUpdate(sysAuthDelegateCfg);
				this.flush();
				// 保存新模块下所有功能的委派明细
				String selectSql = "select null as authDelegateListId ,'"
						+ sysAuthDelegateCfg.getAuthDelegateCfgId()
						+ "' as authDelegateCfgId,actionId, null as remark  from (select actionId from "+"sys_module_action where moduleId = '" + moduleId + "')t";
				// Builds one detail row per action of the new module, each pointing at the new
				// config id.
				List<SysAuthDelegateListDO> sysAuthDelegateListDOList = this.findSimpleObjectsBySql(selectSql,
						SysAuthDelegateListDO.class);
				for (SysAuthDelegateListDO sysAuthDelegateListDO : sysAuthDelegateListDOList) {
					SysAuthDelegateList sysAuthDelegateList = new SysAuthDelegateList();
					BeanHelper.copyProperties(sysAuthDelegateList, sysAuthDelegateListDO);
					this.saveOrUpdate(sysAuthDelegateList);
				}
				this.flush();
			} else {
				// Same module: looks for details under this config whose action lies outside the
				// module.
				String checkSql = "select * from sys_auth_delegate_list where actionId not in"
						+ " (select actionId from sys_module_action t where moduleId = '" + moduleId + "')"
						+ " and authDelegateCfgId = '" + oldAuthDelegateCfgId + "'";
				List<SysAuthDelegateListDO> checkList = this.findSimpleObjectsBySql(checkSql,
						SysAuthDelegateListDO.class);
				if (checkList != null && !checkList.isEmpty()) {
					// Such details exist, so the config is split. A new config is saved and only
					// this module's action details are moved to it, leaving the others under the
					// old config.
					authDelegateCfgDTO.setAuthDelegateCfgId(null);
					BeanHelper.copyProperties(sysAuthDelegateCfg, authDelegateCfgDTO);
					this.saveOrUpdate(sysAuthDelegateCfg);
					this.flush();
					String updateSql = "update sys_auth_delegate_list set authDelegateCfgId= '"
							+ sysAuthDelegateCfg.getAuthDelegateCfgId()
							+ "' where actionId  in (select actionId from "+"sys_module_action"
							+ " t where moduleId = '" + moduleId + "') and authDelegateCfgId = '" + oldAuthDelegateCfgId
							+ "'";
					this.execute(updateSql);
				} else {
					// Every detail already belongs to this module, so the existing config is
					// updated in place.
					sysAuthDelegateCfg = this.get(SysAuthDelegateCfg.class, oldAuthDelegateCfgId);
					BeanHelper.copyProperties(sysAuthDelegateCfg, authDelegateCfgDTO);
					this.saveOrUpdate(sysAuthDelegateCfg);
					this.flush();
				}
			}
			BeanHelper.copyProperties(authDelegateCfgDTO, sysAuthDelegateCfg);
		} else {
			throw new BusinessException("权限委派的更新参数错误（authDelegateCfgDTO）");
		}
	}

	private void saveAuthDelegateListBySql(String authDelegateCfgId,String sql) throws BusinessException{
		// Both arguments are required. The query must return selfId and parentId. Only rows with a
		// non-null parentId contribute module ids, and each action of those modules gets one
		// detail row.
		if (StringHelper.isEmpty(authDelegateCfgId)||StringHelper.isEmpty(sql)) {
			throw new BusinessException("委派明细保存参数错误");
		}
			String addSql = "select null as authDelegateListId ,'"+authDelegateCfgId+"' as authDelegateCfgId,actionId, null as remark  from (select actionId from "+"sys_module_action " +
					"where moduleId in  (select selfId as moduleId from ("+sql+")t where parentId is not null ))t";
			List<SysAuthDelegateListDO> sysAuthDelegateListDOList = this.findSimpleObjectsBySql(addSql,SysAuthDelegateListDO.class);
			for (SysAuthDelegateListDO sysAuthDelegateListDO : sysAuthDelegateListDOList) {
				SysAuthDelegateList sysAuthDelegateList = new SysAuthDelegateList();
				BeanHelper.copyProperties(sysAuthDelegateList, sysAuthDelegateListDO);
				this.saveOrUpdate(sysAuthDelegateList);
			}
		this.flush();
	}
	private void saveAuthDelegateListByModuleListSql(String authDelegateCfgId,String moduleListSql) throws BusinessException{
		// moduleListSql is an already quoted, comma-joined id list placed straight into the IN
		// clause. One detail row is created per action of those modules.
		if (StringHelper.isEmpty(authDelegateCfgId)||StringHelper.isEmpty(moduleListSql)) {
			throw new BusinessException("委派明细保存参数错误");
		}
			String addSql = "select null as authDelegateListId ,'"+authDelegateCfgId+"' as authDelegateCfgId,actionId, null as remark  from (select actionId from "+"sys_module_action " +
					"where moduleId in  ("+moduleListSql+"))t";
			List<SysAuthDelegateListDO> sysAuthDelegateListDOList = this.findSimpleObjectsBySql(addSql,SysAuthDelegateListDO.class);
			for (SysAuthDelegateListDO sysAuthDelegateListDO : sysAuthDelegateListDOList) {
				SysAuthDelegateList sysAuthDelegateList = new SysAuthDelegateList();
				BeanHelper.copyProperties(sysAuthDelegateList, sysAuthDelegateListDO);
				this.saveOrUpdate(sysAuthDelegateList);
			}
		this.flush();
	}
	
	
	@Override
	public void deleteAuthDelegateBySql(AuthDelegateCfgDTO authDelegateCfgDTO)throws BusinessException {
		// The removal query must return authDelegateCfgId, selfId and parentId, and only rows with
		// a non-null parentId count. A detail is removed when its config is listed and its action
		// belongs to one of the listed modules.
		if (authDelegateCfgDTO == null ){
			throw new BusinessException("委派明细删除参数错误");
		}
		String sql = authDelegateCfgDTO.getRemoveSql();
		String removeSql = " delete from sys_auth_delegate_list " +
				"where authDelegateCfgId in ( select authDelegateCfgId from ("+sql+")t where parentId is not null) "+
				"and actionId in (select actionId from "+"sys_module_action t, ("+sql+")t1 where t1.selfId = t.moduleId and t1.parentId is not null)";
		this.execute(removeSql);
	}

	@Override
	public void deleteAuthDelegate(AuthDelegateCfgDTO authDelegateCfgDTO)throws BusinessException {
		if (authDelegateCfgDTO != null && !StringHelper.isEmpty(authDelegateCfgDTO.getAuthDelegateCfgId())
				&& !StringHelper.isEmpty(authDelegateCfgDTO.getModuleId())) {
			// Both the config id and the module id are required. The config itself is kept while
			// any of its details remain.
			String authDelegateCfgId = authDelegateCfgDTO.getAuthDelegateCfgId();
			String moduleId = authDelegateCfgDTO.getModuleId();
			String removeAuthDelegateListSql = " delete from sys_auth_delegate_list where authDelegateCfgId = '"
					+ authDelegateCfgId + "'" + "and actionId in (select actionId from "+"sys_module_action" + " t  where t.moduleId = '" + moduleId
					+ "')";
			this.execute(removeAuthDelegateListSql);
			String removeAuthDelegateCfgSql = " delete from sys_auth_delegate_cfg where authDelegateCfgId = '"
					+ authDelegateCfgId + "'" + "and authDelegateCfgId not in (select authDelegateCfgId from "+"sys_auth_delegate_list" + " t  where t.authDelegateCfgId = '"
					+ authDelegateCfgId + "')";
			// Runs after the detail delete so the NOT IN check sees what is left: the config row
			// goes only if none of its details survived.
			this.execute(removeAuthDelegateCfgSql);
		} else {
			throw new BusinessException("委派明细删除参数错误");
		}

	}
	
	
	/**
	 * Field-by-field equality used by copyAuth to spot rows that already exist. Two nulls count as
	 * equal and one null as different. Fields are paired by declaration position, so objects with
	 * different field counts, or different types at a position, are unequal.
	 */
	private boolean compareBeans(Object obj1, Object obj2) {
	   
	    if ((null == obj1 && null != obj2) || (null != obj1 && null == obj2)) {
	        return false;
	    }
	 
	    if (null == obj1 && null == obj2) {
	        return true;
	    }
	 
	    // 获取对象的所有字段列表
	    Field[] fieldArr1 = obj1.getClass().getDeclaredFields();
	    Field[] fieldArr2 = obj2.getClass().getDeclaredFields();
	 
	    // 两个对象的字段个数不等返回为false
	    if (fieldArr1.length != fieldArr2.length) {
	        return false;
	    }
	 
	    // 循环比较两个对象相同字段的值是否相等
	    for (int i = 0; i < fieldArr1.length; i++) {
	        Field field1 = fieldArr1[i];
	        Field field2 = fieldArr2[i];
	 
	        // 将私有字段设置为可获取字段值
	        field1.setAccessible(true);
	        field2.setAccessible(true);
 
	        String typeName1 = field1.getType().getName();
	        String typeName2 = field2.getType().getName();
	        // 两个字段的类型不相等返回false
	        if (!StringUtils.equals(typeName1, typeName2)) {
	            return false;
	        }
	 
	        Object tmpObj1 = null;
	        Object tmpObj2 = null;
	 
	        try {
	            // A failed read is printed, and whichever value was not read stays null for this
	            // field.
	            tmpObj1 = field1.get(obj1);
	            tmpObj2 = field2.get(obj2);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	 
	        // 字段值一个为null,另一个不为null,返回false
	        if ((null == tmpObj1 && null != tmpObj2) || (null != tmpObj1 && null == tmpObj2)) {
	            // One null value makes the objects unequal; two nulls skip the field.
	            return false;
	        }
	 
	        // 开始比较字段值是否相等
	        if (null == tmpObj1 && null == tmpObj2) {
	            continue;
	        }
	        if (boolean.class.equals(typeName1)) {
	            if (!((Boolean) tmpObj1).equals((Boolean) tmpObj2)) {
	                return false;
	            }
	        } else if (double.class.equals(typeName1)) {
	            if (!((Double) tmpObj1).equals((Double) tmpObj2)) {
	                return false;
	            }
	        } else if (float.class.equals(typeName1)) {
	            if (!((Float) tmpObj1).equals((Float) tmpObj2)) {
	                return false;
	            }
	        } else if (int.class.equals(typeName1)) {
	            if (!((Integer) tmpObj1).equals((Integer) tmpObj2)) {
	                return false;
	            }
	        } else if (long.class.equals(typeName1)) {
	            if (!((Long) tmpObj1).equals((Long) tmpObj2)) {
	                return false;
	            }
	        } else if (char.class.equals(typeName1)) {
	            if (!((Character) tmpObj1).equals((Character) tmpObj2)) {
	                return false;
	            }
	        } else if (String.class.equals(typeName1)) {
	            if (!((String) tmpObj1).equals((String) tmpObj2)) {
	                return false;
	            }
	        } else {
	            // Non-null values that reach this branch are compared by their toString text.
	            if (!tmpObj1.toString().equals(tmpObj2.toString())) {
	                return false;
	            }
	        }
	    }
	    return true;
	}

	/**
	 * Lists the users holding role strRoleCode whose data scope for the module and action covers
	 * scopeMap, each returned as "userId;delegateId". Direct assignments (keyType "1") test one
	 * user. Group assignments (keyType "2") test the group and add all its members.
	 */
	@Override
	public List<String> findUser(String strModuleCode, String strActionCode, String strRoleCode,
			Map<String, List<String>> scopeMap) throws BusinessException {
		List<String> rtnList = new ArrayList<String>();
		List<String> userIdList = new ArrayList<String>();
		// Every assignment of the role, whether to a user or to a group.
		String roleSql = "select * from sys_role_assign where roleno = '" + strRoleCode + "'";
		List<SysRoleAssignDO> roleAssignDOList = this.findSimpleObjectsBySql(roleSql, SysRoleAssignDO.class);
		for(SysRoleAssignDO sysRoleAssignDO : roleAssignDOList){
			if("1".equals(sysRoleAssignDO.getKeyType())){
				String authSql = "select t1.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_module_action t3,sys_module t4 where t3.actionno = '" + strActionCode
						 + "' and t2.actionid = t3.actionid and t2.roleno = '" + strRoleCode + "' and t4.moduleid = t3.moduleid and t4.moduleno = '" 
						 + strModuleCode + "' and t1.roleauthid = t2.roleauthid "
								+ "and t1.assignid = '" + sysRoleAssignDO.getAssignId() + "'";
				List<SysAuthDataCfgDO> authList = this.findSimpleObjectsBySql(authSql, SysAuthDataCfgDO.class);
				//判断是否有权限数据
				if(authList!=null && authList.size() != 0){
					for(SysAuthDataCfgDO sysAuthDataCfgDO : authList){
						// A config without a coordinate number is scoped by its dataset, resolved
						// for this assignee by the DatasetBO bean.
						if(StringHelper.isEmpty(sysAuthDataCfgDO.getCoordinateNo())){
							IDatasetBO datasetBO = (IDatasetBO) SpringHelper.getBean("DatasetBO");
							Map<String, List<String>> map = new HashMap<String, List<String>>();
							map = datasetBO.getScopeMapByDatasetId(sysAuthDataCfgDO.getDatasetId(), sysRoleAssignDO.getKeyNo());
							System.out.println("checkScopeMapInclude(map, scopeMap)="+checkScopeMapInclude(map, scopeMap));
							if(checkScopeMapInclude(map, scopeMap)){
								userIdList.add(sysRoleAssignDO.getKeyNo());
							}
						}else{
							// A coordinate config must have no dataset; its detail rows are
							// grouped by axis name into a map. A config with both set raises a
							// BusinessException.
							if(StringHelper.isEmpty(sysAuthDataCfgDO.getDatasetId())){
								String authListSql = "select t3.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_auth_data_list t3,sys_module_action t4,sys_module t5 where t4.actionno = '" + strActionCode
								 + "' and t4.actionid = t2.actionid and t2.roleno = '" + strRoleCode + "' and t4.moduleid = t5.moduleid and t5.moduleno = '" 
								 + strModuleCode + "' and t1.roleauthid = t2.roleauthid and t1.assignid = '" + sysRoleAssignDO.getAssignId() 
								 + "'and t3.authdatacfgid = t1.authdatacfgid";
								List<SysAuthDataListDO> authDetailList = this.findSimpleObjectsBySql(authListSql, SysAuthDataListDO.class);
								String coordinateSql = "select t4.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_auth_data_list t3,sys_coordinate_list t4,"
										+ "sys_module_action t5,sys_module t6 where t5.actionno = '" + strActionCode + "' and t5.actionid = t2.actionid and t2.roleno = '" 
										+ strRoleCode + "' and t6.moduleid = t5.moduleid and t6.moduleno = '" + strModuleCode + 
										"' and t1.roleauthid = t2.roleauthid and t3.authdatacfgid = t1.authdatacfgid and t4.axisid = t3.axisid and t1.assignid = '" + sysRoleAssignDO.getAssignId() + "'";
								List<SysCoordinateListDO> coordinateList = this.findSimpleObjectsBySql(coordinateSql, SysCoordinateListDO.class);
								Map<String, List<String>> strMap = new HashMap<String, List<String>>();
								for(int j = 0 ; j < authDetailList.size(); j++){
									String key = null;
									for(int m = 0 ; m < coordinateList.size() ; m++){
										// The axis name is found by scanning the coordinate rows.
										// A detail whose axis has no coordinate row keeps a null
										// key and is grouped under null.
										if(authDetailList.get(j).getAxisId().equals(coordinateList.get(m).getAxisId())){
											key = coordinateList.get(m).getAxisName();
										}
									}
									String value = authDetailList.get(j).getDataValue();
									// ORG detail values are looked up by number in
									// OrganizationCache and replaced by the matching org id.
									if("ORG".equals(key)){
										value = OrganizationCache.getOrganizationCache().loadOrgByNo(value).sysOrganizationCfgDO.getOrgId();
									}
									if(!strMap.containsKey(key)){
										strMap.put(key,new ArrayList<String> ());
									}
									strMap.get(key).add(value);
								}
								if(checkScopeMapInclude(strMap, scopeMap)){
									userIdList.add(sysRoleAssignDO.getKeyNo());
								}
							}else{
								throw new BusinessException("权限数据错误！");
							}
						}
					}
				}else{
					// No config for this assignment: the role authorization's own dataset, if any,
					// decides. An authorization without a dataset adds no user.
					String roledataset = "select t1.* from sys_role_auth t1,sys_module_action t2,sys_module t3 where t1.roleno = '" + strRoleCode + "' and t1.actionid = t2.actionid and t2.actionno = '"
										+ strActionCode + "' and t2.moduleid = t3.moduleid and t3.moduleno = '" + strModuleCode + "'";
					List<SysRoleAuthDO> sysRoleAuthDOS =  this.findSimpleObjectsBySql(roledataset, SysRoleAuthDO.class);
					for(SysRoleAuthDO sysRoleAuthDO : sysRoleAuthDOS){
						if(StringHelper.isNotEmpty(sysRoleAuthDO.getDatasetId())){
							IDatasetBO datasetBO = (IDatasetBO) SpringHelper.getBean("DatasetBO");
							Map<String, List<String>> map = new HashMap<String, List<String>>();
							map =  datasetBO.getScopeMapByDatasetId(sysRoleAuthDO.getDatasetId(), sysRoleAssignDO.getKeyNo());
							if(checkScopeMapInclude(map, scopeMap)){
								userIdList.add(sysRoleAssignDO.getKeyNo());
							}
						}
					}
				}
			}else if ("2".equals(sysRoleAssignDO.getKeyType())) {
				// Same three-way evaluation as for a user, but the assignee is a group number.
				String authSql = "select t1.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_module_action t3,sys_module t4 where t3.actionno = '" + strActionCode
						 + "' and t2.actionid = t3.actionid and t2.roleno = '" + strRoleCode + "' and t3.moduleid = t4.moduleid and t4.moduleno = '" 
						 + strModuleCode + "' and t1.roleauthid = t2.roleauthid "
								+ "and t1.assignid = '" + sysRoleAssignDO.getAssignId() + "'";
				List<SysAuthDataCfgDO> authList = this.findSimpleObjectsBySql(authSql, SysAuthDataCfgDO.class);
				//判断是否有权限数据
				if(authList!=null && authList.size() != 0){
					for(SysAuthDataCfgDO sysAuthDataCfgDO : authList){
						if(StringHelper.isEmpty(sysAuthDataCfgDO.getCoordinateNo())){
							IDatasetBO datasetBO = (IDatasetBO) SpringHelper.getBean("DatasetBO");
							Map<String, List<String>> map = new HashMap<String, List<String>>();
							map = datasetBO.getScopeMapByDatasetId(sysAuthDataCfgDO.getDatasetId(), sysRoleAssignDO.getKeyNo());
							if(checkScopeMapInclude(map, scopeMap)){
								// A covering group adds every member listed in SYS_USER_GROUP_LIST
								// under that group number.
								String sql = "select a.* from sys_user_group_list a,sys_user_group_cfg b where b.groupno = '"
										+ sysRoleAssignDO.getKeyNo() + "' and a.groupno = b.groupno";
								List<SysUserGroupListDO> sysUserGroupListDOList = this.findSimpleObjectsBySql(sql, SysUserGroupListDO.class);
								for(SysUserGroupListDO sysUserGroupListDO : sysUserGroupListDOList){
									userIdList.add(sysUserGroupListDO.getUserId());
								}
							}
						}else{
							if(StringHelper.isEmpty(sysAuthDataCfgDO.getDatasetId())){
								String authListSql = "select t3.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_auth_data_list t3,sys_module_action t4,sys_module t5 where t4.actionno = '" + strActionCode
									 + "' and t4.actionid = t2.actionid and t2.roleno = '" + strRoleCode + "' and t5.moduleid = t4.moduleid and t5.moduleno = '" 
									 + strModuleCode + "' and t1.roleauthid = t2.roleauthid and t1.assignid = '" + sysRoleAssignDO.getAssignId() 
									 + "'and t3.authdatacfgid = t1.authdatacfgid";
								List<SysAuthDataListDO> authDetailList = this.findSimpleObjectsBySql(authListSql, SysAuthDataListDO.class);
								String coordinateSql = "select t4.* from sys_auth_data_cfg t1,sys_role_auth t2,sys_auth_data_list t3,sys_coordinate_list t4,"
									+ "sys_module_action t5,sys_module t6 where t5.actionno = '" + strActionCode + "' and t5.actionid = t2.actionid and t2.roleno = '" 
									+ strRoleCode + "' and t5.moduleid = t6.moduleid and t6.moduleno = '" + strModuleCode + 
									"' and t1.roleauthid = t2.roleauthid and t3.authdatacfgid = t1.authdatacfgid and t4.axisid = t3.axisid and t1.assignid = '" + sysRoleAssignDO.getAssignId() + "'";
								List<SysCoordinateListDO> coordinateList = this.findSimpleObjectsBySql(coordinateSql, SysCoordinateListDO.class);
								Map<String, List<String>> strMap = new HashMap<String, List<String>>();
								for(int j = 0 ; j < authDetailList.size(); j++){
									String key = null;
									for(int m = 0 ; m < coordinateList.size() ; m++){
										if(authDetailList.get(j).getAxisId().equals(coordinateList.get(m).getAxisId())){
											key = coordinateList.get(m).getAxisName();
										}
									}
									String value = authDetailList.get(j).getDataValue();
									if("ORG".equals(key)){
										value = OrganizationCache.getOrganizationCache().loadOrgByNo(value).sysOrganizationCfgDO.getOrgId();
									}
									if(!strMap.containsKey(key)){
										strMap.put(key,new ArrayList<String> ());
									}
									strMap.get(key).add(value);
								}
								if(checkScopeMapInclude(strMap, scopeMap)){
									String sql = "select a.* from sys_user_group_list a,sys_user_group_cfg b where b.groupno = '"
											+ sysRoleAssignDO.getKeyNo() + "' and a.groupno = b.groupno";
									List<SysUserGroupListDO> sysUserGroupListDOList = this.findSimpleObjectsBySql(sql, SysUserGroupListDO.class);
									for(SysUserGroupListDO sysUserGroupListDO : sysUserGroupListDOList){
										userIdList.add(sysUserGroupListDO.getUserId());
									}
								}
							}else{
								throw new BusinessException("权限数据错误！");
							}
						}
					}
				}else{
					String roledataset = "select t1.* from sys_role_auth t1,sys_module_action t2,sys_module t3 where t1.roleno = '" + strRoleCode 
									+ "' and t1.actionid = t2.actionid and t2.actionno = '"
									+ strActionCode + "' and t2.moduleid = t3.moduleid and t3.moduleno = '" + strModuleCode + "'";
					List<SysRoleAuthDO> sysRoleAuthDOS =  this.findSimpleObjectsBySql(roledataset, SysRoleAuthDO.class);
					for(SysRoleAuthDO sysRoleAuthDO : sysRoleAuthDOS){
						if(StringHelper.isNotEmpty(sysRoleAuthDO.getDatasetId())){
							IDatasetBO datasetBO = (IDatasetBO) SpringHelper.getBean("DatasetBO");
							Map<String, List<String>> map = new HashMap<String, List<String>>();
							map =  datasetBO.getScopeMapByDatasetId(sysRoleAuthDO.getDatasetId(), sysRoleAssignDO.getKeyNo());
							if(checkScopeMapInclude(map, scopeMap)){
								String sql = "select a.* from sys_user_group_list a,sys_user_group_cfg b where b.groupno = '"
										+ sysRoleAssignDO.getKeyNo() + "' and a.groupno = b.groupno";
								List<SysUserGroupListDO> sysUserGroupListDOList = this.findSimpleObjectsBySql(sql, SysUserGroupListDO.class);
								for(SysUserGroupListDO sysUserGroupListDO : sysUserGroupListDOList){
									userIdList.add(sysUserGroupListDO.getUserId());
								}
							}
						}
					}
				}
			}
		}
		// Duplicates from several assignments collapse here; HashSet order is not preserved.
		HashSet hashSet = new HashSet(userIdList);
		userIdList.clear();
		if(hashSet != null){
			userIdList.addAll(hashSet);
		}
		// Builds quoted, comma-joined ids; "''" keeps the IN list non-empty when no user
		// qualified. Example: u1 and u2 give "'u1','u2'".
		String userIds = "";
		for(int i = 0 ; i < userIdList.size() ; i++){
			if(i == userIdList.size()-1){
				userIds += "'"+userIdList.get(i)+"'";
			}else{
				userIds += "'"+userIdList.get(i)+"',";
			}
		}
		if(StringHelper.isEmpty(userIds)){
			userIds = "''";
		}
		// Delegations of this module action whose authorizer is one of the users.
		String authorizeSql = "select t4.* from sys_module_action t1,sys_module t2,sys_auth_delegate_list t3,sys_auth_delegate_cfg t4 "
							+ "where t1.actionno = '" + strActionCode + "' and t1.moduleid = t2.moduleid and t2.moduleno ='"
							+ strModuleCode + "' and t1.actionid = t3.actionid and t3.authdelegatecfgid = t4.authdelegatecfgid "
							+ "and t4.authorizer in (" + userIds + ")";
		List<SysAuthDelegateCfgDO> sysAuthDelegateCfgDOS = this.findSimpleObjectsBySql(authorizeSql, SysAuthDelegateCfgDO.class);
		Map<String,String> authorizee = new HashMap<String,String>();
		for(SysAuthDelegateCfgDO sysAuthDelegateCfgDO : sysAuthDelegateCfgDOS){
			// One delegate per authorizer; when the same authorizer has several delegations, the
			// last row read wins.
			authorizee.put(sysAuthDelegateCfgDO.getAuthorizer(), sysAuthDelegateCfgDO.getAuthorizee());
		}
		// Users without a delegation are paired with themselves. Example: u1 delegated to u2 gives
		// "u1;u2", and u3 gives "u3;u3".
		for(String strUserId : userIdList){
			if(!authorizee.containsKey(strUserId)){
				rtnList.add(strUserId+";"+strUserId);
			}else{
				rtnList.add(strUserId+";"+authorizee.get(strUserId));
			}
		}
		return rtnList;
	}
	
	/**
	 * Every requested axis in authMap must be covered by the granted scopeMap; either map being
	 * empty means false.
	 */
	private Boolean checkScopeMapInclude(Map<String, List<String>> scopeMap, Map<String, List<String>> authMap) throws BusinessException {
		if (scopeMap.isEmpty() || authMap.isEmpty()) {
			return false;
		}
		Iterator<Map.Entry<String, List<String>>> it = authMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<String>> entry = it.next();
			if(!checkMapInclude(scopeMap, entry.getKey(), entry.getValue())){
				return false;
			}
		}
		return true;
	}

	/**
	 * Tests one requested axis against all granted axes and returns true at the first granted
	 * entry that covers it. An empty granted map, an empty key, or null or empty values give
	 * false.
	 */
	public Boolean checkMapInclude(Map<String, List<String>> scopeMap, String strKeyType, List<String> keyValueList)
			throws BusinessException {
		if (scopeMap.isEmpty() || "".equals(strKeyType) || strKeyType.isEmpty() || keyValueList == null
				|| keyValueList.isEmpty()) {
			return false;
		}
		Iterator<Map.Entry<String, List<String>>> it = scopeMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<String>> entry = it.next();
			// A granted ORG list covers a requested ORG or USER value when the helper's
			// checkIncludeOrg or checkIncludeUser accepts it; one accepted value is enough.
			if ("ORG".equals(entry.getKey())) {
				IOrganizationLoadHelper organizationLoadHelper = ((IOrganizationBS) SpringHelper.getBean("OrganizationBS")).createOrginazitionLoadHelper();
				if ("ORG".equals(strKeyType)) {
					for (String orgId : keyValueList) {
						if (organizationLoadHelper.checkIncludeOrg(entry.getValue(), orgId)) {
							return true;
						}
					}
				}
				if ("USER".equals(strKeyType)) {
					for (String userId : keyValueList) {
						if (organizationLoadHelper.checkIncludeUser(entry.getValue(), userId)) {
							return true;
						}
					}
				}
			}
			// A granted USER list covers requested users when any one requested id equals any
			// granted id.
			if ("USER".equals(entry.getKey())) {
				if ("USER".equals(strKeyType)) {
					for (String userId : keyValueList) {
						for (String strUserId : entry.getValue()) {
							if (userId.equals(strUserId)) {
								return true;
							}
						}
					}
				}
			}
			// Same axis name: every requested value must appear. count tallies matching pairs, so
			// a value listed twice in the granted list counts twice. Example: granted [a,b,c] and
			// requested [a,c] give count 2, equal to the size, so the result is true.
			if (entry.getKey().equals(strKeyType)) {
				int count = 0;
				for (int i = 0; i < keyValueList.size(); i++) {
					for (int j = 0; j < entry.getValue().size(); j++) {
						if (entry.getValue().get(j).equals(keyValueList.get(i)))
							count++;
					}
				}
				if (count == keyValueList.size()) {
					return true;
				}
			}
		}
		return false;
	}

}
