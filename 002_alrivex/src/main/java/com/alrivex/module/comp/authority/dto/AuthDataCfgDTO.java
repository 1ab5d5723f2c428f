/*
 * Bundles a data-authority configuration record, inherited from SysAuthDataCfgDO, with a
 * coordinate name, a dataset name and its detail rows, so one object can carry the header and its
 * details together. The added fields are stored as given, with no checks.
 */
package com.alrivex.module.comp.authority.dto;

import com.alrivex.datamodel.authority.data.SysAuthDataCfgDO;
import com.alrivex.datamodel.authority.data.SysAuthDataListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class AuthDataCfgDTO extends SysAuthDataCfgDO implements IDTO {
    
    /**
     * 协调对象名称
     */
    private String coordinateName;
    
    /** 
     * 数据集名称 
     */
    private String datasetName;
    
    /** 
     * 数据权限明细信息
     */
    private List<SysAuthDataListDO> authDataList;
    
    public String getCoordinateName() {
        return coordinateName;
    }

    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }
    
    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    /** 方法: 获取 数据权限明细信息 */
    public List<SysAuthDataListDO> getAuthDataList() {
        // Returns the held list itself, not a copy, so changes made through it show in this
        // object; the list is null until set.
        return authDataList;
    }
    
    /** 方法: 设置 数据权限明细信息 */
    public void setAuthDataList(List<SysAuthDataListDO> authDataList) {
        this.authDataList = authDataList;
    }
    
    
}
