/*
 * Describes one interface method by pairing its own ID with the businessCfgId of its interface
 * configuration and a method string. All values are kept exactly as set.
 */
package com.alrivex.module.view.systemmanagement.interfacemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 接口方法表单
 */
public class InterfaceMethodFrom extends BaseForm {

	/** 接口方法ID */
	private String businessListId;

	/** 接口配置ID */
	private String businessCfgId;

	/** 方法 */
	private String method;

	public String getBusinessListId() {
		return businessListId;
	}

	public void setBusinessListId(String businessListId) {
		this.businessListId = businessListId;
	}

	public String getBusinessCfgId() {
		return businessCfgId;
	}

	/**
	 * Carries the same kind of interface configuration ID that InterfaceForm holds, and it links
	 * this method to that configuration.
	 */
	public void setBusinessCfgId(String businessCfgId) {
		this.businessCfgId = businessCfgId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
