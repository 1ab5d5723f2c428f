/*
 * Declares the persistent fields of a program record as a mapped superclass, adding them to the
 * BaseSysDO columns of whichever entity extends it. Apart from the order, every field is a string,
 * including ports and one-character flags, so values are stored as text exactly as callers set
 * them. Annotations sit on fields, so JPA reads and writes the fields directly and the accessors
 * serve callers only. The length and nullable settings shape generated DDL; plain JPA does not
 * check them when a setter is called.
 */
package com.alrivex.datamodel.program.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * @What 项目信息
 */
@MappedSuperclass
public class SysProgramDO extends BaseSysDO {
    /**
     * 项目编号
     */
    @Id
    @Column(name = "PROGRAMNO", nullable = false, length = 32)
    private String programNo;
    /**
     * 项目名称
     */
    @Column(name = "PROGRAMNAME" , nullable = false, length = 256)
    private String programName;
    /**
     * 排序ID
     */
    @Column(name = "ORDERBY",nullable = true, length = 32)
    private int orderBy;
    /**
     * 项目账号
     */
    @Column(name = "ACCOUNT",nullable = true, length = 1)
    private String account;
    /**
     * 备注
     */
    @Column(name = "REMARK",nullable = true, length = 256)
    private String remark;
    /**
     * 服务器类型
     */
    @Column(name = "SERVERTYPE",nullable = true, length = 2)
    private String serverType;
    /**
     * 是否集群部署
     */
    @Column(name = "ISCLUSTER",nullable = true, length = 1)
    private String isCluster;
    /**
     * 应用访问域名
     */
    @Column(name = "DOMAININFO", nullable = true, length = 128)
    private String domain;
    /**
     * 内网IP
     */
    @Column(name = "INNERIP",nullable = true, length = 32)
    private String innerIp;
    /**
     * 外网IP
     */
    @Column(name = "OUTERIP",nullable = true, length = 32)
    private String outerIp;
    /**
     * WEBPORT
     */
    @Column(name = "WEBPORT",nullable = true, length = 32)
    private String webPort;
    /**
     * WEBROOT
     */
    @Column(name = "WEBROOT",nullable = true, length = 128)
    private String webRoot;
    /**
     * JNDIPORT
     */
    @Column(name = "JNDIPORT",nullable = true, length = 32)
    private String jndiPort;
    /**
     * 是否展示在项目浮层列表中
     */
    @Column(name = "ISPOP",nullable = true, length = 1)
    private String isPop;
    /**
     * 跳转路由地址
     */
    @Column(name = "LOGINPARAM",nullable = true, length = 128)
    private String loginParam;
    /**
     * LOGINURL
     */
    @Column(name = "LOGINURL",nullable = true, length = 128)
    private String loginUrl;
    /**
     * FRAMEURL
     */
    @Column(name = "FRAMEURL",nullable = true, length = 128)
    private String frameUrl;
    /**
     * SYSURL
     */
    @Column(name = "SYSURL",nullable = true, length = 128)
    private String sysUrl;
    /**
     * ISEFRAME
     */
    @Column(name = "ISEFRAME",nullable = true, length = 1)
    private String isEFrame;
    /**
     * 是否在平台展示模块
     */
    @Column(name = "ISPLATFORMSHOW",nullable = true, length = 1)
    private String isPlatformShow;
    /**
     * VUE访问域名
     */
    @Column(name = "VUEDOMAIN", nullable = true, length = 128)
    private String vueDomain;
    /**
     * VUE内网IP地址
     */
    @Column(name = "VUEINNERIP", nullable = true, length = 32)
    private String vueInnerIp;
    /**
     * VUE外网IP地址
     */
    @Column(name = "VUEOUTERIP", nullable = true, length = 32)
    private String vueOuterIp;
    /**
     * VUE端口
     */
    @Column(name = "VUEPORT", nullable = true, length = 32)
    private String vuePort;
    /**
     * VUE根目录
     */
    @Column(name = "VUEROOT", nullable = true, length = 128)
    private String vueRoot;



    /**
     * The primary key has no generator, so the caller must assign it, at most 32 characters,
     * before persisting; Hibernate refuses to save an entity whose assigned id is still null.
     */
    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    /**
     * Declared not nullable, so generated DDL makes the column NOT NULL and inserting a program
     * without a name fails at the database.
     */
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * A primitive int, so an order never set is written as 0 rather than null; the length of 32
     * has no effect, because JPA applies length only to string columns.
     */
    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The column is one character wide, so in generated DDL anything longer does not fit.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Optional free text of up to 256 characters.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Up to 2 characters; the allowed values are chosen by callers and not checked here.
     */
    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * This flag, like isPop, isEFrame and isPlatformShow, is a one-character string; which
     * characters mean yes or no is decided by callers, since nothing here checks them.
     */
    public String getIsCluster() {
        return isCluster;
    }

    public void setIsCluster(String isCluster) {
        this.isCluster = isCluster;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public String getOuterIp() {
        return outerIp;
    }

    public void setOuterIp(String outerIp) {
        this.outerIp = outerIp;
    }

    /**
     * Ports are strings, so a value such as "8080" must be parsed by callers before use as a
     * number, and a non-numeric value is stored without complaint.
     */
    public String getWebPort() {
        return webPort;
    }

    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }

    /**
     * The web root path fits in 128 characters.
     */
    public String getWebRoot() {
        return webRoot;
    }

    public void setWebRoot(String webRoot) {
        this.webRoot = webRoot;
    }

    public String getJndiPort() {
        return jndiPort;
    }

    public void setJndiPort(String jndiPort) {
        this.jndiPort = jndiPort;
    }

    public String getIsPop() {
        return isPop;
    }

    public void setIsPop(String isPop) {
        this.isPop = isPop;
    }

    /**
     * The login route and the login, frame and system URLs each fit in 128 characters.
     */
    public String getLoginParam() {
        return loginParam;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public String getSysUrl() {
        return sysUrl;
    }

    public void setSysUrl(String sysUrl) {
        this.sysUrl = sysUrl;
    }

    public String getIsEFrame() {
        return isEFrame;
    }

    public void setIsEFrame(String isEFrame) {
        this.isEFrame = isEFrame;
    }

    public String getIsPlatformShow() {
        return isPlatformShow;
    }

    public void setIsPlatformShow(String isPlatformShow) {
        this.isPlatformShow = isPlatformShow;
    }

    /**
     * Maps to the DOMAININFO column, not DOMAIN, so native SQL must use that column name while
     * JPQL uses the field name domain.
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * The VUE fields follow the web ones: domain and root up to 128 characters, IPs and port up to
     * 32, all optional.
     */
    public String getVueDomain() {
        return vueDomain;
    }

    public void setVueDomain(String vueDomain) {
        this.vueDomain = vueDomain;
    }

    public String getVueInnerIp() {
        return vueInnerIp;
    }

    public void setVueInnerIp(String vueInnerIp) {
        this.vueInnerIp = vueInnerIp;
    }

    public String getVueOuterIp() {
        return vueOuterIp;
    }

    public void setVueOuterIp(String vueOuterIp) {
        this.vueOuterIp = vueOuterIp;
    }

    /**
     * Like the web port, the VUE port is text and must be parsed by callers before use as a
     * number.
     */
    public String getVuePort() {
        return vuePort;
    }

    public void setVuePort(String vuePort) {
        this.vuePort = vuePort;
    }

    public String getVueRoot() {
        return vueRoot;
    }

    public void setVueRoot(String vueRoot) {
        this.vueRoot = vueRoot;
    }
}
