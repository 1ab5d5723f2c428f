/*
 * Holds the three string keys of an interface configuration: its config ID, its interface number
 * and its system number. Each is stored and returned unchanged, with no defaults or validation.
 */
package com.alrivex.module.view.systemmanagement.interfacemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 接口表单
 */
public class InterfaceForm extends BaseForm {

	/** 接口配置ID */
	private String businessCfgId;

	/** 接口编号 */
	private String businessNo;

	/** 系统编号 */
	private String programNo;

	/**
	 * Reads null until a value is bound, because no default is filled in.
	 */
	public String getBusinessCfgId() {
		return businessCfgId;
	}

	public void setBusinessCfgId(String businessCfgId) {
		this.businessCfgId = businessCfgId;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}
}
