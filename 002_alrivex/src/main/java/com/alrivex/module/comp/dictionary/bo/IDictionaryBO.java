package com.alrivex.module.comp.dictionary.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dictionary.dto.DictionaryCfgDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryImportDTO;
import com.alrivex.module.comp.dictionary.dto.DictionaryListDTO;

import java.io.Serializable;

/**
 * 数据字典数据访问层接口
 */
public interface IDictionaryBO extends Serializable {

    /**
     * 查询数据字典
     *
     * @param dicId 数据字典ID
     * @return 数据字典DTO
     * @throws BusinessException
     */
    public DictionaryDTO loadDictionary(String dicId) throws BusinessException;


    /**
     * 查询数据字典定义
     *
     * @param dicId 数据字典ID
     * @return 数据字典定义DTO
     * @throws BusinessException
     */
    public DictionaryCfgDTO loadDictionaryCfg(String dicId) throws BusinessException;

    /**
     * 查询数据字典明细
     *
     * @param dicId 数据字典ID
     * @param code  数据字典明细代码
     * @return DictionaryListDTO 数据字典明细DTO
     * @throws BusinessException
     */
    public DictionaryListDTO loadDictionaryList(String dicId, String code) throws BusinessException;

    /**
     * 保存数据字典定义
     *
     * @param dictionaryCfgDTO 数据字典定义DTO
     * @throws BusinessException
     */
    public void saveDictionaryCfg(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException;

    /**
     * 删除数据字典
     *
     * @param dictionaryCfgDTO 数据字典定义DTO
     * @throws BusinessException
     */
    public void deleteDictionary(DictionaryCfgDTO dictionaryCfgDTO) throws BusinessException;

    /**
     * 删除数据字典明细
     *
     * @param dictionaryListDTO 数据字典明细DTO
     * @throws BusinessException
     */
    public void deleteDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException;

    /**
     * 保存数据字典明细
     *
     * @param dictionaryListDTO 数据字典明细
     * @throws BusinessException
     */
    public void saveDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException;

    /**
     * 更新数据字典明细
     *
     * @param dictionaryListDTO 数据字典明细
     * @throws BusinessException
     */
    public void updateDictionaryList(DictionaryListDTO dictionaryListDTO) throws BusinessException;

    /**
     * 导入数据字典
     *
     * @param dictionaryImportDTO 数据字典导入定义DTO
     * @throws BusinessException
     */
    public void importDictionary(DictionaryImportDTO dictionaryImportDTO) throws BusinessException;

}
