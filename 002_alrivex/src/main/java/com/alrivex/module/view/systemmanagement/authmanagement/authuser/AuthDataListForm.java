/*
 * Identifies one row of a user's data permissions by pairing a data-permission configuration id
 * with the permission object id. Both are plain strings with no checks.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 用户数据权限明细表单
 */
public class AuthDataListForm extends BaseForm {

	/** 数据权限配置编号 */
	private String authDataCfgId;

	/** 权限对象编号 */
	private String axisId;

	public String getAuthDataCfgId() {
		return authDataCfgId;
	}

	public void setAuthDataCfgId(String authDataCfgId) {
		this.authDataCfgId = authDataCfgId;
	}

	public String getAxisId() {
		return axisId;
	}

	public void setAxisId(String axisId) {
		this.axisId = axisId;
	}
}
