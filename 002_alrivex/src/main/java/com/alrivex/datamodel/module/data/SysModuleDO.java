/*
 * Column set for one module row, held in a mapped superclass that SysModule inherits. The
 * surrogate key moduleId comes from Hibernate's 32-character uuid generator, while moduleNo is a
 * separate number. supModuleNo has the same length as moduleNo, so it can hold any moduleNo value.
 */
package com.alrivex.datamodel.module.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Besides the key, only programNo, moduleNo and moduleName are mapped NOT NULL. Nothing here marks
 * moduleNo unique, so this mapping does not reject duplicates.
 */
@MappedSuperclass
public class SysModuleDO extends BaseSysDO {

    /**
     * 模块ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "MODULEID", nullable = false, length = 32)
    private String moduleId;

    /**
     * 程序代码
     */
    @Column(name = "PROGRAMNO", nullable = false, length = 32)
    private String programNo;

    /**
     * 模块编号
     */
    @Column(name = "MODULENO", nullable = false, length = 32)
    private String moduleNo;
    /**
     * 上级模块编码
     */
    @Column(name = "SUPMODULENO", nullable = true, length = 32)
    private String supModuleNo;
    /**
     * 模块名称
     */
    @Column(name = "MODULENAME", nullable = false, length = 256)
    private String moduleName;
    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;
    /**
     * 排序编号
     */
    @Column(name = "ORDERBY", nullable = true, length = 8)
    private Integer orderBy;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getSupModuleNo() {
        return supModuleNo;
    }

    /**
     * Null is allowed, so a module may have no upper module number; nothing checks that the value
     * names an existing module.
     */
    public void setSupModuleNo(String supModuleNo) {
        this.supModuleNo = supModuleNo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Integer, so ordering is numeric (2 before 10) and a missing value is null; unboxing that
     * null to int throws NullPointerException.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
