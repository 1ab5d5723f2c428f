/*
 * Typed accessors for sys_menu columns: name, pid, path, module number, sort, the is_show flag,
 * param and the linked menu item id.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysMenu<M extends BaseSysMenu<M>> extends EModel<M> {

	public void setName(java.lang.String name) {
		set("name", name);
	}
	
	public java.lang.String getName() {
		return get("name");
	}

	public void setPid(java.lang.Integer pid) {
		set("pid", pid);
	}
	
	public java.lang.Integer getPid() {
		return get("pid");
	}

	public void setPath(java.lang.String path) {
		set("path", path);
	}
	
	public java.lang.String getPath() {
		return get("path");
	}

	/**
	 * module_no is an Integer here as well as on sys_module, so the two values can be compared
	 * with equals.
	 */
	public void setModuleNo(java.lang.Integer moduleNo) {
		set("module_no", moduleNo);
	}
	
	public java.lang.Integer getModuleNo() {
		return get("module_no");
	}

	/**
	 * sort is null when it was never set; any code that sorts by it has to decide where nulls go.
	 */
	public void setSort(java.lang.Integer sort) {
		set("sort", sort);
	}
	
	public java.lang.Integer getSort() {
		return get("sort");
	}

	/**
	 * is_show is an Integer, not a Boolean; compare boxed values with equals, because == on
	 * Integer objects outside the small cached range compares identity.
	 */
	public void setIsShow(java.lang.Integer isShow) {
		set("is_show", isShow);
	}
	
	public java.lang.Integer getIsShow() {
		return get("is_show");
	}

	public void setParam(java.lang.String param) {
		set("param", param);
	}
	
	public java.lang.String getParam() {
		return get("param");
	}

	/**
	 * A null menu item id is stored as SQL NULL.
	 */
	public void setMenuItemId(java.lang.Integer menuItemId) {
		set("menu_item_id", menuItemId);
	}
	
	public java.lang.Integer getMenuItemId() {
		return get("menu_item_id");
	}

	@Override
	public void setVersion(java.lang.Integer version) {
		set("version", version);
	}
	
	@Override
	public java.lang.Integer getVersion() {
		return get("version");
	}
}
