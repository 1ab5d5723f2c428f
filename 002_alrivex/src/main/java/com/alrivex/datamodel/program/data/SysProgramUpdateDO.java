/*
 * Maps one uploaded update file for a subsystem version as a JPA mapped superclass, keeping the
 * file bytes in a LOB column beside the file name, version and publish flag. The id is generated,
 * while PROGRAMNO is a required plain string that ties several version rows to one subsystem.
 */
package com.alrivex.datamodel.program.data;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * @What 升级日志：子系统（PROGRAMNO）各版本的升级文件，PUBLISHFLAG 为 1 的版本可下载。
 */
@MappedSuperclass
public class SysProgramUpdateDO {

    /**
     * 升级ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "UPDATEID", nullable = false, length = 32)
    private String updateId;

    /**
     * 子系统编码
     */
    @Column(name = "PROGRAMNO", nullable = false, length = 32)
    private String programNo;

    /**
     * 版本号
     */
    @Column(name = "VERSION", nullable = true, length = 32)
    private String version;

    /**
     * 发布标识：1-已发布
     */
    @Column(name = "PUBLISHFLAG", nullable = true, length = 1)
    private String publishFlag;

    /**
     * 升级文件名
     */
    @Column(name = "UPDATEFILENAME", nullable = true, length = 256)
    private String updateFileName;

    /**
     * 升级文件
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "UPDATEFILE", nullable = true)
    private byte[] updateFile;

    public String getUpdateId() {
        return updateId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getVersion() {
        return version;
    }

    /**
     * VERSION is free text, so comparing "1.10" and "1.9" as strings puts "1.10" first. Ordering
     * versions needs parsing.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getUpdateFileName() {
        return updateFileName;
    }

    public void setUpdateFileName(String updateFileName) {
        this.updateFileName = updateFileName;
    }

    /**
     * Returns the held array itself, not a copy, so changes made by the caller alter this object's
     * file. LAZY fetch is only a hint to the provider, so the bytes may still be loaded with the
     * row.
     */
    public byte[] getUpdateFile() {
        return updateFile;
    }

    public void setUpdateFile(byte[] updateFile) {
        this.updateFile = updateFile;
    }
}
