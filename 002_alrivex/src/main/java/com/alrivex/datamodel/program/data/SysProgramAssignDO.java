/*
 * Maps one row that assigns a subsystem, by its PROGRAMNO code, to a user or a user group, as a
 * JPA mapped superclass that needs an @Entity subclass to get a table. It matches the menu and
 * role assignment rows column for column except for the assigned item. The classes share no
 * parent, though, so code for KEYNO, KEYTYPE and KEYNAME can be alike in shape but not shared by
 * type.
 */
package com.alrivex.datamodel.program.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 子系统分配：把子系统（PROGRAMNO）分配给用户或用户组。
 */
@MappedSuperclass
public class SysProgramAssignDO {

    /**
     * 分配ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ASSIGNID", nullable = false, length = 32)
    private String assignId;

    /**
     * 子系统编码
     */
    @Column(name = "PROGRAMNO", nullable = false, length = 32)
    private String programNo;

    /**
     * 分配对象编号（用户ID或用户组编号）
     */
    @Column(name = "KEYNO", nullable = true, length = 32)
    private String keyNo;

    /**
     * 分配对象类型：1-用户；2-用户组
     */
    @Column(name = "KEYTYPE", nullable = true, length = 2)
    private String keyType;

    /**
     * 分配对象名称
     */
    @Column(name = "KEYNAME", nullable = true, length = 128)
    private String keyName;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    public String getAssignId() {
        return assignId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getKeyNo() {
        return keyNo;
    }

    /**
     * KEYNO holds a user id when KEYTYPE is "1" and a group number when it is "2". The two are set
     * separately and nothing here keeps them consistent, so for example keyType "2" paired with a
     * user id is stored unchanged.
     */
    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
