/*
 * Holds one column name and its aggregate function as public fields.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

/**
 * 统计项：列名与统计方式（count、sum、average、min、max）
 */
public class AggregateItem {

	public String field;

	public String aggregate;
}
