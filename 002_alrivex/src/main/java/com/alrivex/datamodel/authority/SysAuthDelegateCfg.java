/*
 * Maps the SYS_AUTH_DELEGATE_CFG table as a JPA entity: all columns and accessors come from
 * SysAuthDelegateCfgDO, and this class adds only the IPO contract so it can go wherever IPO is
 * expected.
 */
package com.alrivex.datamodel.authority;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.authority.data.SysAuthDelegateCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 授权委托配置<br>
 */
@Entity(name = "SYS_AUTH_DELEGATE_CFG")
@Table(name = "SYS_AUTH_DELEGATE_CFG", schema = "", catalog = "")
public class SysAuthDelegateCfg extends SysAuthDelegateCfgDO implements IPO,Serializable {
    @Override
    public void validatePO(int operation) throws BusinessException {

    }
}
