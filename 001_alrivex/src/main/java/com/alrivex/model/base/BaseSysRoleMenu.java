/*
 * Typed accessors for a row linking a role to a menu through role_id and menu_id, each forwarding
 * to the inherited column get or set. The version pair overrides the parent's accessors.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysRoleMenu<M extends BaseSysRoleMenu<M>> extends EModel<M> {

	public void setRoleId(java.lang.Integer roleId) {
		set("role_id", roleId);
	}
	
	public java.lang.Integer getRoleId() {
		return get("role_id");
	}

	public void setMenuId(java.lang.Integer menuId) {
		set("menu_id", menuId);
	}
	
	public java.lang.Integer getMenuId() {
		return get("menu_id");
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
