/*
 * Holds the column mapping for a dictionary header, inherited by the DictionaryCfg entity. Its key
 * DICID is not generated, so callers must supply it.
 */
package com.alrivex.datamodel.dictionary.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * <pre>
 * 类描述：字典header信息实体
 * </pre>
 */
@MappedSuperclass
public class DictionaryCfgDO {

	/**
	 * The id has no generator, so it must be set before saving. Dictionary entries reference it
	 * through the DICID column.
	 */
	@Id
	@Column(name = "DICID", length = 32, nullable = false)
	private String dicId;
	
	@Column(name = "DICNAME", length = 128, nullable = false)
	private String dicName;
	
	/**
	 * The dictionary type is a required code of at most 2 characters.
	 */
	@Column(name = "DICTYPE", length = 2, nullable = false)
	private String dicType;
	/**
	 * The load type is likewise a required code of up to 2 characters.
	 */
	@Column(name = "LOADTYPE", length = 2, nullable = false)
	private String loadType;
	/**
	 * The query number is optional, up to 32 characters.
	 */
	@Column(name = "QUERYNO", nullable = true, length = 32)
	private String queryNo;
	@Column(name = "REMARK", nullable = true, length = 256)
	private String remark;
	/**
	 * The directory number is nullable and holds at most 32 characters.
	 */
	@Column(name = "DIRNO", length = 32, nullable = true)
	private String dirNo;

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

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

	public String getDicType() {
		return dicType;
	}

	public void setDicType(String dicType) {
		this.dicType = dicType;
	}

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

	public String getLoadType() {
		return loadType;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}
}
