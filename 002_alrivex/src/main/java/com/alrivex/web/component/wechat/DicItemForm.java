/*
 * Carries dictionary lookup criteria (dictionary id, list group, language code) in, and the loaded
 * dictionary items back out, through plain getters and setters with no checks. The item list is
 * kept by reference, so the caller and the form share the same list.
 */
package com.alrivex.web.component.wechat;

import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 字典项查询表单：按字典编号、分组和语言加载字典项
 */
public class DicItemForm extends BaseForm {

	/** 字典编号 */
	private String dicId;

	/** 字典分组 */
	private String dicListGroup;

	/** 语言：1 为默认名称，2-5 为 name1-name4 */
	private String language;

	/** 字典项 */
	private List<DicItem> dicItemList;

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getDicListGroup() {
		return dicListGroup;
	}

	public void setDicListGroup(String dicListGroup) {
		this.dicListGroup = dicListGroup;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public List<DicItem> getDicItemList() {
		return dicItemList;
	}

	public void setDicItemList(List<DicItem> dicItemList) {
		this.dicItemList = dicItemList;
	}
}
