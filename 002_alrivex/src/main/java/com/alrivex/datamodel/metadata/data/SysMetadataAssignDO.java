/*
 * Column set for one metadata assignment row, kept in a mapped superclass so that the
 * SysMetadataAssign entity inherits the mapping. Hibernate's uuid generator fills the key with a
 * 32-character hex string on save, which matches the key column length of 32. The metadataNo
 * column has the same name and length as the key in SysMetadataCfgDO, so any metadata number from
 * there fits here. The accessors store and return values as given, with no null or length checks.
 */
package com.alrivex.datamodel.metadata.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Not an entity itself; only subclasses get a table. Besides the key, metadataNo, boundType and
 * boundTypeName are mapped NOT NULL, so a row needs all three set before insert.
 */
@MappedSuperclass
public class SysMetadataAssignDO {


    /**
     * 元数据关系编号
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ASSIGNID", nullable = false, length = 32)
    private String assignId;

    /**
     * 元数据编号
     */
    @Column(name = "METADATANO", nullable = false, length = 32)
    private String metadataNo;
    /**
     * 程序编号
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;
    /**
     *主键编号
     */
    @Column(name = "KEYNO", nullable = true, length = 32)
    private String keyNo;
    /**
     * 主键类型
     */
    @Column(name = "KEYTYPE", nullable = true, length = 2)
    private String keyType;
    /**
     *主键名称
     */
    @Column(name = "KEYNAME", nullable = true, length = 128)
    private String keyName;
    /**
     * 操作属性
     */
    @Column(name = "BOUNDTYPE", nullable = false, length = 2)
    private String boundType;
    /**
     * 操作属性名称
     */
    @Column(name = "BOUNDTYPENAME", nullable = false, length = 32)
    private String boundTypeName;

    public String getAssignId() {
        return assignId;
    }

    /**
     * For new rows the generator supplies this value on save; at most 32 characters fit the
     * column.
     */
    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getMetadataNo() {
        return metadataNo;
    }

    public void setMetadataNo(String metadataNo) {
        this.metadataNo = metadataNo;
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

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyType() {
        return keyType;
    }

    /**
     * The column allows at most 2 characters, and the meaning of the codes is not defined in this
     * class.
     */
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getBoundType() {
        return boundType;
    }

    public void setBoundType(String boundType) {
        this.boundType = boundType;
    }

    public String getBoundTypeName() {
        return boundTypeName;
    }

    public void setBoundTypeName(String boundTypeName) {
        this.boundTypeName = boundTypeName;
    }
}
