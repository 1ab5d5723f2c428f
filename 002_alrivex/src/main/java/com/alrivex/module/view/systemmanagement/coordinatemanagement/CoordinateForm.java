/*
 * Form for one coordinate system record, holding its number, owning program, name and remark as
 * strings with plain getters and setters. The coordinate controller binds it from requests and
 * copies its properties to and from CoordinateCfgDTO through BeanHelper for save, load and delete.
 */
package com.alrivex.module.view.systemmanagement.coordinatemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class CoordinateForm extends BaseForm {


    /**
     *坐标体系编号
     */
    private String coordinateNo;

    /**
     * 所属程序
     */
    private String programNo;

    /**
     * 所属名字
     */
    private String coordinateName;

    /**
     * 备注信息
     */
    private String remark;



    /**
     * coordinateNo is the value loadCoordinate passes to the service to look up a record.
     */
    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }
}
