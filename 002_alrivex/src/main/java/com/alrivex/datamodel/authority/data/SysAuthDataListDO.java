/*
 * Declares the mapped columns of one data-authorization detail row; an entity subclass supplies
 * the table. The key AUTHDATALISTID comes from Hibernate's uuid generator when left unset.
 * AUTHDATACFGID is the only other non-nullable column; the others accept null. The setters only
 * assign, so no null or length check happens before the database sees the row.
 */
package com.alrivex.datamodel.authority.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 数据授权明细：一个数据授权字段（AUTHDATACFGID）下各坐标轴的授权值。
 */
@MappedSuperclass
public class SysAuthDataListDO {

    /**
     * 数据授权明细ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AUTHDATALISTID", nullable = false, length = 32)
    private String authDataListId;

    /**
     * 数据授权字段ID（SYS_AUTH_DATA_CFG）
     */
    @Column(name = "AUTHDATACFGID", nullable = false, length = 32)
    private String authDataCfgId;

    /**
     * 坐标轴ID（SYS_COORDINATE_LIST）
     */
    @Column(name = "AXISID", nullable = true, length = 32)
    private String axisId;

    /**
     * 数据名称
     */
    @Column(name = "DATANAME", nullable = true, length = 128)
    private String dataName;

    /**
     * 数据值
     */
    @Column(name = "DATAVALUE", nullable = true, length = 128)
    private String dataValue;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 256)
    private String remark;

    public String getAuthDataListId() {
        return authDataListId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setAuthDataListId(String authDataListId) {
        this.authDataListId = authDataListId;
    }

    public String getAuthDataCfgId() {
        return authDataCfgId;
    }

    public void setAuthDataCfgId(String authDataCfgId) {
        // Must be non-null before insert, because the column is declared nullable = false, but
        // this setter itself accepts null.
        this.authDataCfgId = authDataCfgId;
    }

    public String getAxisId() {
        return axisId;
    }

    public void setAxisId(String axisId) {
        // The column is nullable, so a detail row can be saved without naming an axis.
        this.axisId = axisId;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        // The column is declared with length 128; the value is not trimmed or checked here.
        this.dataValue = dataValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
