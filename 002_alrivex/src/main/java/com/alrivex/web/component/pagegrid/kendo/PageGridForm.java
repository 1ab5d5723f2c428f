/*
 * Binds the query number and query window from the init request, and the controller returns the
 * form as it came in; init never sets optionsJson.
 */
package com.alrivex.web.component.pagegrid.kendo;

import com.alrivex.web.mvc.controller.BaseForm;

public class PageGridForm extends BaseForm {
	public String queryNo;
	public String queryWindow;
	public String optionsJson;
	
	
	public  String getQueryNo() {
		return queryNo;
	}
	public  void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}
	public  String getQueryWindow() {
		return queryWindow;
	}
	public  void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}
	public  String getOptionsJson() {
		return optionsJson;
	}
	public  void setOptionsJson(String optionsJson) {
		this.optionsJson = optionsJson;
	}
}
