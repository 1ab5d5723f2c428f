package com.alrivex.datamodel.base;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Description: 系统表公共字段（创建人、创建时间、修改人、修改时间、有效标识）<br>
 * BaseBO and DaoHelper fill the create columns when a BaseSysDO entity is inserted and the update
 * columns when it is updated, from the login bound to the current thread. This class declares no
 * key: every subclass declares its own, and the id scans of BaseBO/DaoHelper stop here.
 */
@MappedSuperclass
public class BaseSysDO {

    /**
     * 创建人ID
     */
    @Column(name = "CREATEUSERID", nullable = true, length = 32)
    private String createUserId;

    /**
     * 创建人姓名
     */
    @Column(name = "CREATEUSERNAME", nullable = true, length = 64)
    private String createUserName;

    /**
     * 创建时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATETIME", nullable = true)
    private Date createTime;

    /**
     * 修改人ID
     */
    @Column(name = "UPDATEUSERID", nullable = true, length = 32)
    private String updateUserId;

    /**
     * 修改人姓名
     */
    @Column(name = "UPDATEUSERNAME", nullable = true, length = 64)
    private String updateUserName;

    /**
     * 修改时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATETIME", nullable = true)
    private Date updateTime;

    /**
     * 有效标识：1-有效；0-无效
     */
    @Column(name = "VALID", nullable = true, length = 2)
    private String valid;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
