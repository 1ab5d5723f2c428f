/*
 * Maps one calendar entry, with its time span, type, reminder settings, display colors and valid
 * flag, as a JPA mapped superclass. Begin, end and next reminder times are stored as full
 * timestamps, while the flags, reminder type and remaining count are short strings. Nothing in the
 * class ties the reminder fields together, so REMINDTIME, REMINDNUM and OVERDUE change only when
 * callers set them.
 */
package com.alrivex.datamodel.schedule.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 日程：PT_SCHEDULELIST 记录日程的参与人。
 */
@MappedSuperclass
public class ScheduleDO {

    /**
     * 日程ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "SCHEDULEID", nullable = false, length = 32)
    private String scheduleId;

    /**
     * 标题
     */
    @Column(name = "TITLE", nullable = true, length = 64)
    private String title;

    /**
     * 内容
     */
    @Column(name = "DCONTENT", nullable = true, length = 2048)
    private String dContent;

    /**
     * 开始时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "BEGINTIME", nullable = true)
    private Date beginTime;

    /**
     * 结束时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ENDTIME", nullable = true)
    private Date endTime;

    /**
     * 是否全天
     */
    @Column(name = "ALLDAY", nullable = true, length = 8)
    private String allDay;

    /**
     * 日程类型：busTravel-出差；meeting-会议；routine-日常
     */
    @Column(name = "SCHTYPE", nullable = true, length = 32)
    private String schType;

    /**
     * 是否提醒：1-提醒
     */
    @Column(name = "REMIND", nullable = true, length = 2)
    private String remind;

    /**
     * 提醒方式：threeDay、oneDay、twelveHours
     */
    @Column(name = "REMINDTYPE", nullable = true, length = 32)
    private String remindType;

    /**
     * 下次提醒时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REMINDTIME", nullable = true)
    private Date remindTime;

    /**
     * 剩余提醒次数
     */
    @Column(name = "REMINDNUM", nullable = true, length = 2)
    private String remindNum;

    /**
     * 过期标识：1-已过期
     */
    @Column(name = "OVERDUE", nullable = true, length = 2)
    private String overdue;

    /**
     * 文字颜色
     */
    @Column(name = "TEXTCOLOR", nullable = true, length = 32)
    private String textColor;

    /**
     * 背景颜色
     */
    @Column(name = "BACKGROUNDCOLOR", nullable = true, length = 32)
    private String backgroundColor;

    /**
     * 有效标识：1-有效；0-无效
     */
    @Column(name = "VALID", nullable = true, length = 2)
    private String valid;

    public String getScheduleId() {
        return scheduleId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter is named getdContent, so JavaBeans introspection reports the property as
     * dContent. Tools that expect getDContent would derive DContent instead.
     */
    public String getdContent() {
        return dContent;
    }

    public void setdContent(String dContent) {
        this.dContent = dContent;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    /**
     * The Date is stored by reference, so a later change made through the caller's reference
     * shifts this entry's begin time. Nothing checks that it falls before endTime.
     */
    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * The same by-reference rule applies as for beginTime, and an entry whose endTime is before
     * beginTime is accepted.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public String getSchType() {
        return schType;
    }

    public void setSchType(String schType) {
        this.schType = schType;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getRemindType() {
        return remindType;
    }

    /**
     * Takes one of the codes listed on the field as a string. An unknown code is stored unchanged.
     */
    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public Date getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Date remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindNum() {
        return remindNum;
    }

    /**
     * The remaining count is text of up to two characters, so arithmetic needs parsing. For
     * example, "3" is parsed to 3, reduced to 2 and stored back as "2". A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setRemindNum(String remindNum) {
        this.remindNum = remindNum;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getValid() {
        return valid;
    }

    /**
     * Only the codes "1" and "0" are listed for VALID, but any string of up to two characters is
     * accepted here.
     */
    public void setValid(String valid) {
        this.valid = valid;
    }
}
