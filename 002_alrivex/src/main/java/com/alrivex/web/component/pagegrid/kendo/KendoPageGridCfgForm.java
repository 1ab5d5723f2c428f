/*
 * Carries the page-grid request parameters as plain strings, each with a getter and setter. They
 * match getKendoPageGrid's arguments, except that getKendoPageGrid takes pageSize as an Integer,
 * so the string here has to be converted before it is passed on.
 */
package com.alrivex.web.component.pagegrid.kendo;

import com.alrivex.web.mvc.controller.BaseForm;

public class KendoPageGridCfgForm extends BaseForm {
	protected String widgetUid;
	protected String queryNo;
	protected String queryWindow;
	/**
	 * KendoPageGrid treats any value other than "0" as "1".
	 */
	protected String showType;
	protected String pageSize;
	protected String connectId;
	/**
	 * KendoPageGrid enables editing only for exactly "true".
	 */
	protected String editable;
	protected String options;
	
	public String getWidgetUid() {
		return widgetUid;
	}

	public void setWidgetUid(String widgetUid) {
		this.widgetUid = widgetUid;
	}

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

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getConnectId() {
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}
}
