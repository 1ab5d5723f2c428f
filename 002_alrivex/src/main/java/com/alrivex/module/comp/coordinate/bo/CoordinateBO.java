/*
 * Maintains coordinate systems (SysCoordinateCfg, keyed by coordinateNo) and their axes
 * (SysCoordinateList, keyed by axisId), moving data between DTOs and entities with
 * BeanHelper.copyProperties. Saves copy the DTO into an entity, save and flush it, and then copy
 * the entity back into the caller's DTO. Deletes first run a reference check that counts rows in
 * dependent tables. Any blocking references are reported together in one BusinessException, and
 * only after that check is the row looked up and deleted.
 */
package com.alrivex.module.comp.coordinate.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.coordinate.SysCoordinateCfg;
import com.alrivex.datamodel.coordinate.SysCoordinateList;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.coordinate.dto.CoordinateListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("CoordinateBO")
public class CoordinateBO extends BaseBO implements ICoordinateBO {

	@Override
	public void saveCoordinate(CoordinateCfgDTO coordinateCfgDTO)
			throws BusinessException {
        // Reuses the stored row when coordinateNo already exists and otherwise starts a new
        // entity, so the same call serves both insert and update.
        SysCoordinateCfg sysCoordinateCfg = get(SysCoordinateCfg.class, coordinateCfgDTO.getCoordinateNo());
        if (sysCoordinateCfg == null) {
        	sysCoordinateCfg = new SysCoordinateCfg();
        }
        BeanHelper.copyProperties(sysCoordinateCfg, coordinateCfgDTO);
        saveOrUpdate(sysCoordinateCfg);
        flush();
        // 保存成功后再回传给DTO
        BeanHelper.copyProperties(coordinateCfgDTO, sysCoordinateCfg);
	}

	@Override
	public void loadCoordinate(CoordinateCfgDTO coordinateCfgDTO)
			throws BusinessException {
		// This overload rejects only a null DTO or a null number, while the String overload below
		// also rejects an empty string.
		if(coordinateCfgDTO == null || coordinateCfgDTO.getCoordinateNo() == null){
			throw new BusinessException("数据不存在，无法获取数据！");
		}
		SysCoordinateCfg sysCoordinateCfg = load(SysCoordinateCfg.class, coordinateCfgDTO.getCoordinateNo());
        BeanHelper.copyProperties(coordinateCfgDTO, sysCoordinateCfg);
	}

	@Override
	public CoordinateCfgDTO loadCoordinate(String coordinateNo) throws BusinessException {
		if(StringHelper.isEmpty(coordinateNo)){
			throw new BusinessException("数据不存在，无法获取数据！");
		}
		CoordinateCfgDTO coordinateCfgDTO = new CoordinateCfgDTO();
		SysCoordinateCfg sysCoordinateCfg = load(SysCoordinateCfg.class, coordinateNo);
        BeanHelper.copyProperties(coordinateCfgDTO, sysCoordinateCfg);
		return coordinateCfgDTO;
	}

	@Override
	public void delCoordinate(CoordinateCfgDTO coordinateCfgDTO)
			throws BusinessException {
		String coordinateNo = coordinateCfgDTO.getCoordinateNo();
		// 检查是否有外部引用
		checkCoordinateScope(coordinateNo);		
		// 获取到该数据对象
		SysCoordinateCfg sysCoordinateCfg = get(SysCoordinateCfg.class, coordinateNo);
		if(sysCoordinateCfg == null){
			throw new BusinessException("数据不存在，无法删除。【coordinateNo:"+ coordinateNo +"】");
		}
		// 执行删除操作
		delete(sysCoordinateCfg);
	}

	@Override
	public void saveCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException {
		String axisName = coordinateListDTO.getAxisName();
		if(axisName != null){
			// Axis names are stored in upper case, so "x" becomes "X"; a null name stays null.
			axisName = axisName.toUpperCase();
		}
		coordinateListDTO.setAxisName(axisName);
        // Unlike saveCoordinate, no stored row is read first, so every field of the saved entity
        // comes from the DTO.
        SysCoordinateList sysCoordinateList = new SysCoordinateList();
        BeanHelper.copyProperties(sysCoordinateList, coordinateListDTO);
        saveOrUpdate(sysCoordinateList);
        flush();
        // 保存成功后再回传给DTO
        BeanHelper.copyProperties(coordinateListDTO, sysCoordinateList);
	}

	@Override
	public void loadCoordinateAxis(CoordinateListDTO coordinateListDTO)
			throws BusinessException {
		// Unlike the String overload, axisId is not checked for emptiness before load.
		SysCoordinateList sysCoordinateList = load(SysCoordinateList.class, coordinateListDTO.getAxisId());
        BeanHelper.copyProperties(coordinateListDTO, sysCoordinateList);		
	}

	@Override
	public CoordinateListDTO loadCoordinateAxis(String axisId)
			throws BusinessException {
		if(StringHelper.isEmpty(axisId)){
			throw new BusinessException("数据不存在，无法获取数据！");
		}
		CoordinateListDTO coordinateListDTO = new CoordinateListDTO();
		SysCoordinateList sysCoordinateList = load(SysCoordinateList.class, axisId);
        BeanHelper.copyProperties(coordinateListDTO, sysCoordinateList);
		return coordinateListDTO;
	}

	@Override
	public void delCoordinateAxis(CoordinateListDTO coordinateListDTO)
			throws BusinessException {
		// Follows the same order as delCoordinate: reference check first, then the existence
		// check, then the delete.
		String axisId = coordinateListDTO.getAxisId();
				
		// 检查是否有外部引用
		checkAxisScope(axisId);
		
		// 获取到该数据对象
		SysCoordinateList sysCoordinateList = get(SysCoordinateList.class, axisId);
		if(sysCoordinateList == null){
			throw new BusinessException("数据不存在，无法删除。【axisId:"+ axisId +"】");
		}
		
		// 执行删除操作
		delete(sysCoordinateList);
	}

