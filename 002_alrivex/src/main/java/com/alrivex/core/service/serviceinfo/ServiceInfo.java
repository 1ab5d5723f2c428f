/*
 * Mutable holder for one service call's details; most fields can only be set here, and only
 * businessId is both readable and writable.
 */
package com.alrivex.core.service.serviceinfo;

/**
 * 当前线程所处理服务调用的信息（由ServiceThreadLocal保存，供日志使用）
 */
public class ServiceInfo {
	private String businessId;// 流水号
	private String businessNo;// 服务编号
	private String businessName;// 服务名称
	private String method;// 方法名
	private String msgType;// 报文类型
	private String serviceType;// 服务方式
	/**
	 * targetId and targetName have getters but no setters in this class.
	 */
	private String targetId;
	private String targetName;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getTargetName() {
		return targetName;
	}
}
