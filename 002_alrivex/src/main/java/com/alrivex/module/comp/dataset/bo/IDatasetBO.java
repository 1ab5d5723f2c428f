/*
 * Data-access contract for datasets: the configuration row, its per-axis list rows and their
 * detail values, plus resolving a dataset into id lists keyed by axis name.
 */
package com.alrivex.module.comp.dataset.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.module.comp.dataset.dto.DatasetListDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IDatasetBO extends Serializable {

    DatasetCfgDTO loadDatasetCfgByDatasetId(String datasetId) throws BusinessException;

    void saveDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException;

    void deleteDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException;

    DatasetListDTO loadDatasetListByDatasetIdAndAxisId(String datasetId, String axisId) throws BusinessException;

    void saveDatasetList(DatasetListDTO datasetListDTO) throws BusinessException;

    /**
     * Both BySql methods take a caller-built select whose rows pick what is deleted, not a full
     * delete statement.
     */
    void deleteDatasetDetailBySql(String sql) throws BusinessException;

    void deleteDatasetListBySql(String sql) throws BusinessException;

    void delDatasetList(DatasetListDTO datasetListDTO) throws BusinessException;

    Map<String, List<String>> getScopeMapByDatasetId(String datasetId, String userId) throws BusinessException;


}
