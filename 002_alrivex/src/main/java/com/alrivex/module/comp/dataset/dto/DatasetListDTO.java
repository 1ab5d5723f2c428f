/*
 * Pairs an inherited dataset list record with the detail rows for its range, so a list entry and
 * its details travel together.
 */
package com.alrivex.module.comp.dataset.dto;

import com.alrivex.datamodel.dataset.data.SysDatasetDetailDO;
import com.alrivex.datamodel.dataset.data.SysDatasetListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * 数据集明细传输对象
 */
public class DatasetListDTO extends SysDatasetListDO implements IDTO {

    /**
     * 数据集范围对应数据明细List
     */
    private List<SysDatasetDetailDO> datasetDetailList;

    public List<SysDatasetDetailDO> getDatasetDetailList() {
        return datasetDetailList;
    }

    /**
     * The caller's list is held by reference, not copied.
     */
    public void setDatasetDetailList(List<SysDatasetDetailDO> datasetDetailList) {
        this.datasetDetailList = datasetDetailList;
    }

}
