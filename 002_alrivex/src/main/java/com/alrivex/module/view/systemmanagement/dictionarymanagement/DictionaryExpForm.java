/*
 * Form bean for the dictionary export calls: the client sends a DICID subquery in expSql, and the
 * export endpoints fill in expFileName with the written file's name.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class DictionaryExpForm extends BaseForm{
	
	private String expSql; //导出sql语句
	private String expFileName; //导出文件名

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
