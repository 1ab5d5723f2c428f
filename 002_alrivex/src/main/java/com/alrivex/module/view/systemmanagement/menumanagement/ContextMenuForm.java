/*
 * Carries the sql that selects menus for a quick-menu assignment, together with displayFlag and
 * exceptParent. All three are plain strings with no logic.
 */
package com.alrivex.module.view.systemmanagement.menumanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 快捷菜单分配表单
 */
public class ContextMenuForm extends BaseForm {

	/** 选中菜单的查询sql */
	private String sql;

	/** 显示标记，为空时按 1 */
	private String displayFlag;

	/** 0 时排除父级菜单 */
	private String exceptParent;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * Returns null or empty exactly as given; the default of 1 described on the field is not
	 * applied in this class.
	 */
	public String getDisplayFlag() {
		return displayFlag;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public String getExceptParent() {
		return exceptParent;
	}

	public void setExceptParent(String exceptParent) {
		this.exceptParent = exceptParent;
	}
}
