/*
 * Maps the SYS_AUTH_METADATA table as a JPA entity: all columns and accessors come from
 * SysAuthMetadataDO, and this class adds only the IPO contract so it can go wherever IPO is
 * expected.
 */
package com.alrivex.datamodel.authority;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 数据权限配置<br>
 */
@Entity(name = "SYS_AUTH_METADATA")
@Table(name = "SYS_AUTH_METADATA", schema = "", catalog = "")
public class SysAuthMetadata extends SysAuthMetadataDO implements IPO,Serializable {
    @Override
    public void validatePO(int operation) throws BusinessException {

    }
}
