/*
 * Form bean for one column entry of an import model, identified by impListId and tied to its
 * parent model through impNo. It carries the column name and display label, a sort position, check
 * and nullability flags, size and format settings, and metadata and dictionary references.
 * ImpManagementController binds it from request parameters or a JSON body and copies it to and
 * from ImpListDTO with BeanHelper, and no validation or conversion happens in this class.
 */
package com.alrivex.module.view.systemmanagement.impmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class ImpListForm extends BaseForm{
	
	/**
	 * initImpMceInfo loads an existing column entry only when this id is non-empty; otherwise the
	 * page opens for a new entry.
	 */
	private String impListId;
	private String impNo;
	private String columnName;
	private String dispName;
	/**
	 * A primitive int, so when the request does not supply it the value stays 0 rather than null.
	 */
	private int orderby;
	private String fldSorting;
	private String isCheck;
	/**
	 * The size limits are held as strings; any numeric parsing or range checking has to happen
	 * outside this form.
	 */
	private String minSize;
	private String maxSize;
	private String intSize;
	private String decimalSize;
	private String dateFormat;
	private String idFormat;
	/**
	 * Kept as a string flag like isCheck, so its accepted values are whatever the page and service
	 * agree on.
	 */
	private String nullAble;
	private String metadataNo;
	private String dicId;
	private String dicImpType;

	public String getImpListId() {
		return impListId;
	}

	public void setImpListId(String impListId) {
		this.impListId = impListId;
	}

	public String getImpNo() {
		return impNo;
	}

	public void setImpNo(String impNo) {
		this.impNo = impNo;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDispName() {
		return dispName;
	}

	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	public int getOrderby() {
		return orderby;
	}

	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}

	public String getFldSorting() {
		return fldSorting;
	}

	public void setFldSorting(String fldSorting) {
		this.fldSorting = fldSorting;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getMinSize() {
		return minSize;
	}

	public void setMinSize(String minSize) {
		this.minSize = minSize;
	}

	public String getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(String maxSize) {
		this.maxSize = maxSize;
	}

	public String getIntSize() {
		return intSize;
	}

	public void setIntSize(String intSize) {
		this.intSize = intSize;
	}

	public String getDecimalSize() {
		return decimalSize;
	}

	public void setDecimalSize(String decimalSize) {
		this.decimalSize = decimalSize;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getIdFormat() {
		return idFormat;
	}

	public void setIdFormat(String idFormat) {
		this.idFormat = idFormat;
	}

	public String getNullAble() {
		return nullAble;
	}

	public void setNullAble(String nullAble) {
		this.nullAble = nullAble;
	}

	public String getMetadataNo() {
		return metadataNo;
	}

	public void setMetadataNo(String metadataNo) {
		this.metadataNo = metadataNo;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getDicImpType() {
		return dicImpType;
	}

	public void setDicImpType(String dicImpType) {
		this.dicImpType = dicImpType;
	}
}
