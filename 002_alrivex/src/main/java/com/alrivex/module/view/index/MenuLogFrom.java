/*
 * Plain carrier for the menu number, name and URL sent when a menu is opened. Each value is stored
 * as given, with no check, and starts null.
 */
package com.alrivex.module.view.index;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 菜单日志表单：页面打开菜单时提交的菜单编号、名称和地址
 */
public class MenuLogFrom extends BaseForm {

	private String menuNo;

	private String menuName;

	private String menuUrl;

	public String getMenuNo() {
		return menuNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
