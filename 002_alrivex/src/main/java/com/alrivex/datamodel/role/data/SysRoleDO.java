package com.alrivex.datamodel.role.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 角色
 */
@MappedSuperclass
public class SysRoleDO {

    /**
     * 角色编号
     */
    @Id
    @Column(name = "ROLENO", nullable = false, length = 32)
    private String roleNo;

    /**
     * 有效标识：1-有效
     */
    @Column(name = "VALID", nullable = true, length = 2)
    private String valid;

    public String getRoleNo() {
        return roleNo;
    }

    /**
     * No generator: the role number is entered by the user and keys the row.
     */
    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
