/*
 * Maps one user log record: a generated id, the log date and type, a remark, the client IP, the
 * business record an action touched (number, name, table and key), and how the user signed in. As
 * a mapped superclass extending BaseSysDO, it supplies these columns to the SysUserLog entity on
 * SYS_USER_LOG. Besides the key, only logdate and logType are declared nullable=false, so a log
 * row needs both of them before it is saved.
 */
package com.alrivex.datamodel.user.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class SysUserLogDO extends BaseSysDO {

    /**
     * 主键(系统生成)
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "LOGID", unique = false, insertable = true, updatable = true, length = 64)
    private String logId;
    /**
     * 日志日期
     */
    @Column(name = "LOGDATE", unique = false, nullable = false, insertable = true, updatable = true, length = 10)
    private String logdate;
    /**
     * 日志类型
     */
    @Column(name = "LOGTYPE", unique = false, nullable = false, insertable = true, updatable = true, length = 2)
    private String logType;
    /**
     * 日志备注
     */
    @Column(name = "LOGREMARK", unique = false, nullable = true, insertable = true, updatable = true, length = 1024)
    private String logRemark;
    /**
     * 记录IP
     */
    @Column(name = "LOGIP", unique = false, nullable = true, insertable = true, updatable = true, length = 32)
    private String logIp;

    /**
     * 业务编号
     */
    @Column(name = "BUSINESSNO", unique = false, nullable = true, insertable = true, updatable = true, length = 32)
    private String businessNO;

    /**
     * 业务名称
     */
    @Column(name = "BUSINESSNAME", unique = false, nullable = true, insertable = true, updatable = true, length = 128)
    private String businessName;

    /**
     * 业务表名
     */
    @Column(name = "BUSINESSTABLE", unique = false, nullable = true, insertable = true, updatable = true, length = 128)
    private String businessTable;

    /**
     * 业务数据主键
     */
    @Column(name = "BUSINESSTABLEKEY", unique = false, nullable = true, insertable = true, updatable = true, length = 128)
    private String businessTableKey;

    /**
     * 登录方式
     * 01-正常用户名密码登录
     * 02-单点密钥认证登录
     * 03-用户编号直接登录
     * 04-用户名密码跳转登录
     * 05-域账号登录
     */
	@Column(name = "LOGINMETHOD", unique = false, nullable = true, insertable = true, updatable = true, length = 2)
    private String loginMethod;

	
    /**
     * Hibernate's uuid strategy generates this id as 32 hex characters, half of the 64 the column
     * allows.
     */
    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    /**
     * The date is kept as text of at most 10 characters rather than as a date type, so ordering
     * and range queries on it compare strings.
     */
    public String getLogdate() {
        return logdate;
    }

    public void setLogdate(String logdate) {
        this.logdate = logdate;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * Remarks may run to 1024 characters, the longest column in this record.
     */
    public String getLogRemark() {
        return logRemark;
    }

    public void setLogRemark(String logRemark) {
        this.logRemark = logRemark;
    }

    /**
     * The four business fields together point at the row an action touched. businessTable names
     * the table, and businessTableKey holds that row's key in up to 128 characters.
     */
    public String getBusinessNO() {
        return businessNO;
    }

    public void setBusinessNO(String businessNO) {
        this.businessNO = businessNO;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessTable() {
        return businessTable;
    }

    public void setBusinessTable(String businessTable) {
        this.businessTable = businessTable;
    }

    public String getBusinessTableKey() {
        return businessTableKey;
    }

    public void setBusinessTableKey(String businessTableKey) {
        this.businessTableKey = businessTableKey;
    }

    public String getLogIp() {
        return logIp;
    }

    public void setLogIp(String logIp) {
        this.logIp = logIp;
    }

	/**
	 * Two-character code for how the login happened, from "01" for user name and password to "05"
	 * for a domain account. The column allows null.
	 */
	public String getLoginMethod() {
		return loginMethod;
	}

	public void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}
    
}
