/*
 * Declares the stored fields of an import definition as a mapped superclass, so they become
 * columns in the table of whichever entity extends it; for SysImp that table is SYS_IMP. Because
 * @Id sits on a field, JPA reads and writes the fields directly, and the accessors below are plain
 * Java getters and setters with no checks of their own.
 */
package com.alrivex.datamodel.imp.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 类SysImpDO.java <br>
 * 描述:数据对象:导入管理
 */
@MappedSuperclass
public class SysImpDO implements Serializable {
	// 导入编号:主键
	@Id
	@Column(name = "IMPNO", nullable = false, length = 32)
	private String impNo;
	// 导入名称
	@Column(name = "IMPNAME", nullable = false, length = 64)
	private String impName;
	// 导入类型
	@Column(name = "IMPTYPE", length = 2, nullable = true)
	private String impType;
	// 导入模式
	@Column(name = "IMPSCHEMA", length = 32, nullable = true)
	private String impSchema;
	// 导入表名
	@Column(name = "IMPTABLE", length = 64, nullable = true)
	private String impTable;
	// 导入主键:以一个或者多个字段作为主键
	@Column(name = "IMPKEYS", nullable = true, length = 256)
	private String impKeys;
	// 备注
	@Column(name = "REMARK", nullable = true, length = 256)
	private String remark;
	// 扩展字段1
	@Column(name = "IMPEXTENSION1", nullable = true, length = 128)
	private String impExtension1;
	// 扩展字段2
	@Column(name = "IMPEXTENSION2", nullable = true, length = 128)
	private String impExtension2;
	/**
	 * An optional value of up to 64 characters; unlike impNo and impName, it may be null when the
	 * row is saved.
	 */
	@Column(name = "DIRNO", nullable = true, length = 64)
	private String dirNo;

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getImpNo() {
		return impNo;
	}

	/**
	 * No generator is declared for impNo, so a non-null key of at most 32 characters must be set
	 * here before the entity is persisted.
	 */
	public void setImpNo(String impNo) {
		this.impNo = impNo;
	}

	public String getImpName() {
		return impName;
	}

	/**
	 * impName is non-nullable, so it also needs a value before saving, at most 64 characters long.
	 */
	public void setImpName(String impName) {
		this.impName = impName;
	}

	public String getImpType() {
		return impType;
	}

	public void setImpType(String impType) {
		this.impType = impType;
	}

	public String getImpSchema() {
		return impSchema;
	}

	public void setImpSchema(String impSchema) {
		this.impSchema = impSchema;
	}

	public String getImpTable() {
		return impTable;
	}

	public void setImpTable(String impTable) {
		this.impTable = impTable;
	}

	public String getImpKeys() {
		return impKeys;
	}

	public void setImpKeys(String impKeys) {
		this.impKeys = impKeys;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImpExtension1() {
		return impExtension1;
	}

	public void setImpExtension1(String impExtension1) {
		this.impExtension1 = impExtension1;
	}

	public String getImpExtension2() {
		return impExtension2;
	}

	public void setImpExtension2(String impExtension2) {
		this.impExtension2 = impExtension2;
	}

}
