/*
 * Declares the columns of one entry in a delegation's action list as a JPA mapped superclass
 * inherited by the SysAuthDelegateList entity; each entry pairs a delegation configuration id with
 * an action id.
 */
package com.alrivex.datamodel.authority.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Description: 授权委托列表<br>
 */
@MappedSuperclass
public class SysAuthDelegateListDO extends BaseSysDO {
    /**
     * Filled by Hibernate's uuid generator with a 32-character hex string on first persist.
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AUTHDELEGATELISTID", nullable = false, length = 32)
    private String authDelegateListId;

    /**
     * Matches the key column name of SysAuthDelegateCfgDO but is a plain string, not a mapped
     * association; it and actionId are declared not nullable, so both must be set before insert.
     */
    @Column(name = "AUTHDELEGATECFGID", nullable = false, length = 32)
    private String authDelegateCfgId;

    @Column(name = "ACTIONID", nullable = false, length = 32)
    private String actionId;

    @Column(name = "REMARK", nullable = true, length = 256)
    private String remark;

    public String getAuthDelegateListId() {
        return authDelegateListId;
    }

    public void setAuthDelegateListId(String authDelegateListId) {
        this.authDelegateListId = authDelegateListId;
    }

    public String getAuthDelegateCfgId() {
        return authDelegateCfgId;
    }

    public void setAuthDelegateCfgId(String authDelegateCfgId) {
        this.authDelegateCfgId = authDelegateCfgId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
