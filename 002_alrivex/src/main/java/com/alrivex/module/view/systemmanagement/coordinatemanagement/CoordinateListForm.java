/*
 * Form for one axis of a coordinate system. It is keyed by axisId, points at its coordinate system
 * through coordinateNo, and carries default value, default-value expression, inheritance flag,
 * axis-set URL, axis-set function and remark, all as strings. The coordinate controller copies it
 * to and from CoordinateListDTO through BeanHelper, and uses its own map as the model of the axis
 * page.
 */
package com.alrivex.module.view.systemmanagement.coordinatemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class CoordinateListForm extends BaseForm {
    /**
     *主键(UUID)
     */
    private String axisId;

    /**
     * 轴名称
     */
    private String axisName;

    /**
     * 坐标体系编号
     */
    private String coordinateNo;

    /**
     * 业务字段解析_编号
     */
    private String metadataNo;

    /**
     * 默认值
     */
    private String defaultValue;

    /**
     * 默认值表达式
     */
    private String expValue;

    /**
     * 是否继承(N:不继承,Y:继承)
     */
    private String isInheritance;

    /**
     * 轴设定地址
     */
    private String axisSetUrl;

    /**
     * 轴设定function
     */
    private String axisSetFunction;

    /**
     * 备注
     */
    private String remark;

    /**
     * axisId is the key loadCoordinateAxis passes to the service; save and delete send the whole
     * form instead.
     */
    public String getAxisId() {
        return axisId;
    }

    public void setAxisId(String axisId) {
        this.axisId = axisId;
    }

    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

    public String getMetadataNo() {
        return metadataNo;
    }

    public void setMetadataNo(String metadataNo) {
        this.metadataNo = metadataNo;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    /**
     * The field is documented as "Y" or "N", but any string is stored here without checking.
     */
    public String getIsInheritance() {
        return isInheritance;
    }

    public void setIsInheritance(String isInheritance) {
        this.isInheritance = isInheritance;
    }

    public String getAxisSetUrl() {
        return axisSetUrl;
    }

    public void setAxisSetUrl(String axisSetUrl) {
        this.axisSetUrl = axisSetUrl;
    }

    public String getAxisSetFunction() {
        return axisSetFunction;
    }

    public void setAxisSetFunction(String axisSetFunction) {
        this.axisSetFunction = axisSetFunction;
    }

    /**
     * axisName has no special handling here; it travels with the other properties in both copy
     * directions.
     */
    public String getAxisName() {
        return axisName;
    }

    public void setAxisName(String axisName) {
        this.axisName = axisName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
