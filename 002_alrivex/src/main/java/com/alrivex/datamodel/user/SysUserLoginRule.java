/*
 * JPA entity on table SYS_USER_LOGIN_RULE that inherits its key and columns from
 * SysUserLoginRuleDO. SYS_USER_LOGIN_RULE is also its JPQL name.
 */
package com.alrivex.datamodel.user;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.user.data.SysUserLoginRuleDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_USER_LOGIN_RULE")
@Table(name = "SYS_USER_LOGIN_RULE", schema = "", catalog = "")
public class SysUserLoginRule extends SysUserLoginRuleDO implements IPO, Serializable {



    /**
     * The body is empty, so validation succeeds for every mode and raises no BusinessException.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据实体要求补充校验业务组装后的数据
    }

}
