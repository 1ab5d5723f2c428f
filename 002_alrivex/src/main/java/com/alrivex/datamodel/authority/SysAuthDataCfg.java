/*
 * Maps the SYS_AUTH_DATA_CFG table as a JPA entity: all columns and accessors come from
 * SysAuthDataCfgDO, and this class adds only the IPO contract so it can go wherever IPO is
 * expected.
 */
package com.alrivex.datamodel.authority;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.authority.data.SysAuthDataCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 数据授权字段<br>
 */
@Entity(name = "SYS_AUTH_DATA_CFG")
@Table(name = "SYS_AUTH_DATA_CFG", schema = "", catalog = "")
public class SysAuthDataCfg extends SysAuthDataCfgDO implements IPO,Serializable {

    @Override
    public void validatePO(int operation) throws BusinessException {

    }
}
