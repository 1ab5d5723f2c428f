package com.alrivex.module.comp.imp.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.dto.ImpDTO;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;

/**
 * Excel导入及导入结果的Excel导出
 */
public interface IImpBS {
    /**
     * 保存一条新的导入记录
     *
     * @param impDTO 导入信息
     * @throws BusinessException
     */
    public void saveImpInfo(ImpDTO impDTO) throws BusinessException;
    /**
     * 获取单条导入记录信息
     *
     * @param impId 导入ID
     * @return 导入信息
     * @throws BusinessException
     */
    public ImpDTO loadImpInfoById(String impId) throws BusinessException;
    /**
     * 通过批次号，获取导入信息及明细信息
     *
     * @param impNo 导入的批次号
     * @return 导入信息及明细信息
     * @throws BusinessException
     */
    public ImpExtendDTO loadImpInfo(String impNo) throws BusinessException;
    /**
     * 删除导入记录
     *
     * @param impDTO 导入信息
     * @throws BusinessException
     */
    public void delImpInfo(ImpDTO impDTO) throws BusinessException;

    /**
     * 保存一条导入明细
     *
     * @param impListDTO 导入明细
     * @throws BusinessException
     */
    public void saveImpListInfo(ImpListDTO impListDTO) throws BusinessException;
    /**
     * 通过ID获取一条导入明细
     *
     * @param impListId 导入明细ID
     * @return 导入明细
     * @throws BusinessException
     */
    public ImpListDTO loadImpListInfoById(String impListId) throws BusinessException;
    /**
     * 删除一条导入明细
     *
     * @param impListDTO 导入明细
     * @throws BusinessException
     */
    public void delImpListInfo(ImpListDTO impListDTO) throws BusinessException;
}
