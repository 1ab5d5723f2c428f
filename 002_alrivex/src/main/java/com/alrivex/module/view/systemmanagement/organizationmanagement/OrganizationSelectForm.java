/*
 * Form bound by the three organization selector init handlers; it adds to BaseForm only a
 * whereCondition string, stored as given with no checks.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

@SuppressWarnings("serial")
public class OrganizationSelectForm extends BaseForm {
	// 查询条件
	private String whereCondition;

	/**
	 * 取得查询条件
	 * 
	 * @return
	 */
	public String getWhereCondition() {
		return whereCondition;
	}

	/**
	 * 设置查询条件
	 * 
	 * @param whereCondition
	 */
	public void setWhereCondition(String whereCondition) {
		this.whereCondition = whereCondition;
	}
}
