package com.alrivex.module.comp.coordinate.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.coordinate.dto.CoordinateListDTO;

import java.io.Serializable;

public interface ICoordinateBO extends Serializable {

	/**
	 * 
	 * @Title: saveCoordinate
	 * @Description: 保存坐标系
	 * @param coordinateCfgDTO
	 * @throws BusinessException  
	 */
	void saveCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;
	
	/**
	 * 
	 * @Title: loadCoordinate
	 * @Description: 加载坐标系数据到传入的DTO
	 * @param coordinateCfgDTO
	 * @throws BusinessException  
	 */
	void loadCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;
	
	/**
	 * 
	 * @Title: loadCoordinate
	 * @Description: 根据坐标系编码加载坐标系
	 * @param coordinateNo
	 * @throws BusinessException  
	 * @return CoordinateCfgDTO  
	 */
	CoordinateCfgDTO loadCoordinate(String coordinateNo) throws BusinessException;
	
	/**
	 * 
	 * @Title: delCoordinate
	 * @Description: 删除坐标系
	 * @param coordinateCfgDTO
	 * @throws BusinessException  
	 */
	void delCoordinate(CoordinateCfgDTO coordinateCfgDTO) throws BusinessException;
	
	/**
	 * 
	 * @Title: saveCoordinateAxis
	 * @Description: 保存坐标轴
	 * @param coordinateListDTO
	 * @throws BusinessException  
	 */
	void saveCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;
	
	/**
	 * 
	 * @Title: loadCoordinateAxis
	 * @Description: 加载坐标轴数据到传入的DTO
	 * @param coordinateListDTO
	 * @throws BusinessException  
	 */
	void loadCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;
	
	/**
	 * 
	 * @Title: loadCoordinateAxis
	 * @Description: 根据坐标轴ID加载坐标轴
	 * @param axisId
	 * @throws BusinessException  
	 * @return CoordinateListDTO  
	 */
	CoordinateListDTO loadCoordinateAxis(String axisId) throws BusinessException;
	
	/**
	 * 
	 * @Title: delCoordinateAxis
	 * @Description: 删除坐标轴
	 * @param coordinateListDTO
	 * @throws BusinessException  
	 */
	void delCoordinateAxis(CoordinateListDTO coordinateListDTO) throws BusinessException;
}
