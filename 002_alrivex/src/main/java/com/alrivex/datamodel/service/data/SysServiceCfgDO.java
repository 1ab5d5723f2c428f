/*
 * Maps one service that a subsystem offers, with a generated id, a service number and the
 * subsystem code, as a JPA mapped superclass. Its BUSINESSCFGID is the value that service
 * assignment rows store to point at it.
 */
package com.alrivex.datamodel.service.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 接口服务：子系统（PROGRAMNO）对外提供的服务（BUSINESSNO）。
 */
@MappedSuperclass
public class SysServiceCfgDO {

    /**
     * 服务ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "BUSINESSCFGID", nullable = false, length = 32)
    private String businessCfgId;

    /**
     * 服务号
     */
    @Column(name = "BUSINESSNO", nullable = true, length = 32)
    private String businessNo;

    /**
     * 子系统编码
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    public String getBusinessCfgId() {
        return businessCfgId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setBusinessCfgId(String businessCfgId) {
        this.businessCfgId = businessCfgId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    /**
     * BUSINESSNO and PROGRAMNO are both nullable and have no unique constraint in the mapping. The
     * same number can therefore appear under several subsystems, or twice under one.
     */
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }
}
