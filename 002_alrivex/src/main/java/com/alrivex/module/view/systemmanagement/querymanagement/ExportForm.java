/*
 * Holds the values bound from a request for an export: a queryNo and queryWindow, an SQL string, a
 * file type, an export file name, two separator strings and a list of SysQueryListDO rows. It adds
 * only plain fields with pass-through accessors to BaseForm, so no value is checked, trimmed or
 * defaulted here, and any field the request leaves out stays null.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class ExportForm extends BaseForm{
	
	private String queryWindow;
	private String queryNo;
	private String sql ;
	private String fileType;
	private String expFileName;
	private String compart;
	private String lCompart;

	/**
	 * Starts null and is replaced as a whole by setSysQueryList; getSysQueryList returns that same
	 * list object, so changes made through it are seen by every other holder of the reference.
	 */
	private List<SysQueryListDO> sysQueryList =null;
	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public List<SysQueryListDO> getSysQueryList() {
		return sysQueryList;
	}

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public void setSysQueryList(List<SysQueryListDO> sysQueryList) {
		this.sysQueryList = sysQueryList;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getExpFileName() {
		return expFileName;
	}

	public void setExpFileName(String expFileName) {
		this.expFileName = expFileName;
	}

	public String getCompart() {
		return compart;
	}

	public void setCompart(String compart) {
		this.compart = compart;
	}

	/**
	 * The letter after get/set is lowercase, so JavaBeans introspection reports this property as
	 * lCompart, the same name as the field.
	 */
	public String getlCompart() {
		return lCompart;
	}

	public void setlCompart(String lCompart) {
		this.lCompart = lCompart;
	}

	
}
