/*
 * Typed accessors for a row linking a role to an account through role_id and account_id. Each
 * method forwards to the inherited column get or set, and the version pair overrides the parent's
 * accessors.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysRoleAccount<M extends BaseSysRoleAccount<M>> extends EModel<M> {

	public void setRoleId(java.lang.Integer roleId) {
		set("role_id", roleId);
	}
	
	public java.lang.Integer getRoleId() {
		return get("role_id");
	}

	public void setAccountId(java.lang.Integer accountId) {
		set("account_id", accountId);
	}
	
	public java.lang.Integer getAccountId() {
		return get("account_id");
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