	/**
	 * Returns true only when no SYS_COORDINATE_LIST row carries this coordinate number, that is,
	 * when the coordinate system has no axes; one or more axes gives false.
	 */
	public boolean delCoordinateBefCheck(CoordinateCfgDTO coordinateCfg) throws BusinessException {
		if(coordinateCfg == null || coordinateCfg.getCoordinateNo() == null){
			throw new BusinessException("数据不存在，无法获取数据！");
		}
		//根据坐标系编码去坐标段找是否有关联的坐标段
		String sql = "select * from SYS_COORDINATE_LIST where coordinateno='"+escapeSql(coordinateCfg.getCoordinateNo())+"'";
		@SuppressWarnings("unchecked")
		List<SysCoordinateList> sysCoordinateCfgList = findBySql(sql, SysCoordinateList.class);
		if(sysCoordinateCfgList.size() >= 1){
			return false;
		}else{
			return true;
		}		
	}
	
	/**
	 * 
	 * @Title: checkCoordinateScope
	 * @Description: 坐标系删除时外围引用性检查
	 * @param coordinateNo
	 * @throws BusinessException  
	 */
	private void checkCoordinateScope(String coordinateNo) throws BusinessException {
		// Returns one row with four correlated COUNT(*) subqueries, one each for axes, dataset
		// configs, role authorisations and data-authorisation configs that reference the
		// coordinate number.
		String sql = "SELECT t.COORDINATENO, " +
				"       (SELECT COUNT(*) FROM SYS_COORDINATE_LIST t1 WHERE t1.COORDINATENO = t.COORDINATENO)LISTCOUNT, " +
				"       (SELECT COUNT(*) FROM SYS_DATASET_CFG t2 WHERE t2.COORDINATENO = t.COORDINATENO)DATASETCOUNT, " +
				"       (SELECT COUNT(*) FROM SYS_ROLE_AUTH t3 WHERE t3.COORDINATENO = t.COORDINATENO)ROLEAUTHCOUNT, " +
				"       (SELECT COUNT(*) FROM SYS_AUTH_DATA_CFG t4 WHERE t4.COORDINATENO = t.COORDINATENO)AUTHDATACOUNT " +
				"FROM SYS_COORDINATE_CFG t " +
				"WHERE COORDINATENO = '" + escapeSql(coordinateNo) + "'";
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Map<String, Object> coordinateMap = this.findObjBySql(sql);
		if (coordinateMap != null) {
			String msg = "无法删除！";
			boolean isError = false;
			// Each count goes through String.valueOf before parseInt, so the value is parsed from
			// its text form whatever numeric type the column comes back as.
			if (Integer.parseInt(String.valueOf(coordinateMap.get("LISTCOUNT"))) != 0) { //关联坐标轴引用
				isError = true;
				msg += "请删除坐标系下坐标轴!";
			}
			 if (Integer.parseInt(String.valueOf(coordinateMap.get("DATASETCOUNT"))) != 0) {  //关联数据集引用
				isError = true;
				msg += "存在数据集引用！";
			} 
			 if (Integer.parseInt(String.valueOf(coordinateMap.get("ROLEAUTHCOUNT"))) != 0) {  //关联角色权限引用
				isError = true;
				msg += "存在角色权限引用！";
			} 
			 if (Integer.parseInt(String.valueOf(coordinateMap.get("AUTHDATACOUNT"))) != 0) {  //关联数据权限引用
				isError = true;
				msg += "存在数据权限引用！";
			}
			// The checks are independent rather than else-if, so each non-zero count adds its
			// text; for example LISTCOUNT 2 and ROLEAUTHCOUNT 1 give "无法删除！请删除坐标系下坐标轴!存在角色权限引用！".
			if (isError) {
				throw new BusinessException(msg);
			}
		}
	}
	
	/**
	 * 
	 * @Title: checkAxisScope
	 * @Description:坐标轴删除时外围引用性检查
	 * @param axisId
	 * @throws BusinessException  
	 */
	private void checkAxisScope(String axisId) throws BusinessException {
		// Same pattern for an axis: counts the dataset-list rows and the data-authorisation-list
		// rows that reference the axisId, then throws once with every reason found.
		String sql = "SELECT t.axisId, " +
				"       (SELECT COUNT(*) FROM SYS_DATASET_LIST t1 WHERE t1.axisId = t.axisId)DATASETLISTCOUNT, " +
				"       (SELECT COUNT(*) FROM SYS_AUTH_DATA_LIST t2 WHERE t2.axisId = t.axisId)AUTHDATACOUNT " +
				"FROM SYS_COORDINATE_LIST t " +
				"WHERE axisId = '" + escapeSql(axisId) + "'";
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Map<String, Object> axisMap = this.findObjBySql(sql);
		if(axisMap != null){
			String msg = "无法删除！";	
			boolean isError = false;	
			 if(Integer.parseInt(String.valueOf(axisMap.get("DATASETLISTCOUNT"))) != 0){ //关联数据集明细引用
				isError = true;
				msg += "存在数据集明细引用！";
			} 
			 if(Integer.parseInt(String.valueOf(axisMap.get("AUTHDATACOUNT"))) != 0){  //关联数据权限明细引用
				isError = true;
				msg += "存在数据权限明细引用！";
			} 
			if(isError){
				throw new BusinessException(msg);
			}
		}
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Same quote doubling as in CommentBO: each ' becomes '' and null passes through.
		return value == null ? null : value.replace("'", "''");
	}
}
