/*
 * Holds one grouping entry: a field, a sort direction, and that group's aggregate items.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

import java.util.List;

public class GroupItem {

	public String field;

	public String dir;
	
	public List<AggregateItem> aggregates;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
		
}
