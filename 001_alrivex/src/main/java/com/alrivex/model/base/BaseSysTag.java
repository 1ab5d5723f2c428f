/*
 * Typed accessors for a tag record holding a name and an expression string, each forwarding to the
 * inherited column get or set. The version pair overrides the parent's version accessors.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysTag<M extends BaseSysTag<M>> extends EModel<M> {

	public void setName(java.lang.String name) {
		set("name", name);
	}
	
	public java.lang.String getName() {
		return get("name");
	}

	public void setExpression(java.lang.String expression) {
		set("expression", expression);
	}
	
	public java.lang.String getExpression() {
		return get("expression");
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
