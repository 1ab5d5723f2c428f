/*
 * JPA entity that maps the SysMetadataCfgDO columns onto table SYS_METADATA_CFG, registered under
 * that same name for JPQL, with an IPO validation hook.
 */
package com.alrivex.datamodel.metadata;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.metadata.data.SysMetadataCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 元数据配置表定义
 */
@Entity(name = "SYS_METADATA_CFG")
@Table(name = "SYS_METADATA_CFG", schema = "", catalog = "")
public class SysMetadataCfg extends SysMetadataCfgDO implements IPO, Serializable {


    /**
     * Accepts every action without checks or exceptions.
     */
    @Override
    public void validatePO(int action) throws BusinessException {

    }
}
