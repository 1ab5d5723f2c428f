/*
 * Declares the columns of one axis row. Its key comes from Hibernate's uuid generator. The row
 * refers to its coordinate system through the required coordinateNo string. The other fields
 * describe how the axis value is obtained: a metadata number, a default, an expression, an
 * inheritance flag, a page address and a callback name. All of them are stored as plain strings
 * that nothing in this class interprets or validates.
 */
package com.alrivex.datamodel.coordinate.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 坐标轴：坐标体系（COORDINATENO）下的一个轴。
 */
@MappedSuperclass
public class SysCoordinateListDO {

    /**
     * 坐标轴ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AXISID", nullable = false, length = 32)
    private String axisId;

    /**
     * 坐标体系编号
     */
    @Column(name = "COORDINATENO", nullable = false, length = 32)
    private String coordinateNo;

    /**
     * 坐标轴名称
     */
    @Column(name = "AXISNAME", nullable = true, length = 64)
    private String axisName;

    /**
     * 元数据编号
     */
    @Column(name = "METADATANO", nullable = true, length = 32)
    private String metadataNo;

    /**
     * 默认值
     */
    @Column(name = "DEFAULTVALUE", nullable = true, length = 128)
    private String defaultValue;

    /**
     * 取值表达式
     */
    @Column(name = "EXPVALUE", nullable = true, length = 512)
    private String expValue;

    /**
     * 是否继承：1-是；0-否
     */
    @Column(name = "ISINHERITANCE", nullable = true, length = 1)
    private String isInheritance;

    /**
     * 坐标轴取值页面地址
     */
    @Column(name = "AXISSETURL", nullable = true, length = 512)
    private String axisSetUrl;

    /**
     * 坐标轴取值回调函数
     */
    @Column(name = "AXISSETFUNCTION", nullable = true, length = 128)
    private String axisSetFunction;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    public String getAxisId() {
        return axisId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setAxisId(String axisId) {
        this.axisId = axisId;
    }

    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        // Required, since the column is nullable = false. It is a plain string, so the referenced
        // coordinate system is neither loaded nor checked for existence.
        this.coordinateNo = coordinateNo;
    }

    public String getAxisName() {
        return axisName;
    }

    public void setAxisName(String axisName) {
        this.axisName = axisName;
    }

    public String getMetadataNo() {
        return metadataNo;
    }

    public void setMetadataNo(String metadataNo) {
        // Nullable, with declared length 32; it is stored as given, without lookup.
        this.metadataNo = metadataNo;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        // Kept as text, whatever the axis values look like; for example, a numeric default is
        // still stored as the string "10".
        this.defaultValue = defaultValue;
    }

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        // Stored verbatim, declared length 512; it is not parsed or evaluated here.
        this.expValue = expValue;
    }

    public String getIsInheritance() {
        return isInheritance;
    }

    public void setIsInheritance(String isInheritance) {
        // The column has length 1, and the documented values are "1" and "0". Any other string is
        // not rejected by this setter.
        this.isInheritance = isInheritance;
    }

    public String getAxisSetUrl() {
        return axisSetUrl;
    }

    public void setAxisSetUrl(String axisSetUrl) {
        // The page address is kept as text of declared length 512; it is not checked as a URL
        // here.
        this.axisSetUrl = axisSetUrl;
    }

    public String getAxisSetFunction() {
        return axisSetFunction;
    }

    public void setAxisSetFunction(String axisSetFunction) {
        // Only the callback's name is stored, with declared length 128; nothing here resolves or
        // calls it.
        this.axisSetFunction = axisSetFunction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
