/*
 * JPA entity mapped to table SYS_USER_SERVICE, with fields from SysUserServiceDO. Queries name it
 * SYS_USER_SERVICE.
 */
package com.alrivex.datamodel.user;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_USER_SERVICE")
@Table(name = "SYS_USER_SERVICE", schema = "", catalog = "")
public class SysUserService extends SysUserServiceDO implements IPO, Serializable {




    /**
     * No checks are made here, so any mode passes without an exception.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }

}
