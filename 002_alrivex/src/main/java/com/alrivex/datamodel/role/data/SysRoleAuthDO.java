/*
 * Maps a role permission row that links a role number to an action id, together with a
 * default-binding flag, an optional domain node, a permission dataset and a remark. As a mapped
 * superclass extending BaseSysDO, it has no table of its own, and the SysRoleAuth entity inherits
 * these columns into SYS_ROLE_AUTH. The accessors check nothing. The nullable=false columns (key,
 * roleNo, actionId) are limits set only in the mapping.
 */
package com.alrivex.datamodel.role.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class SysRoleAuthDO extends BaseSysDO {

    /**
     * 角色权限主键(角色权限表)
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ROLEAUTHID", unique = false, nullable = false, insertable = true, updatable = true, length = 32)
    private String roleAuthId;
    /**
     * 角色编号
     */
    @Column(name = "ROLENO", unique = false, nullable = false, insertable = true, updatable = true, length = 32)
    private String roleNo;
    /**
     * 功能编号(操作编号)
     */
    @Column(name = "ACTIONID", unique = false, nullable = false, insertable = true, updatable = true, length = 32)
    private String actionId;
    /**
     * 默认绑定
     * 1-默认绑定
     * 0-默认不绑定
     */
    @Column(name = "DEFAULTBOUND", unique = false, nullable = true, insertable = true, updatable = true, length = 2)
    private String defaultBound;

    /**
     * 所属域节点,为空时表示所属公司节点
     */
    @Column(name = "COORDINATENO", unique = false, nullable = true, insertable = true, updatable = true, length = 32)
    private String coordinateNo;
    
    /**
     * 权限数据集(等同表主键)
     */
    @Column(name = "DATASETID", unique = false, nullable = true, insertable = true, updatable = true, length = 32)
    private String datasetId;
    
    /**
     * 说明 
     */
    @Column(name = "REMARK", unique = false, nullable = true, insertable = true, updatable = true, length = 256)
    private String remark;

    /**
     * Hibernate's uuid generator fills this key on persist with 32 hex characters, which fit the
     * length-32 column, so a new row can leave it null.
     */
    public String getRoleAuthId() {
        return roleAuthId;
    }

    public void setRoleAuthId(String roleAuthId) {
        this.roleAuthId = roleAuthId;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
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

    /**
     * Holds "1" for bound by default and "0" for not bound, stored as text rather than a boolean.
     * The column also allows null.
     */
    public String getDefaultBound() {
        return defaultBound;
    }

    public void setDefaultBound(String defaultBound) {
        this.defaultBound = defaultBound;
    }

    /**
     * A null value means the permission belongs to the company node rather than to a specific
     * domain node.
     */
    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

	/**
	 * This optional dataset link has the same length of 32 as the role and action ids. A null
	 * value leaves the permission without a dataset.
	 */
	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		this.datasetId = datasetId;
	}
    
    
}
