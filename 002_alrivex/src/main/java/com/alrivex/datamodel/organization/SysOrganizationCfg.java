/*
 * Maps SYS_ORGANIZATION_CFG as a JPA entity built on SysOrganizationCfgDO, with a unique
 * constraint on the ORGNO column; JPA applies that constraint only when it generates the schema,
 * and the database then refuses a second row with the same ORGNO.
 */
package com.alrivex.datamodel.organization;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * @What 系统组织代码
 */
@Entity(name="SYS_ORGANIZATION_CFG")
@Table(name="SYS_ORGANIZATION_CFG", schema = "", catalog = "", uniqueConstraints = {
        @UniqueConstraint(columnNames={"ORGNO"})
})
public class SysOrganizationCfg extends SysOrganizationCfgDO implements IPO, Serializable {

    public SysOrganizationCfg() {

    }

    @Override
    public void validatePO(int mode) throws BusinessException {

    }
}
