/*
 * Maps one query log row for entity subclasses to inherit: the program, service and menu a query
 * came from, the query's type, code and name, the SQL text, the target it ran against, and the
 * operator and time. The SQL text is a large object declared for lazy fetch, while every other
 * column is a short string or a date. The id is generated, every other column is nullable, and the
 * accessors do no checking of their own.
 */
package com.alrivex.datamodel.log.logquery.data;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>快速查询日志表 LOG_QUERY 的字段</p>
 */
@MappedSuperclass
public class LogQueryDO {

    /**
     * 查询日志ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "QUERYLOGID", nullable = false, length = 32)
    private String queryLogId;

    /**
     * 系统号
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    /**
     * 服务代码
     */
    @Column(name = "SERVICENO", nullable = true, length = 32)
    private String serviceNo;

    /**
     * 服务名称
     */
    @Column(name = "SERVICENAME", nullable = true, length = 128)
    private String serviceName;

    /**
     * 菜单代码
     */
    @Column(name = "MENUNO", nullable = true, length = 32)
    private String menuNo;

    /**
     * 菜单名称
     */
    @Column(name = "MENUNAME", nullable = true, length = 64)
    private String menuName;

    /**
     * 查询类型
     */
    @Column(name = "QUERYTYPE", nullable = true, length = 32)
    private String queryType;

    /**
     * 查询代码
     */
    @Column(name = "QUERYNO", nullable = true, length = 32)
    private String queryNo;

    /**
     * 查询名称
     */
    @Column(name = "QUERYNAME", nullable = true, length = 64)
    private String queryName;

    /**
     * 查询SQL
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "QUERYSQL", nullable = true)
    private String querySql;

    /**
     * 目标类型
     */
    @Column(name = "TARGETTYPE", nullable = true, length = 32)
    private String targetType;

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
     * 操作人代码
     */
    @Column(name = "OPERATORNO", nullable = true, length = 32)
    private String operatorNo;

    /**
     * 操作人名称
     */
    @Column(name = "OPERATORNAME", nullable = true, length = 64)
    private String operatorName;

    /**
     * 操作日期
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "OPERATEDATE", nullable = true)
    private Date operateDate;

    /**
     * 操作时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "OPERATETIME", nullable = true)
    private Date operateTime;

    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    public String getQueryLogId() {
        return queryLogId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setQueryLogId(String queryLogId) {
        this.queryLogId = queryLogId;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Menu code and name are plain string columns with no relation mapping to any menu row.
     */
    public String getMenuNo() {
        return menuNo;
    }

    public void setMenuNo(String menuNo) {
        this.menuNo = menuNo;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * Stored as an unchecked string of up to 32 characters; queryNo and queryName are set on their
     * own, so nothing here keeps the three consistent.
     */
    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getQueryNo() {
        return queryNo;
    }

    public void setQueryNo(String queryNo) {
        this.queryNo = queryNo;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public String getQuerySql() {
        return querySql;
    }

    /**
     * Stores the string as given; unlike the other text columns it has no declared length, so the
     * mapping places no width limit on long statements.
     */
    public void setQuerySql(String querySql) {
        this.querySql = querySql;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * The target id column is 64 characters wide, twice the 32 used for the other codes, so target
     * ids need not fit the usual code width.
     */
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

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Mapped as TemporalType.DATE, so the time of day is not kept; operateTime holds the full
     * moment of the query.
     */
    public Date getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    /**
     * Returns the held Date itself, so changing it in place changes the entity's value.
     */
    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
