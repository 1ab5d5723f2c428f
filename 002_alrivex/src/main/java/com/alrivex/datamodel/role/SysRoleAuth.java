/*
 * JPA entity on table SYS_ROLE_AUTH that takes its mapped fields and accessors from SysRoleAuthDO.
 * It is also named SYS_ROLE_AUTH for queries.
 */
package com.alrivex.datamodel.role;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.role.data.SysRoleAuthDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_ROLE_AUTH")
@Table(name = "SYS_ROLE_AUTH", schema = "", catalog = "")
public class SysRoleAuth extends SysRoleAuthDO implements IPO, Serializable {



    /**
     * The body is empty, so validation succeeds for every mode and never throws.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }


}
