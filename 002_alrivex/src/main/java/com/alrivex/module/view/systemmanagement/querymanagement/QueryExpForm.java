/*
 * Pairs an SQL string with an export file name on top of BaseForm; neither accessor checks, trims
 * or defaults its value, so unset fields are null.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class QueryExpForm extends BaseForm {
	private String expSql;
	private String expFileName;
	
	public String getExpSql() {
		return expSql;
	}

	public void setExpSql(String expSql) {
		this.expSql = expSql;
	}

	public String getExpFileName() {
		return expFileName;
	}

	public void setExpFileName(String expFileName) {
		this.expFileName = expFileName;
	}

}
