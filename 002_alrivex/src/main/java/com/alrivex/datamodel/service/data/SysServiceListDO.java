/*
 * Maps the columns of a method row as a JPA mapped superclass: an entity subclass supplies the
 * table, and these three fields and their column rules are inherited. BUSINESSLISTID is the key
 * and is produced by Hibernate's uuid generator, while BUSINESSCFGID and METHOD both accept null.
 */
package com.alrivex.datamodel.service.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 接口方法：服务（BUSINESSCFGID）下的方法（METHOD）。
 */
@MappedSuperclass
public class SysServiceListDO {

    /**
     * 方法ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "BUSINESSLISTID", nullable = false, length = 32)
    private String businessListId;

    /**
     * 服务ID（SYS_SERVICE_CFG）
     */
    @Column(name = "BUSINESSCFGID", nullable = true, length = 32)
    private String businessCfgId;

    /**
     * 方法名
     */
    @Column(name = "METHOD", nullable = true, length = 64)
    private String method;

    public String getBusinessListId() {
        return businessListId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setBusinessListId(String businessListId) {
        this.businessListId = businessListId;
    }

    /**
     * BUSINESSCFGID allows null and up to 32 characters, the same width as the generated
     * BUSINESSLISTID.
     */
    public String getBusinessCfgId() {
        return businessCfgId;
    }

    public void setBusinessCfgId(String businessCfgId) {
        this.businessCfgId = businessCfgId;
    }

    /**
     * The METHOD column is limited to 64 characters.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
