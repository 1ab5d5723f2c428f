/*
 * JPA entity mapped to table SYS_SERVICE_CFG, inheriting its fields from SysServiceCfgDO. Its
 * entity name in queries is SYS_SERVICE_CFG.
 */
package com.alrivex.datamodel.service;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.service.data.SysServiceCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_SERVICE_CFG")
@Table(name = "SYS_SERVICE_CFG", schema = "", catalog = "")
public class SysServiceCfg extends SysServiceCfgDO implements IPO, Serializable {



    /**
     * No checks run here, so any mode is accepted without a BusinessException.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }


}
