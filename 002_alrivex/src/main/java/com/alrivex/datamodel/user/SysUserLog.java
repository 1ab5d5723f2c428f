/*
 * JPA entity for table SYS_USER_LOG, with its columns inherited from SysUserLogDO. It is queried
 * by the entity name SYS_USER_LOG.
 */
package com.alrivex.datamodel.user;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.user.data.SysUserLogDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_USER_LOG")
@Table(name = "SYS_USER_LOG", schema = "", catalog = "")
public class SysUserLog extends SysUserLogDO implements IPO, Serializable {



    /**
     * Nothing is checked here, so any mode is accepted without throwing.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后数据
    }

}
