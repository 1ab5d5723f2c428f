/*
 * JPA entity on table SYS_SERVICE_LIST that takes its fields from SysServiceListDO. JPQL must use
 * the entity name SYS_SERVICE_LIST.
 */
package com.alrivex.datamodel.service;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.service.data.SysServiceListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_SERVICE_LIST")
@Table(name = "SYS_SERVICE_LIST", schema = "", catalog = "")
public class SysServiceList extends SysServiceListDO implements IPO, Serializable {




    /**
     * The body is empty, so every mode passes validation and no exception is thrown.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }


}
