package com.alrivex.module.comp.portal.schedule.dto;

import com.alrivex.datamodel.schedule.data.ScheduleDO;
import com.alrivex.datamodel.schedule.data.ScheduleListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * 日程及日程接收人DTO 实体
 */
public class ScheduleExpandDTO implements IDTO {
	/**
	 * Schedules from paged lookups. This may be null, so readers check for null as well as empty.
	 */
	public List<ScheduleDO> scheduleDOList;

	/**
	 * Recipients of one schedule. The poller reads only the first entry.
	 */
	public List<ScheduleListDO> scheduleListDOList;

	/**
	 * @return the scheduleDOList
	 */
	public List<ScheduleDO> getScheduleDOList() {
		return scheduleDOList;
	}

	/**
	 * @param scheduleDOList
	 *            the scheduleDOList to set
	 */
	public void setScheduleDOList(List<ScheduleDO> scheduleDOList) {
		this.scheduleDOList = scheduleDOList;
	}

	/**
	 * @return the scheduleListDOList
	 */
	public List<ScheduleListDO> getScheduleListDOList() {
		return scheduleListDOList;
	}

	/**
	 * @param scheduleListDOList
	 *            the scheduleListDOList to set
	 */
	public void setScheduleListDOList(List<ScheduleListDO> scheduleListDOList) {
		this.scheduleListDOList = scheduleListDOList;
	}

}
