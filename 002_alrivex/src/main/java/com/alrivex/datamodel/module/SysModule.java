/*
 * JPA entity that stores the SysModuleDO columns in table SYS_MODULE; JPQL refers to it by that
 * entity name, not the class name.
 */
package com.alrivex.datamodel.module;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.module.data.SysModuleDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_MODULE")
@Table(name = "SYS_MODULE", schema = "", catalog = "")
public class SysModule extends SysModuleDO implements IPO, Serializable {

    /**
     * Runs no checks for any action.
     */
    @Override
    public void validatePO(int action) throws BusinessException {

    }
}
