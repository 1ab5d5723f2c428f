/*
 * Holds one calendar entry as sent or received by the page: id, title, body, begin and end, an
 * all-day marker, a type, reminder settings, an overdue marker, two colors and a validity flag.
 * Every field is a String, including the ones that read as flags or counts, so no parsing, range
 * check or default applies here. A value absent from the request leaves its field null, and each
 * accessor only stores or returns its field.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.schedulemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 日程表单，时间以字符串收发
 */
public class ScheduleFrom extends BaseForm {

	private String scheduleId;

	private String title;

	private String dContent;

	/**
	 * Begin and end are independent strings; nothing here checks that end follows begin or that
	 * either holds a valid time.
	 */
	private String beginTime;

	private String endTime;

	private String allDay;

	private String schType;

	private String remind;

	private String remindType;

	private String remindTime;

	/**
	 * This is kept as text even though it reads as a count, so a caller needing a number must
	 * parse it and handle null or non-numeric input.
	 */
	private String remindNum;

	private String overdue;

	private String textColor;

	private String backgroundColor;

	private String valid;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getdContent() {
		return dContent;
	}

	public void setdContent(String dContent) {
		this.dContent = dContent;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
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

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getRemindNum() {
		return remindNum;
	}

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

	public void setValid(String valid) {
		this.valid = valid;
	}
}
