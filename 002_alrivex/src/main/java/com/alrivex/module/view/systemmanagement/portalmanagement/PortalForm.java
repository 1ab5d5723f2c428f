/*
 * Carries portal data. infoId, infoType and the paging fields choose which information list to
 * load. The count fields hold totals for in-site messages, notices, schedules and pending
 * approvals. infoList carries the current page of InfoItem rows. Counts and paging values are all
 * strings, so any numeric conversion happens wherever they are filled or read.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 门户表单：门户各块的统计数和按信息类型分页的信息列表
 */
public class PortalForm extends BaseForm {

	/** 信息ID */
	private String infoId;

	/** 信息类型：inform、notice、schedule、approval */
	private String infoType;

	/**
	 * Held as a string, so an absent value is null and non-numeric text is accepted. No default
	 * page index or page size is applied here.
	 */
	private String pageIndex;

	private String pageSize;

	/** 站内信总数 */
	private String sumInfoCount;

	/** 站内信已读数 */
	private String infoAlrHandledCount;

	/** 站内信未读数 */
	private String infoNotHandledCount;

	/** 公告总数 */
	private String sumNoticeCount;

	/** 日程总数 */
	private String sumSheduleCount;

	/** 日程已过期数 */
	private String sheduleOverdueCount;

	/** 日程未过期数 */
	private String sheduleUnOverdueCount;

	/** 待办数 */
	private String approvalCount;

	/** 信息列表 */
	private List<InfoItem> infoList;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getSumInfoCount() {
		return sumInfoCount;
	}

	public void setSumInfoCount(String sumInfoCount) {
		this.sumInfoCount = sumInfoCount;
	}

	/**
	 * Set independently of sumInfoCount, and nothing here keeps read plus unread equal to the
	 * total.
	 */
	public String getInfoAlrHandledCount() {
		return infoAlrHandledCount;
	}

	public void setInfoAlrHandledCount(String infoAlrHandledCount) {
		this.infoAlrHandledCount = infoAlrHandledCount;
	}

	public String getInfoNotHandledCount() {
		return infoNotHandledCount;
	}

	public void setInfoNotHandledCount(String infoNotHandledCount) {
		this.infoNotHandledCount = infoNotHandledCount;
	}

	public String getSumNoticeCount() {
		return sumNoticeCount;
	}

	public void setSumNoticeCount(String sumNoticeCount) {
		this.sumNoticeCount = sumNoticeCount;
	}

	public String getSumSheduleCount() {
		return sumSheduleCount;
	}

	/**
	 * The property is spelled sumSheduleCount, so bound or serialized keys must use that spelling.
	 * The same holds for the two overdue counts.
	 */
	public void setSumSheduleCount(String sumSheduleCount) {
		this.sumSheduleCount = sumSheduleCount;
	}

	/**
	 * The overdue and not-overdue counts are set separately from sumSheduleCount and are not
	 * checked against it.
	 */
	public String getSheduleOverdueCount() {
		return sheduleOverdueCount;
	}

	public void setSheduleOverdueCount(String sheduleOverdueCount) {
		this.sheduleOverdueCount = sheduleOverdueCount;
	}

	public String getSheduleUnOverdueCount() {
		return sheduleUnOverdueCount;
	}

	public void setSheduleUnOverdueCount(String sheduleUnOverdueCount) {
		this.sheduleUnOverdueCount = sheduleUnOverdueCount;
	}

	public String getApprovalCount() {
		return approvalCount;
	}

	public void setApprovalCount(String approvalCount) {
		this.approvalCount = approvalCount;
	}

	/**
	 * Returns the list that was set, not a copy, and null when no list was loaded.
	 */
	public List<InfoItem> getInfoList() {
		return infoList;
	}

	public void setInfoList(List<InfoItem> infoList) {
		this.infoList = infoList;
	}
}
