/*
 * Serves as both query and result for a calendar lookup: begin, end and type come in as Strings,
 * and the list of schedule records is the slot a handler fills with the matches. No accessor
 * copies or validates, so the list returned is the same instance that was set, or null if none
 * was.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.schedulemanagement;

import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 日历查询表单：时间段（yyyy-MM-dd HH:mm:ss）和日程类型，返回其中的日程
 */
public class ScheduleModelForm extends BaseForm {

	private String beginTime;

	private String endTime;

	private String schType;

	private List<ScheduleDO> scheduleDOs;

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

	public String getSchType() {
		return schType;
	}

	public void setSchType(String schType) {
		this.schType = schType;
	}

	public List<ScheduleDO> getScheduleDOs() {
		return scheduleDOs;
	}

	public void setScheduleDOs(List<ScheduleDO> scheduleDOs) {
		this.scheduleDOs = scheduleDOs;
	}
}
