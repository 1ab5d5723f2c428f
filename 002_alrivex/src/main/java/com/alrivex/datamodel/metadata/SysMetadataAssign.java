/*
 * JPA entity that maps the columns inherited from SysMetadataAssignDO onto table
 * SYS_METADATA_ASSIGN; the entity name is the same string, so JPQL queries must use that name.
 */
package com.alrivex.datamodel.metadata;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.metadata.data.SysMetadataAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 元数据绑定关系表定义
 */
@Entity(name = "SYS_METADATA_ASSIGN")
@Table(name = "SYS_METADATA_ASSIGN", schema = "", catalog = "")
public class SysMetadataAssign extends SysMetadataAssignDO implements IPO, Serializable {


    /**
     * Checks nothing for any action value and never throws.
     */
    @Override
    public void validatePO(int action) throws BusinessException {

    }
}
