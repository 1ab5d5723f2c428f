/*
 * Maps SYS_ORGANIZATION_LIST as a JPA entity whose columns all come from SysOrganizationListDO.
 */
package com.alrivex.datamodel.organization;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.organization.data.SysOrganizationListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @What (SYS_ORGANIZATION_LIST)组织权限
 */
@Entity(name="SYS_ORGANIZATION_LIST")
@Table(name="SYS_ORGANIZATION_LIST", schema = "", catalog = "")
public class SysOrganizationList extends SysOrganizationListDO implements IPO, Serializable {

    /**
     * JPA creates entities through a no-argument constructor, so this one must remain when other
     * constructors are added.
     */
    public SysOrganizationList() {

    }

    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
