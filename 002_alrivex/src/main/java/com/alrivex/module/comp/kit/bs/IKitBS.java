package com.alrivex.module.comp.kit.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.kit.dto.KitContextDTO;
import com.alrivex.module.comp.kit.dto.KitDTO;
import com.alrivex.module.comp.kit.dto.KitImportDTO;

import java.io.Serializable;
import java.util.List;

public interface IKitBS extends Serializable {
	
	/**
	 * 根据KitId查询单个工具
	 * 
	 * @param kitId
	 * @return
	 * @throws BusinessException
	 */
	public KitDTO loadKitById(String kitId) throws BusinessException;
	
	/**
	 * 根据ProgramNo查询其下所有的工具
	 * 
	 * @param programNo
	 * @return
	 * @throws BusinessException
	 */
	public List<KitDTO> loadKitByProgramNo(String programNo) throws BusinessException;
	
	/**
	 * 保存工具
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void saveKit(KitDTO kitDTO) throws BusinessException;
	
	/**
	 * 根据工具编号和程序编号查询工具
	 * 
	 * @param kitNo
	 * @param programNo
	 * @return
	 * @throws BusinessException
	 */
	public KitDTO loadKit(String kitNo, String programNo) throws BusinessException;

	/**
	 * 删除指定的工具
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void deleteKit(KitDTO kitDTO) throws BusinessException;
	
	/**
	 * 给用户或用户组分配 工具
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void assignKitBySql(KitDTO kitDTO) throws BusinessException;

	/**
	 * 回收用户或者用户组分配的工具
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void cancelAssignKitBySql(KitDTO kitDTO) throws BusinessException;

	/**
	 * 获取指定用户id的所有工具。
	 * 
	 * @param userId
	 * @return
	 * @throws BusinessException
	 */
	public List<KitContextDTO> loadUserKitAssign(String userId) throws BusinessException;

	/**
	 * 导入工具
	 * 
	 * @param kitImportDTO
	 * @throws BusinessException
	 */
	public void importKit(KitImportDTO kitImportDTO) throws BusinessException;
}
