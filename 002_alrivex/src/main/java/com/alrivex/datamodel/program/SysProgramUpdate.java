/*
 * Maps SYS_PROGRAM_UPDATE as a JPA entity whose columns all come from SysProgramUpdateDO; JPQL
 * must name it SYS_PROGRAM_UPDATE.
 */
package com.alrivex.datamodel.program;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.program.data.SysProgramUpdateDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What 升级日志
 */
@Entity(name="SYS_PROGRAM_UPDATE")
@Table(name="SYS_PROGRAM_UPDATE", schema = "", catalog = "")
public class SysProgramUpdate extends SysProgramUpdateDO implements IPO, Serializable {

    /**
     * Kept for JPA, which needs a no-argument constructor to create entities when loading rows.
     */
    public SysProgramUpdate() {

    }

    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
