/*
 * Adds a coordinate-system name to the inherited dataset definition fields; DatasetBS fills it in
 * after loading.
 */
package com.alrivex.module.comp.dataset.dto;

import com.alrivex.datamodel.dataset.data.SysDatasetCfgDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 数据集定义传输对象
 */
public class DatasetCfgDTO extends SysDatasetCfgDO implements IDTO {

    /**
     * 坐标体系名称
     */
    private String coordinateName;

    public String getCoordinateName() {
        return coordinateName;
    }

    /**
     * Set only when the coordinate lookup succeeds.
     */
    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }

}
