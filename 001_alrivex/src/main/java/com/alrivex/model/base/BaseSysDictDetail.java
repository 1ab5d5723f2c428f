/*
 * Typed access to the dict_no column, plus EModel's version accessors bound to the version column;
 * other columns of sys_dict_detail go through the generic get and set.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysDictDetail<M extends BaseSysDictDetail<M>> extends EModel<M> {

	/**
	 * dict_no is stored as a String, so a numeric value must be converted to text before it is
	 * set.
	 */
	public void setDictNo(java.lang.String dictNo) {
		set("dict_no", dictNo);
	}
	
	public java.lang.String getDictNo() {
		return get("dict_no");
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
