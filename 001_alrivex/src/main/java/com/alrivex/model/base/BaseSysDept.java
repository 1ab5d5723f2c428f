/*
 * Binds EModel's version accessors to the version column for the dept model; other columns go
 * through the generic get and set.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysDept<M extends BaseSysDept<M>> extends EModel<M> {

	@Override
	public void setVersion(java.lang.Integer version) {
		set("version", version);
	}
	
	@Override
	public java.lang.Integer getVersion() {
		return get("version");
	}
}
