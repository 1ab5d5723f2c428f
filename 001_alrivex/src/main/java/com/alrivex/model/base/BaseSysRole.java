/*
 * Typed accessors for a role record: each getter and setter reads or writes one column (name,
 * remark, menu_item_id, version) through the inherited get and set, so values live in the model's
 * column map.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysRole<M extends BaseSysRole<M>> extends EModel<M> {

	public void setName(java.lang.String name) {
		set("name", name);
	}
	
	public java.lang.String getName() {
		return get("name");
	}

	public void setRemark(java.lang.String remark) {
		set("remark", remark);
	}
	
	public java.lang.String getRemark() {
		return get("remark");
	}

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
