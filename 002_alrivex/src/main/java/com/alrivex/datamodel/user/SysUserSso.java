/*
 * JPA entity for table SYS_USER_SSO, built on SysUserSsoDO. It is referred to as SYS_USER_SSO in
 * JPQL.
 */
package com.alrivex.datamodel.user;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.user.data.SysUserSsoDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SYS_USER_SSO")
@Table(name = "SYS_USER_SSO", schema = "", catalog = "")
public class SysUserSso extends SysUserSsoDO implements IPO, Serializable {

    /**
     * The body is empty, so every mode is accepted and nothing is thrown.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
        //根据表结构补充校验业务组装后的数据
    }

}
