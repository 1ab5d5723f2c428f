/*
 * JPA entity for table SYS_ROLE; its fields come from SysRoleDO. The entity name is also SYS_ROLE,
 * so JPQL must use that name rather than the class name.
 */
package com.alrivex.datamodel.role;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.role.data.SysRoleDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_ROLE")
@Table(name = "SYS_ROLE", schema = "", catalog = "")
public class SysRole extends SysRoleDO implements IPO, Serializable {



    /**
     * The body is empty, so every mode passes and no BusinessException is raised.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }


}
