package com.alrivex.module.comp.portal.schedule.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.portal.schedule.bo.IScheduleBO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as "ScheduleBS", and SheduleQueryThread fetches the bean by this exact name, so
 * renaming it breaks the poller. With REQUIRED propagation, every public method joins an active
 * transaction or starts its own.
 */
@Service("ScheduleBS")
@Transactional(propagation = Propagation.REQUIRED)
public class ScheduleBS extends BaseBS implements IScheduleBS {

	/** 注入日程业务对象 **/
	@Autowired
	@Qualifier("ScheduleBO")
	private IScheduleBO scheduleBO;

	@Override
	public ScheduleExpandDTO loadScheduleByTargetidAndTime(
			ScheduleDTO scheduleDTO) throws BusinessException {
		scheduleBO.getToBePushedScheduleInfo("1","50");
		return scheduleBO.loadScheduleByTargetidAndTime(scheduleDTO);
	}

	@Override
	public ScheduleDTO loadScheduleByTargetid(String targetId)
			throws BusinessException {
		return scheduleBO.loadScheduleByTargetid(targetId);
	}

	/**
	 * The poller calls this to store the next reminder time and step after each push.
	 */
	@Override
	public void saveSchedule(ScheduleDTO scheduleDTO) throws BusinessException {
		scheduleBO.saveSchedule(scheduleDTO);
	}

	/**
	 * The poller calls this for schedules whose begin time has already passed.
	 */
	@Override
	public void delSchedule(String scheduleId) throws BusinessException {
		scheduleBO.delSchedule(scheduleId);
	}

	@Override
	public ScheduleExpandDTO getToBePushedScheduleInfo(String pageIndex,String pageSize)
			throws BusinessException {
		return scheduleBO.getToBePushedScheduleInfo(pageIndex,pageSize);
	}

	@Override
	public ScheduleExpandDTO getToBePushedScheduleListInfo(String scheduleId)
			throws BusinessException {
		return scheduleBO.getToBePushedScheduleListInfo(scheduleId);
	}

	@Override
	public ScheduleExpandDTO loadScheduleInfoByBeginTime(
			ScheduleDTO scheduleDTO) throws BusinessException {
		return scheduleBO.loadScheduleInfoByBeginTime(scheduleDTO);
	}

	@Override
	public ScheduleExpandDTO loadAllScheduleInfo(ScheduleDTO scheduleDTO)
			throws BusinessException {
		return scheduleBO.loadAllScheduleInfo(scheduleDTO);
	}

}
