/*
 * Carries one step of a service-interface log. businessId ties it to the log, and step and
 * stepName number and label the step. The remaining fields repeat LogForm's target, request and
 * response, error, user and timing fields for this step alone. There are no derived values.
 */
package com.alrivex.module.view.systemmanagement.logmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Date;

/**
 * 服务接口日志明细表单
 */
public class LogItemForm extends BaseForm {

	private String businessId;

	/**
	 * Boxed Integer, so an unset step is null, unlike timeWaitedSecs which defaults to 0.
	 */
	private Integer step;

	private String stepName;

	private String remark;

	private String targetId;

	private String targetName;

	private String targetUrl;

	private String msgType;

	/**
	 * The Date object that was set is stored as is and returned unchanged, not copied.
	 */
	private Date requestTime;

	private String requestMsg;

	private Date responseTime;

	private String responseMsg;

	private String errorFlag;

	private String errorMessage;

	private String userId;

	private String operateUserId;

	private String operateUserName;

	private String operateType;

	/**
	 * Primitive long, so it reads 0 when never set, and it is not derived from the request and
	 * response times.
	 */
	private long timeWaitedSecs;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public Integer getStep() {
		return step;
	}

	/**
	 * Accepts null and any int, with no check that steps are positive or unique within a
	 * businessId.
	 */
	public void setStep(Integer step) {
		this.step = step;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public String getRequestMsg() {
		return requestMsg;
	}

	public void setRequestMsg(String requestMsg) {
		this.requestMsg = requestMsg;
	}

	public Date getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getErrorFlag() {
		return errorFlag;
	}

	public void setErrorFlag(String errorFlag) {
		this.errorFlag = errorFlag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOperateUserId() {
		return operateUserId;
	}

	public void setOperateUserId(String operateUserId) {
		this.operateUserId = operateUserId;
	}

	public String getOperateUserName() {
		return operateUserName;
	}

	public void setOperateUserName(String operateUserName) {
		this.operateUserName = operateUserName;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public long getTimeWaitedSecs() {
		return timeWaitedSecs;
	}

	public void setTimeWaitedSecs(long timeWaitedSecs) {
		this.timeWaitedSecs = timeWaitedSecs;
	}
}
