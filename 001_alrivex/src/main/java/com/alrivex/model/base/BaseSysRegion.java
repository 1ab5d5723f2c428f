/*
 * Typed accessors for sys_region's area_name, level_id, parent_area_id and orderno columns, plus
 * EModel's version accessors bound to the version column.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysRegion<M extends BaseSysRegion<M>> extends EModel<M> {

	public void setAreaName(java.lang.String areaName) {
		set("area_name", areaName);
	}
	
	public java.lang.String getAreaName() {
		return get("area_name");
	}

	public void setLevelId(java.lang.Integer levelId) {
		set("level_id", levelId);
	}
	
	public java.lang.Integer getLevelId() {
		return get("level_id");
	}

	/**
	 * parent_area_id is an Integer and is null when unset.
	 */
	public void setParentAreaId(java.lang.Integer parentAreaId) {
		set("parent_area_id", parentAreaId);
	}
	
	public java.lang.Integer getParentAreaId() {
		return get("parent_area_id");
	}

	/**
	 * orderno comes back as null for rows that never had it set, so unboxing it throws.
	 */
	public void setOrderno(java.lang.Integer orderno) {
		set("orderno", orderno);
	}
	
	public java.lang.Integer getOrderno() {
		return get("orderno");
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
