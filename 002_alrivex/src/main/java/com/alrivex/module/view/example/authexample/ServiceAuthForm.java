/*
 * Holds the user, business service number and method number for a service permission check, with
 * authFlag as the answer written back; it extends BaseForm, whose toMap is used to build the page
 * model.
 */
package com.alrivex.module.view.example.authexample;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 服务权限Form
 */
public class ServiceAuthForm extends BaseForm {

	// 用户ID
	private String userId;

	// 业务服务编号
	private String businessNo;

	// 业务服务方法
	private String methodNo;

	// 权限标志
	private Boolean authFlag;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getMethodNo() {
		return methodNo;
	}

	public void setMethodNo(String methodNo) {
		this.methodNo = methodNo;
	}

	public Boolean getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(Boolean authFlag) {
		this.authFlag = authFlag;
	}

}
