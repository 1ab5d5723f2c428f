/*
 * Serves dataset definitions and dataset list/detail records by handing each call to the dataset
 * BO. The one exception is loading a definition, which also looks up the definition's coordinate
 * system through the coordinate BO and copies that system's name onto the returned DTO. No state
 * is kept between calls beyond the two injected BOs.
 */
package com.alrivex.module.comp.dataset.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.coordinate.bo.ICoordinateBO;
import com.alrivex.module.comp.coordinate.dto.CoordinateCfgDTO;
import com.alrivex.module.comp.dataset.bo.IDatasetBO;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.module.comp.dataset.dto.DatasetListDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level REQUIRED propagation makes each public method run in a transaction, joining the
 * caller's if one is open, so the BO writes commit or roll back with the caller's work.
 */
@Service("DatasetBS")
@Transactional(propagation = Propagation.REQUIRED)
public class DatasetBS extends BaseBS implements IDatasetBS {

    /**
     * 数据集业务层
     */
    @Autowired
    @Qualifier("DatasetBO")
    private IDatasetBO datasetBO;

    /**
     * 坐标体系业务层
     */
    @Autowired
    @Qualifier("CoordinateBO")
    private ICoordinateBO coordinateBO;

    /**
     * 根据数据集ID，查询数据集定义
     *
     * @param datasetId 数据集ID
     * @return DatasetCfgDTO 数据集定义DTO
     * @throws BusinessException
     */
    @Override
    public DatasetCfgDTO loadDatasetCfgByDatasetId(String datasetId) throws BusinessException {
        DatasetCfgDTO datasetCfgDTO = datasetBO.loadDatasetCfgByDatasetId(datasetId);

        // 加入坐标体系名称
        if (datasetCfgDTO != null && StringHelper.isNotEmpty(datasetCfgDTO.getCoordinateNo())) {
            // The coordinate lookup runs only for a found definition with a non-empty coordinate
            // number; a null result from the BO is returned unchanged.
            CoordinateCfgDTO coordinateCfgDTO = coordinateBO.loadCoordinate(datasetCfgDTO.getCoordinateNo());
            if (coordinateCfgDTO != null && StringHelper.isNotEmpty(coordinateCfgDTO.getCoordinateName())) {
                // The name is set only when the lookup returns a non-empty name; e.g. a definition
                // whose coordinate is not found comes back with coordinateName untouched.
                datasetCfgDTO.setCoordinateName(coordinateCfgDTO.getCoordinateName());
            }
        }
        return datasetCfgDTO;
    }

    @Override
    public void saveDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException {
        datasetBO.saveDatasetCfg(datasetCfgDTO);
    }

    @Override
    public void deleteDatasetCfg(DatasetCfgDTO datasetCfgDTO) throws BusinessException {
        datasetBO.deleteDatasetCfg(datasetCfgDTO);

    }

    @Override
    public DatasetListDTO loadDatasetListByDatasetIdAndAxisId(String datasetId, String axisId) throws BusinessException {
        return datasetBO.loadDatasetListByDatasetIdAndAxisId(datasetId, axisId);
    }

    @Override
    public void saveDatasetList(DatasetListDTO datasetListDTO) throws BusinessException {
        datasetBO.saveDatasetList(datasetListDTO);
    }

    @Override
    public void deleteDatasetDetailBySql(String sql) throws BusinessException {
        // The SQL string is forwarded unchanged; its own text decides which detail rows are
        // removed.
        datasetBO.deleteDatasetDetailBySql(sql);
    }

    @Override
    public void delDatasetList(DatasetListDTO datasetListDTO) throws BusinessException {
        datasetBO.delDatasetList(datasetListDTO);
    }

    @Override
    public Map<String, List<String>> getScopeMapByDatasetId(String datasetId, String userId) throws BusinessException {
        return datasetBO.getScopeMapByDatasetId(datasetId, userId);
    }

}
