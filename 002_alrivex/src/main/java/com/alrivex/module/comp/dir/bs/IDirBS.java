package com.alrivex.module.comp.dir.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dir.dto.DirDTO;

import java.io.Serializable;

public interface IDirBS extends Serializable{

	/**
	 * 读取文件夹
	 * @param dirNo 文件夹编号
	 * @return 文件夹
	 * @throws BusinessException
	 */
	public DirDTO loadDir(String dirNo,String dirType)throws BusinessException ;
	
	/**
	 * 删除文件夹
	 * @param dirId 文件夹编号
	 * @throws BusinessException
	 */
	public void deleteDir(String dirId)throws BusinessException;
	
	/**
	 * 保存文件夹
	 * @param dirDTO 文件夹
	 * @throws BusinessException
	 */
	public void saveDir(DirDTO dirDTO)throws BusinessException;
	
}
