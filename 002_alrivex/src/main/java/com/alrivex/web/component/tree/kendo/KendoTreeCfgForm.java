/*
 * Carries the tree widget settings posted to the config action and returned to the browser.
 * TreeController reads the uid, query number, query window, show type and pool name from it, then
 * stores the generated widget options text in options and returns the same object.
 */
package com.alrivex.web.component.tree.kendo;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * KendoTree 表单
 *
 */
public class KendoTreeCfgForm extends BaseForm{

	protected String widgetUid;          //kendo 控件id
	protected String queryNo;                              //查询编号
	protected String queryWindow;                          //查询窗口
	protected String showType;                             //显示方式，0-不带复选框，1-带复选框父子选中，2-复选框不带父子选中，3-拖动功能
	/**
	 * Empty on request; config fills it with the JavaScript object text from KendoTreeView.toStr.
	 */
	protected String options;							   //配置
	protected String connectId;							   //池名称
	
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
}
