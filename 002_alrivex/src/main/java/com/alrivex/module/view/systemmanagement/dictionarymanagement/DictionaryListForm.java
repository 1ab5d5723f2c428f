/*
 * Holds one dictionary item as edited on the page: the owning dictionary id, a code, a name with
 * four further name fields, an image name, a group and a sort order.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * @see 数据字典明细表单
 */
public class DictionaryListForm extends BaseForm {

	/** 字典编号 */
	private String dicId;

	/** 代码 */
	private String code;

	/** 名称 */
	private String name;

	/**
	 * name1 to name4 are separate optional strings alongside name; each starts null and is set
	 * independently.
	 */
	private String name1;

	private String name2;

	private String name3;

	private String name4;

	/** 图片 */
	private String imgName;

	/** 分组 */
	private String dicListGroup;

	/** 排序 */
	private Integer orderby;

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	/**
	 * The code is stored as given; nothing here checks that it is unique within dicId.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getName4() {
		return name4;
	}

	public void setName4(String name4) {
		this.name4 = name4;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getDicListGroup() {
		return dicListGroup;
	}

	public void setDicListGroup(String dicListGroup) {
		this.dicListGroup = dicListGroup;
	}

	/**
	 * orderby is an Integer, so it is null when unset, and code that sorts by it must handle null.
	 */
	public Integer getOrderby() {
		return orderby;
	}

	public void setOrderby(Integer orderby) {
		this.orderby = orderby;
	}
}
