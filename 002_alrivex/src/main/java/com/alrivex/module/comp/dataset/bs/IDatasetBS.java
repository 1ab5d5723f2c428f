package com.alrivex.module.comp.dataset.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.module.comp.dataset.dto.DatasetListDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 数据集业务层接口
 */
public interface IDatasetBS extends Serializable {

    /**
     * 根据数据集ID，查询数据集定义
     *
     * @param datasetId 数据集ID
     * @return DatasetCfgDTO 数据集定义DTO
     * @throws BusinessException
     */
    public DatasetCfgDTO loadDatasetCfgByDatasetId(String datasetId) throws BusinessException;

    /**
     * 保存数据集定义
     *
     * @param datasetCfgDTO 数据集定义DTO
     * @throws BusinessException
     */
    public void saveDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException;

    /**
     * 删除数据集定义
     *
     * @param datasetCfgDTO 数据集定义DTO
     * @throws BusinessException
     */
    public void deleteDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException;

    /**
     * 根据数据集ID,和坐标轴ID查询数据集明细
     *
     * @param datasetId 数据集ID
     * @param axisId    坐标轴ID
     * @return DatasetListDTO 数据集明细DTO
     * @throws BusinessException
     */
    public DatasetListDTO loadDatasetListByDatasetIdAndAxisId(String datasetId, String axisId) throws BusinessException;

    /**
     * 保存数据集明细
     *
     * @param datasetListDTO 数据集明细DTO
     * @throws BusinessException
     */
    public void saveDatasetList(DatasetListDTO datasetListDTO) throws BusinessException;

    /**
     * 根据SQL，删除数据集明细
     *
     * @param sql 删除用SQL
     * @throws BusinessException
     */
    public void deleteDatasetDetailBySql(String sql) throws BusinessException;

    /**
     * 根据数据集主键，删除数据集明细
     *
     * @param datasetListDTO 数据集明细主键DTO
     * @throws BusinessException
     */
    public void delDatasetList(DatasetListDTO datasetListDTO) throws BusinessException;

    /**
     * 根据数据集ID，查询用户的数据处理范围
     *
     * @param datasetId 数据集ID
     * @param userId    用户ID
     * @return Map<String, List < String>> 数据处理范围MAP
     * @throws BusinessException
     */
    public Map<String, List<String>> getScopeMapByDatasetId(String datasetId, String userId) throws BusinessException;

}
