/*
 * Maps SYS_PROGRAM as a JPA entity whose columns all come from SysProgramDO; JPQL must name it
 * SYS_PROGRAM.
 */
package com.alrivex.datamodel.program;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.program.data.SysProgramDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What 项目信息
 */
@Entity(name="SYS_PROGRAM")
@Table(name="SYS_PROGRAM", schema = "", catalog = "")
public class SysProgram extends SysProgramDO implements IPO, Serializable {

    /**
     * Kept for JPA, which creates entities through a no-argument constructor.
     */
    public SysProgram() {

    }

    @Override
    public void validatePO(int mode) throws BusinessException {

    }

}
