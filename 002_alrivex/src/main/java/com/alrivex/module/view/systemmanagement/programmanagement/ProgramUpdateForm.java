/*
 * Carries a lookup for update files: a system number, the version now installed, and the id of one
 * update file. All three are Strings, stored and returned exactly as given.
 */
package com.alrivex.module.view.systemmanagement.programmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 系统更新表单：按系统编号和当前版本查找更新文件
 */
public class ProgramUpdateForm extends BaseForm {

	/** 更新文件ID */
	private String updateId;

	/** 系统编号 */
	private String programNo;

	/** 当前版本 */
	private String version;

	public String getUpdateId() {
		return updateId;
	}

	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
