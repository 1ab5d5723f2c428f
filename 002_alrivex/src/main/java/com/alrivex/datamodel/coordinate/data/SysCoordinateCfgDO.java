/*
 * Declares the columns of a coordinate-system row keyed by COORDINATENO, plus a nullable owning
 * program, name and remark. It does not extend BaseSysDO, so these rows carry no audit or validity
 * columns. Axes in SysCoordinateListDO point here through the same string value.
 */
package com.alrivex.datamodel.coordinate.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 坐标体系：数据权限按坐标体系下的坐标轴划分。
 */
@MappedSuperclass
public class SysCoordinateCfgDO {

    /**
     * 坐标体系编号
     */
    @Id
    @Column(name = "COORDINATENO", nullable = false, length = 32)
    private String coordinateNo;

    /**
     * 所属程序
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    /**
     * 坐标体系名称
     */
    @Column(name = "COORDINATENAME", nullable = true, length = 64)
    private String coordinateName;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    public String getCoordinateNo() {
        // Axes store this same string in their coordinateNo without a mapped association, so
        // renumbering a coordinate system leaves those axes holding the old value.
        return coordinateNo;
    }

    /**
     * No generator: the number is entered by the user and also keys the row.
     */
    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        // Nullable, so a coordinate system can be saved without an owning program.
        this.programNo = programNo;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
