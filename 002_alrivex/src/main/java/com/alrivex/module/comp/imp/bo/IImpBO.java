/*
 * Contract for import configurations: a header record keyed by import number and its per-column
 * field-list rows, with save, load and delete for each, plus a combined load that returns the
 * header with all its rows. Because it extends Serializable, implementations must be serializable.
 */
package com.alrivex.module.comp.imp.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.dto.ImpDTO;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;

import java.io.Serializable;

public interface IImpBO extends Serializable{

    //保存导入配置
    public void saveImpInfo(ImpDTO impDTO) throws BusinessException;

    //根据实体bean主键加载导入配置
    public ImpDTO loadImpInfoById(String impNo) throws BusinessException;

    //加载导入配置(包含导入配置和导入配置列表)
    public ImpExtendDTO loadImpInfo(String impNo) throws BusinessException;

    //删除导入配置
    public void delImpInfo(ImpDTO impDTO) throws BusinessException;

    //保存导入配置-字段列表
    public void saveImpListInfo(ImpListDTO impListDTO) throws BusinessException;

    //加载导入配置-字段列表
    public ImpListDTO loadImpListInfoById(String impListId) throws BusinessException;

    //删除导入配置-字段列表
    public void delImpListInfo(ImpListDTO impListDTO) throws BusinessException;

}
