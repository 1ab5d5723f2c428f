/*
 * JPA entity that places the columns of SysModuleActionDO in table SYS_MODULE_ACTION; JPQL must
 * use the entity name SYS_MODULE_ACTION rather than the class name.
 */
package com.alrivex.datamodel.module;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.module.data.SysModuleActionDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_MODULE_ACTION")
@Table(name = "SYS_MODULE_ACTION", schema = "", catalog = "")
public class SysModuleAction extends SysModuleActionDO implements IPO, Serializable {

    /**
     * Validates nothing and never throws, whatever the action.
     */
    @Override
    public void validatePO(int action) throws BusinessException {

    }
}
