/*
 * Holds one user-group configuration row mapped from SYS_USER_GROUP_CFG columns, through plain
 * getters and setters with no logic between them. GROUPNO is the key and has no generator, so
 * callers must set groupNo before the row is saved. Besides the key, programNo and groupName are
 * marked nullable=false, and the setters do not check them.
 */
package com.alrivex.datamodel.usergroup.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/*
 * 使用JavaAnnotation获取表结构信息
 */

@MappedSuperclass
public class SysUserGroupCfgDO{
	/**
	 * 群组编号
	 */
	@Id @Column(name = "GROUPNO",nullable = false,length=32)
	private String groupNo;
	/**
	 * 程序编号
	 */
	@Column(name = "PROGRAMNO",nullable = false,length=32)
	private String programNo;
	/**
	 * 上级编号
	 */
	@Column(name = "SUPGROUPNO",nullable = true,length=32)
	private String supGroupNo;
	/**
	 * 群组名称
	 */
	@Column(name = "GROUPNAME",nullable = false,length=64)
	private String groupName;
	/**
	 * 备注
	 */
	@Column(name = "REMARK",nullable = true,length=512)
	private String remark;
	/**
	 * An optional column of up to 32 characters, read and written only through getDirNo and
	 * setDirNo.
	 */
	@Column(name = "DIRNO",nullable = true,length=32)
	private String dirNo;
	public String getGroupNo() {
		return groupNo;
	}
	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}
	/**
	 * May return null, since SUPGROUPNO is a nullable column.
	 */
	public String getSupGroupNo() {
		return supGroupNo;
	}
	public void setSupGroupNo(String supGroupNo) {
		this.supGroupNo = supGroupNo;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getProgramNo() {
		return programNo;
	}
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}
	public String getDirNo() {
		return dirNo;
	}
	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}
}
