/*
 * Form bean for one import model's header record: its number, name, type, target schema and table,
 * key columns, remark, two extension values and a directory number. ImpManagementController binds
 * it from request parameters or a JSON body and copies it to and from ImpDTO with BeanHelper.
 */
package com.alrivex.module.view.systemmanagement.impmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class ImpForm extends BaseForm{
	/**
	 * The controller treats an empty impNo as a new model and a non-empty one as the id to load
	 * for editing.
	 */
	private String impNo;
	private String impName;
	private String impType;
	private String impSchema;
	private String impTable;
	private String impKeys;
	private String remark;
	private String impExtension1;
	private String impExtension2;
	private String dirNo; 
	
	public String getImpNo() {
		return impNo;
	}
	public void setImpNo(String impNo) {
		this.impNo = impNo;
	}
	public String getImpName() {
		return impName;
	}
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
	public String getDirNo() {
		return dirNo;
	}
	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}
	
	

}
