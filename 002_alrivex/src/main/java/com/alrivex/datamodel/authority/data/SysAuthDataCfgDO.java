/*
 * Holds the column mappings for a data-authorization field record as a JPA mapped superclass, so
 * the SysAuthDataCfg entity inherits them and this class has no table of its own. The key is
 * generated on persist, and every other column is an optional string passed through plain getters
 * and setters.
 */
package com.alrivex.datamodel.authority.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Description: 数据授权字段<br>
 */
@MappedSuperclass
public class SysAuthDataCfgDO extends BaseSysDO {
    /**
     * Hibernate's uuid strategy fills this key with a 32-character hex string when the row is
     * first persisted, which exactly fits the 32-length column.
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AUTHDATACFGID", nullable = false, length = 32)
    private String authDataCfgId;

    /**
     * Held as a plain string rather than a mapped relation, so nothing here loads or checks the
     * row it names; the same holds for assignId and datasetId.
     */
    @Column(name = "ROLEAUTHID", nullable = true, length = 32)
    private String roleAuthId;

    @Column(name = "ASSIGNID", nullable = true, length = 32)
    private String assignId;

    @Column(name = "COORDINATENO", nullable = true, length = 32)
    private String coordinateNo;

    @Column(name = "DATASETID", nullable = true, length = 32)
    private String datasetId;

    @Column(name = "REMARK", nullable = true, length = 256)
    private String remark;

    public String getAuthDataCfgId() {
        return authDataCfgId;
    }

    public void setAuthDataCfgId(String authDataCfgId) {
        this.authDataCfgId = authDataCfgId;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

    public String getRoleAuthId() {
        return roleAuthId;
    }

    public void setRoleAuthId(String roleAuthId) {
        this.roleAuthId = roleAuthId;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }
}
