/*
 * Maps a group membership row as a JPA mapped superclass whose columns an entity subclass
 * inherits. Both groupNo and userId carry @Id, so the pair together is the key. adminFlag, remark
 * and the two validity timestamps are optional columns.
 */
package com.alrivex.datamodel.usergroup.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 用户组成员：用户组（GROUPNO）与用户（USERID）的关系，主键见 SysUserGroupListPk。
 * VAILDDATESTART、VAILDDATEEND 为空时不限生效、失效时间。
 */
@MappedSuperclass
public class SysUserGroupListDO {

    /**
     * 用户组编号
     */
    @Id
    @Column(name = "GROUPNO", nullable = false, length = 32)
    private String groupNo;

    /**
     * 用户ID
     */
    @Id
    @Column(name = "USERID", nullable = false, length = 32)
    private String userId;

    /**
     * 组管理员标识：1-是；0-否
     */
    @Column(name = "ADMINFLAG", nullable = true, length = 1)
    private String adminFlag;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    /**
     * 生效时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "VAILDDATESTART", nullable = true)
    private Date vaildDateStart;

    /**
     * 失效时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "VAILDDATEEND", nullable = true)
    private Date vaildDateEnd;

    public String getGroupNo() {
        return groupNo;
    }

    /**
     * Part of the composite key on a NOT NULL column, so it has to be set, along with userId,
     * before the row is saved.
     */
    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdminFlag() {
        return adminFlag;
    }

    /**
     * The column is one character wide, which holds the single-digit 1/0 values.
     */
    public void setAdminFlag(String adminFlag) {
        this.adminFlag = adminFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Mapped as TIMESTAMP, so the time of day is stored as well as the date; vaildDateEnd is
     * mapped the same way.
     */
    public Date getVaildDateStart() {
        return vaildDateStart;
    }

    public void setVaildDateStart(Date vaildDateStart) {
        this.vaildDateStart = vaildDateStart;
    }

    public Date getVaildDateEnd() {
        return vaildDateEnd;
    }

    public void setVaildDateEnd(Date vaildDateEnd) {
        this.vaildDateEnd = vaildDateEnd;
    }
}
