/*
 * Declares the columns of a delegation configuration as a JPA mapped superclass that the
 * SysAuthDelegateCfg entity inherits. It records an authorizer id and an authorizee id, four
 * one-character flags and a start and end time; the generated key is its only required column.
 */
package com.alrivex.datamodel.authority.data;

import com.alrivex.datamodel.base.BaseSysDO;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Description: 授权委托配置<br>
 */
@MappedSuperclass
public class SysAuthDelegateCfgDO extends BaseSysDO {
    /**
     * Hibernate's uuid strategy fills this with a 32-character hex string on first persist;
     * SysAuthDelegateListDO has a required column of the same name, AUTHDELEGATECFGID, held there
     * as a plain string.
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AUTHDELEGATECFGID", nullable = false, length = 32)
    private String authDelegateCfgId;

    @Column(name = "AUTHDELEGATETYPE", nullable = true, length = 32)
    private String authDelegateType;

    /**
     * Both party columns are plain 32-length strings with no relation mapping, so nothing in this
     * class checks that they name existing rows or that they differ from each other.
     */
    @Column(name = "AUTHORIZER", nullable = true, length = 32)
    private String authorizer;

    @Column(name = "AUTHORIZEE", nullable = true, length = 32)
    private String authorizee;

    /**
     * The four flag columns each hold at most one character and may be null; their allowed values
     * are not checked in this class.
     */
    @Column(name = "RECYCLEFLAG", nullable = true, length = 1)
    private String recycleFlag;

    @Column(name = "APPROVEFLAG", nullable = true, length = 1)
    private String approveFlag;

    @Column(name = "DELEGATEFLAG", nullable = true, length = 1)
    private String delegateFlag;

    @Column(name = "AGREEFLAG", nullable = true, length = 1)
    private String agreeFlag;

    /**
     * The length attribute applies only to string columns, so it has no effect on these two Date
     * columns. No order between startTime and endTime is enforced here, and either may be null.
     */
    @Column(name = "STARTTIME", nullable = true, length = 32)
    private Date startTime;

    @Column(name = "ENDTIME", nullable = true, length = 32)
    private Date endTime;

    @Column(name = "REMARK", nullable = true, length = 256)
    private String remark;

    public String getAuthDelegateCfgId() {
        return authDelegateCfgId;
    }

    public void setAuthDelegateCfgId(String authDelegateCfgId) {
        this.authDelegateCfgId = authDelegateCfgId;
    }

    public String getAuthDelegateType() {
        return authDelegateType;
    }

    public void setAuthDelegateType(String authDelegateType) {
        this.authDelegateType = authDelegateType;
    }

    public String getAuthorizer() {
        return authorizer;
    }

    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    public String getAuthorizee() {
        return authorizee;
    }

    public void setAuthorizee(String authorizee) {
        this.authorizee = authorizee;
    }

    public String getRecycleFlag() {
        return recycleFlag;
    }

    public void setRecycleFlag(String recycleFlag) {
        this.recycleFlag = recycleFlag;
    }

    public String getApproveFlag() {
        return approveFlag;
    }

    public void setApproveFlag(String approveFlag) {
        this.approveFlag = approveFlag;
    }

    public String getDelegateFlag() {
        return delegateFlag;
    }

    public void setDelegateFlag(String delegateFlag) {
        this.delegateFlag = delegateFlag;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
