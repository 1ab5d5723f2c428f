package com.alrivex.module.comp.kit.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.kit.dto.KitContextDTO;
import com.alrivex.module.comp.kit.dto.KitDTO;
import com.alrivex.module.comp.kit.dto.KitImportDTO;

import java.io.Serializable;
import java.util.List;

public interface IKitBO extends Serializable {
	/**
	 * 根据kitId查询工具可以明细
	 * 
	 * @param kitId
	 * @return
	 * @throws BusinessException
	 */
	public KitDTO loadKitById(String kitId) throws BusinessException;

	/**
	 * 根据程序编号查询工具集合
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
	 * 根据工具编号和程序编号查询工具详细信息
	 * 
	 * @param kitNo
	 * @param programNo
	 * @return
	 * @throws BusinessException
	 */
	public KitDTO loadKit(String kitNo,String programNo) throws BusinessException;

	
	/**
	 * 删除指定的工具可以
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void deleteKit(KitDTO kitDTO) throws BusinessException;

	/**
	 * 把工具分配出去
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void assignKitBySql(KitDTO kitDTO) throws BusinessException;

	/**
	 * 回收分配给指定 用户或用户组的工具
	 * 
	 * @param kitDTO
	 * @throws BusinessException
	 */
	public void cancelAssignKitBySql(KitDTO kitDTO) throws BusinessException;

	/**
	 * 查询指定用户上的所有工具集合
	 * 
	 * @param userId
	 * @return
	 * @throws BusinessException
	 */
	public List<KitContextDTO> loadUserKitAssign(String userId) throws BusinessException;

	/**
	 * 导入工具到数据库
	 * 
	 * @param kitImportDTO
	 * @throws BusinessException
	 */
	public void importKit(KitImportDTO kitImportDTO) throws BusinessException;

}
