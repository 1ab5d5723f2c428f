/*
 * Composite key for a group membership, made of the same GROUPNO and USERID columns that
 * SysUserGroupListDO marks with @Id. It is Serializable and compares by value, so two key objects
 * holding the same two strings are equal and hash alike.
 */
package com.alrivex.datamodel.usergroup.data;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;

/**
 * <pre>
 * 类描述：用户组成员表组合主键（用户组编号 + 用户ID）
 * </pre>
 */
public class SysUserGroupListPk implements Serializable {

    @Column(name = "GROUPNO", length = 32, nullable = false)
    private String groupNo;

    @Column(name = "USERID", length = 32, nullable = false)
    private String userId;

    /**
     * 构造函数
     */
    public SysUserGroupListPk() {
        // Leaves both fields null; they are then filled through the setters.
        super();
    }

    /**
     * @param groupNo
     *            用户组编号
     * @param userId
     *            用户ID
     */
    public SysUserGroupListPk(String groupNo, String userId) {
        super();
        this.groupNo = groupNo;
        this.userId = userId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Two keys are equal when both groupNo and userId match, nulls compared safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(obj instanceof SysUserGroupListPk)) {
            return false;
        }
        SysUserGroupListPk pk = (SysUserGroupListPk) obj;
        return Objects.equals(this.groupNo, pk.groupNo) && Objects.equals(this.userId, pk.userId);
    }

    @Override
    public int hashCode() {
        // Adds the two hashes, counting null as 0, which keeps equal keys at equal hashes. Swapped
        // values such as ("A","B") and ("B","A") hash alike while not being equal.
        return Objects.hashCode(this.groupNo) + Objects.hashCode(this.userId);
    }
}
