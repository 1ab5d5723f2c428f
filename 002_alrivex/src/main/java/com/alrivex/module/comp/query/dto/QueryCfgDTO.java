/*
 * Extends the stored query configuration record with a queryWindow field, so that one DTO can name
 * both a query and one of its windows.
 */
package com.alrivex.module.comp.query.dto;

import com.alrivex.datamodel.query.data.SysQueryCfgDO;
import com.alrivex.module.comp.base.IDTO;

public class QueryCfgDTO extends SysQueryCfgDO implements IDTO{
	String queryWindow;

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}
}
