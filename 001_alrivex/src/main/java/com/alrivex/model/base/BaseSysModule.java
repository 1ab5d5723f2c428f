/*
 * Typed accessors for sys_module's module_no, url and depend columns, plus EModel's version
 * accessors bound to the version column.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysModule<M extends BaseSysModule<M>> extends EModel<M> {

	public void setModuleNo(java.lang.Integer moduleNo) {
		set("module_no", moduleNo);
	}
	
	public java.lang.Integer getModuleNo() {
		return get("module_no");
	}

	public void setUrl(java.lang.String url) {
		set("url", url);
	}
	
	public java.lang.String getUrl() {
		return get("url");
	}

	/**
	 * depend is kept as a single String; whatever structure it carries is not parsed here.
	 */
	public void setDepend(java.lang.String depend) {
		set("depend", depend);
	}
	
	public java.lang.String getDepend() {
		return get("depend");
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
