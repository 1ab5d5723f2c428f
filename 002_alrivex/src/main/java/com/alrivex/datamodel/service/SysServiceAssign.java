/*
 * JPA entity for table SYS_SERVICE_ASSIGN whose fields come from SysServiceAssignDO. JPQL refers
 * to it by the same name, SYS_SERVICE_ASSIGN.
 */
package com.alrivex.datamodel.service;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.service.data.SysServiceAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_SERVICE_ASSIGN")
@Table(name = "SYS_SERVICE_ASSIGN", schema = "", catalog = "")
public class SysServiceAssign extends SysServiceAssignDO implements IPO, Serializable {



    /**
     * The body is empty, so validation passes for every mode and raises nothing.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }




}
