package com.alrivex.datamodel.dir.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 目录：DIRNO 与 DIRTYPE 一起唯一（见 SysDir 的唯一约束）。
 */
@MappedSuperclass
public class SysDirDO {

    /**
     * 目录ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "DIRID", nullable = false, length = 32)
    private String dirId;

    /**
     * 目录编号
     */
    @Column(name = "DIRNO", nullable = false, length = 32)
    private String dirNo;

    /**
     * 目录类型
     */
    @Column(name = "DIRTYPE", nullable = false, length = 32)
    private String dirType;

    public String getDirId() {
        return dirId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }

    public String getDirType() {
        return dirType;
    }

    public void setDirType(String dirType) {
        this.dirType = dirType;
    }
}
