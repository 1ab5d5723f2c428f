/*
 * Declares, as a mapped superclass, the stored fields that describe one column of an import
 * definition; SysImpList places them on table SYS_IMPLIST. Each row names a source column and sets
 * how it is displayed and checked: length, integer and decimal digits, date and identity-number
 * format, nullability and dictionary. A row is tied to its import definition only by the impNo
 * string, and Hibernate generates the row's own key.
 */
package com.alrivex.datamodel.imp.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 类SysImpListDO.java <br>
 * 描述:数据对象:导入字段定义
 */
@MappedSuperclass
public class SysImpListDO implements Serializable {
	// 导入字段编号:主键
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "IMPLISTID", nullable = false, length = 32)
	private String impListId;
	// 导入编号[导入申明]
	@Column(name = "IMPNO", nullable = false, length = 32)
	private String impNo;
	// 字段名称
	@Column(name = "COLUMNNAME", nullable = false, length = 32)
	private String columnName;
	// 展现列名
	@Column(name = "DISPNAME", nullable = false, length = 64)
	private String dispName;
	// 排序
	@Column(name = "ORDERBY", nullable = true, length = 8)
	private int orderby;
	// 字段排序
	@Column(name = "FLDSORTING", nullable = true, length = 32)
	private String fldSorting;
	// 是否校验
	@Column(name = "ISCHECK", nullable = true, length = 1)
	private String isCheck;
	// 最小长度
	@Column(name = "MINSIZE", nullable = true, length = 5)
	private String minSize;
	// 最大长度
	@Column(name = "MAXSIZE", nullable = true, length = 5)
	private String maxSize;
	// 整数位
	@Column(name = "INTSIZE", nullable = true, length = 5)
	private String intSize;
	// 小数位
	@Column(name = "DECIMALSIZE", nullable = true, length = 5)
	private String decimalSize;
	// 日期格式
	@Column(name = "DATEFORMAT", nullable = true, length = 32)
	private String dateFormat;
	// 证件号格式
	@Column(name = "IDFORMAT", nullable = true, length = 2)
	private String idFormat;
	// 是否为空
	@Column(name = "NULLABLE", nullable = true, length = 1)
	private String nullAble;
	// 数据元编号
	@Column(name = "METADATANO", nullable = true, length = 32)
	private String metadataNo;
	// 字典编号
	@Column(name = "DICID", nullable = true, length = 32)
	private String dicId;
	// 字典类型
	@Column(name = "DICIMPTYPE", nullable = true, length = 32)
	private String dicImpType;
	public String getImpListId() {
		return impListId;
	}
	/**
	 * Usually left unset: on persist, Hibernate's uuid generator fills impListId with a
	 * 32-character hexadecimal string, which exactly fits the 32-character column.
	 */
	public void setImpListId(String impListId) {
		this.impListId = impListId;
	}
	public String getImpNo() {
		return impNo;
	}
	/**
	 * impNo is a plain column, not a JPA relationship, so the matching import record is found by
	 * value and is never loaded together with this row.
	 */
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
	/**
	 * orderby is a primitive int, so an object whose order was never set is saved as 0 rather than
	 * NULL, even though the column allows NULL.
	 */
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
	/**
	 * The size limits here and below are strings of up to five characters. Compared as text, "12"
	 * sorts before "9", so they must be converted to numbers before any numeric check.
	 */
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
	/**
	 * nullAble, like isCheck, holds at most one character.
	 */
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
