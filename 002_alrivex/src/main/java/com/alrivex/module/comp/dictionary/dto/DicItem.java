/*
 * Holds one dictionary entry for display, with two independent key/label pairs (code/name and
 * value/text) and an image name. Nothing copies one pair into the other, so a pair the caller
 * never sets stays null.
 */
package com.alrivex.module.comp.dictionary.dto;

import com.alrivex.module.comp.base.IDTO;

/**
 * @see 数据字典项：页面下拉框与表格列按 code/name 或 value/text 取值，image 为图标
 */
public class DicItem implements IDTO {

	private String code;

	private String name;

	private String value;

	private String text;

	private String image;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
