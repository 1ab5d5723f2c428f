/*
 * Maps one menu access log row for entity subclasses to inherit: which program and menu was
 * opened, its name and URL, who opened it, and when. The menu and operator names are stored as
 * plain string columns beside their numbers rather than through any relation mapping, so a log row
 * holds whatever was set when it was written. Apart from the generated id every column is
 * nullable, so a caller may fill only part of a row.
 */
package com.alrivex.datamodel.log.logmenu.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>菜单日志表 LOG_MENU 的字段</p>
 */
@MappedSuperclass
public class LogMenuDO {

    /**
     * 菜单日志ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "MENULOGID", nullable = false, length = 32)
    private String menuLogId;

    /**
     * 系统号
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    /**
     * 菜单编号
     */
    @Column(name = "MENUNO", nullable = true, length = 32)
    private String menuNo;

    /**
     * 菜单名称
     */
    @Column(name = "MENUNAME", nullable = true, length = 64)
    private String menuName;

    /**
     * 菜单地址
     */
    @Column(name = "MENUURL", nullable = true, length = 512)
    private String menuUrl;

    /**
     * 操作员编号
     */
    @Column(name = "OPERATORNO", nullable = true, length = 32)
    private String operatorNo;

    /**
     * 操作员姓名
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

    public String getMenuLogId() {
        return menuLogId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setMenuLogId(String menuLogId) {
        this.menuLogId = menuLogId;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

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
     * The column is 512 characters wide, far wider than the 32-character menu number, and the
     * setter does not trim a longer URL.
     */
    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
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
     * Mapped with TemporalType.DATE, so only the calendar date is stored and a value read back
     * from the database has no time of day; operateTime holds the full timestamp.
     */
    public Date getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    /**
     * Returns the held Date itself rather than a copy, so changing it in place changes the entity.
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

    /**
     * Free text up to the 512-character column width; nothing here enforces that limit.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
