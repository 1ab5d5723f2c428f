/*
 * Plain bean for a message header; each field is text with a getter and setter and no validation.
 */
package com.alrivex.core.service.baseparam;

/**
 * 报文头：param/head。请求的head原样回写到响应中，响应另填businessId、errorFlag、errorMsg。
 */
public class Head {
	/**
	 * Held as text like every other field, so any format is taken as given.
	 */
	private String version;
	private String businessNo;// 服务编号
	private String method;// 方法名
	private String businessId;// 流水号
	private String errorFlag;// 错误标识
	private String errorMsg;// 返回信息内容

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public void setErrorFlag(String errorFlag) {
		this.errorFlag = errorFlag;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
