/*
 * Works in both directions for a document list query. The caller fills the business key, type,
 * directory, filter, document types and paging, and the result comes back in documentList on the
 * same object. All members are plain accessors with no checks or defaults.
 */
package com.alrivex.module.comp.document.dto;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * 批量文档查询：按 keyType/keyNo（及文档类型、过滤类别、目录）分页查询业务所挂文档
 */
public class DocumentListDTO implements IDTO {

	/** 业务主键 */
	private String keyNo;

	/** 业务类型 */
	private String keyType;

	/** 目录编号 */
	private String dirNo;

	/** 过滤类别：img、video、url、all */
	private String filter;

	/** 文档类型 */
	private List<String> documentTypeList;

	/**
	 * Paging is held as text, so whoever runs the query has to parse pageIndex and pageSize; null
	 * or non-numeric values are not rejected here.
	 */
	private String pageIndex;

	private String pageSize;

	/** 查询结果 */
	private List<SysDocumentDO> documentList;

	public String getKeyNo() {
		return keyNo;
	}

	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public List<String> getDocumentTypeList() {
		return documentTypeList;
	}

	public void setDocumentTypeList(List<String> documentTypeList) {
		this.documentTypeList = documentTypeList;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this DTO.
	 */
	public List<SysDocumentDO> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(List<SysDocumentDO> documentList) {
		this.documentList = documentList;
	}
}
