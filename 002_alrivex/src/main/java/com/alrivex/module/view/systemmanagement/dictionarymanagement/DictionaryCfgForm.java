/*
 * Holds one dictionary configuration as edited on the page: id, name, type, load type, query
 * number, remark and directory number. Each is a plain string stored without checks.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * @see 数据字典配置表单
 */
public class DictionaryCfgForm extends BaseForm {

	/** 字典编号 */
	private String dicId;

	/** 字典名称 */
	private String dicName;

	/** 字典类型：1 系统级字典 */
	private String dicType;

	/** 加载类型：1 启动加载 */
	private String loadType;

	/** 查询编号 */
	private String queryNo;

	/** 备注 */
	private String remark;

	/** 目录编号 */
	private String dirNo;

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	/**
	 * dicType and loadType are free text; this class does not restrict them to the codes listed in
	 * their field comments.
	 */
	public String getDicType() {
		return dicType;
	}

	public void setDicType(String dicType) {
		this.dicType = dicType;
	}

	public String getLoadType() {
		return loadType;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}

	/**
	 * queryNo is stored as text, with no check that it refers to an existing query.
	 */
	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}
}
