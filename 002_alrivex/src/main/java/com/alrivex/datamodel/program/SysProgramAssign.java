/*
 * Maps SYS_PROGRAM_ASSIGN as a JPA entity whose columns all come from SysProgramAssignDO; JPQL
 * must name it SYS_PROGRAM_ASSIGN.
 */
package com.alrivex.datamodel.program;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.program.data.SysProgramAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What 项目信息
 */
@Entity(name="SYS_PROGRAM_ASSIGN")
@Table(name="SYS_PROGRAM_ASSIGN", schema = "", catalog = "")
public class SysProgramAssign extends SysProgramAssignDO implements IPO, Serializable {

    /**
     * Kept for JPA, which needs a no-argument constructor to create entities when loading rows.
     */
    public SysProgramAssign() {

    }

    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
