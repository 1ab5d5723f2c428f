/*
 * Carries two Strings, id and url, with accessors that store and return them unchanged; neither is
 * validated here.
 */
package com.alrivex.module.view.systemmanagement.reportmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 报表表单
 */
public class ReportSmartBiForm extends BaseForm {

	/** 报表资源ID */
	private String id;

	/** 报表地址 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
