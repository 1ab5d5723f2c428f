/*
 * Maps one step of a logged service call for entity subclasses to inherit, keyed by the pair
 * businessId and step, neither of which is generated. No relation mapping ties businessId to the
 * call row in LogServiceCfgDO; the link rests only on equal values. Each row carries the step's
 * name, target, request and response messages with their times, error flag and message, the users
 * involved and a wait count. The two message columns are large objects declared for lazy fetch.
 */
package com.alrivex.datamodel.log.logservice.data;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * <p>步骤日志表 LOG_SERVICE_LIST 的字段：一次业务调用（BUSINESSID）的每个步骤（STEP）一行，
 * 主键见 LogServiceListPk。</p>
 */
@MappedSuperclass
public class LogServiceListDO {

    /**
     * 业务流水
     */
    @Id
    @Column(name = "BUSINESSID", nullable = false, length = 32)
    private String businessId;

    /**
     * 步骤顺序号
     */
    @Id
    @Column(name = "STEP", nullable = false)
    private Integer step;

    /**
     * 步骤名称
     */
    @Column(name = "STEPNAME", nullable = true, length = 128)
    private String stepName;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    /**
     * 目标ID
     */
    @Column(name = "TARGETID", nullable = true, length = 64)
    private String targetId;

    /**
     * 目标名称
     */
    @Column(name = "TARGETNAME", nullable = true, length = 128)
    private String targetName;

    /**
     * 目标地址
     */
    @Column(name = "TARGETURL", nullable = true, length = 512)
    private String targetUrl;

    /**
     * 报文类型
     */
    @Column(name = "MSGTYPE", nullable = true, length = 32)
    private String msgType;

    /**
     * 请求时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REQUESTTIME", nullable = true)
    private Date requestTime;

    /**
     * 请求报文
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "REQUESTMSG", nullable = true)
    private String requestMsg;

    /**
     * 响应时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RESPONSETIME", nullable = true)
    private Date responseTime;

    /**
     * 响应报文
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "RESPONSEMSG", nullable = true)
    private String responseMsg;

    /**
     * 错误标识：0-成功
     */
    @Column(name = "ERRORFLAG", nullable = true, length = 2)
    private String errorFlag;

    /**
     * 错误信息
     */
    @Column(name = "ERRORMESSAGE", nullable = true, length = 2048)
    private String errorMessage;

    /**
     * 用户ID
     */
    @Column(name = "USERID", nullable = true, length = 32)
    private String userId;

    /**
     * 操作人ID
     */
    @Column(name = "OPERATEUSERID", nullable = true, length = 32)
    private String operateUserId;

    /**
     * 操作人姓名
     */
    @Column(name = "OPERATEUSERNAME", nullable = true, length = 64)
    private String operateUserName;

    /**
     * 操作类型
     */
    @Column(name = "OPERATETYPE", nullable = true, length = 32)
    private String operateType;

    /**
     * 耗时（毫秒）：响应时间减请求时间；出错时记 60000
     */
    @Column(name = "TIMEWAITEDSECS", nullable = false)
    private long timeWaitedSecs;

    /**
     * One half of the two-field key: both halves must be set before persist, and two rows may
     * share a businessId only if their step numbers differ. For example, steps 1, 2 and 3 of one
     * call share its businessId and differ only by step.
     */
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Integer, so an unset step is null, which the NOT NULL key column cannot take; the caller has
     * to number each step.
     */
    public Integer getStep() {
        return step;
    }

    /**
     * No uniqueness or order check runs here; writing the same step twice for one businessId
     * collides on the key at insert.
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

    /**
     * Lazy fetch is declared, but Hibernate defers a basic field only with bytecode enhancement;
     * without it the request text loads with the row.
     */
    public String getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    /**
     * Returns the held Date, not a copy; the stored wait count is not derived from this and
     * requestTime.
     */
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

    /**
     * Kept apart from errorMessage, so a row can carry a message with any flag value.
     */
    public String getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The column is 2048 characters wide and the setter does not shorten longer text, so the
     * caller has to cut long messages.
     */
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

    /**
     * A primitive long, so an unset value writes 0 into this NOT NULL column rather than failing.
     */
    public long getTimeWaitedSecs() {
        return timeWaitedSecs;
    }

    public void setTimeWaitedSecs(long timeWaitedSecs) {
        this.timeWaitedSecs = timeWaitedSecs;
    }
}
