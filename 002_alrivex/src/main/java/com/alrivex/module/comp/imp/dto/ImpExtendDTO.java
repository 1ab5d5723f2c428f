/*
 * Holds one import record together with its detail rows, as returned by loadImpInfo for a batch
 * number. Both fields are public and also reachable through plain getters and setters that store
 * the given references without copying.
 */
package com.alrivex.module.comp.imp.dto;

import com.alrivex.datamodel.imp.data.SysImpDO;
import com.alrivex.datamodel.imp.data.SysImpListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * 导入信息及导入明细信息
 */
public class ImpExtendDTO implements IDTO {
    /**
     * 导入信息
     */
    public SysImpDO sysImpDO;
    /**
     * 导入明细信息
     */
    public List<SysImpListDO> sysImpListDOList;

    public SysImpDO getSysImpDO() {
        return sysImpDO;
    }

    public void setSysImpDO(SysImpDO sysImpDO) {
        this.sysImpDO = sysImpDO;
    }

    public List<SysImpListDO> getSysImpListDOList() {
        return sysImpListDOList;
    }

    public void setSysImpListDOList(List<SysImpListDO> sysImpListDOList) {
        this.sysImpListDOList = sysImpListDOList;
    }
}
