/*
 * Carries a paged query request: which query and window to run, the page position and size, free
 * parameters, and either ready where/order condition text or parameter maps to build them from.
 * The fields are public and also exposed through getters and setters, so both paths reach the same
 * value. Nothing is validated or defaulted here.
 */
package com.alrivex.web.component.wechat;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Map;

/**
 * 微信端分页查询表单：查询编号、窗口、页码、页大小、查询参数，以及 where/order 条件或其参数
 */
public class PageGridForm extends BaseForm {
	public String queryNo;
	public String queryWindow;
	/**
	 * Boxed Integer, so an absent page index or size stays null rather than zero; readers must
	 * check for null before unboxing.
	 */
	public Integer pageIndex;
	public Integer pageSize;
	public Map<String, String> parameters;
	public String whereCondition;
	public String orderCondition;
	public Map<String, String> whereParams;
	public Map<String, String> orderParams;

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getWhereCondition() {
		return whereCondition;
	}

	public void setWhereCondition(String whereCondition) {
		this.whereCondition = whereCondition;
	}

	public String getOrderCondition() {
		return orderCondition;
	}

	public void setOrderCondition(String orderCondition) {
		this.orderCondition = orderCondition;
	}

	public Map<String, String> getWhereParams() {
		return whereParams;
	}

	public void setWhereParams(Map<String, String> whereParams) {
		this.whereParams = whereParams;
	}

	public Map<String, String> getOrderParams() {
		return orderParams;
	}

	public void setOrderParams(Map<String, String> orderParams) {
		this.orderParams = orderParams;
	}
}
