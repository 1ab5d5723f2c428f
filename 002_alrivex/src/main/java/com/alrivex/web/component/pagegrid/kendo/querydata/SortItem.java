/*
 * Holds one sort column and its direction, readable as fields or getters.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

/**
 * 排序项：列名与方向（asc、desc）
 */
public class SortItem {

	public String field;

	public String dir;

	public String getField() {
		return field;
	}

	public String getDir() {
		return dir;
	}
}
