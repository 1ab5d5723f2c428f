/*
 * JPA entity mapped to table SYS_ROLE_ASSIGN, with its fields inherited from SysRoleAssignDO.
 * Queries refer to it by the entity name SYS_ROLE_ASSIGN.
 */
package com.alrivex.datamodel.role;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.role.data.SysRoleAssignDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_ROLE_ASSIGN")
@Table(name = "SYS_ROLE_ASSIGN", schema = "", catalog = "")
public class SysRoleAssign extends SysRoleAssignDO implements IPO, Serializable {



    /**
     * Nothing is checked here, so any mode value is accepted without throwing.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }



}
