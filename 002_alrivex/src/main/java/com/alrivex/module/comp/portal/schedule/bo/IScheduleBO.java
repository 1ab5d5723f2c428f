package com.alrivex.module.comp.portal.schedule.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;

import java.io.Serializable;

/**
 * <pre>
 * 描述：日程业务逻辑处理接口
 * </pre>
 */
public interface IScheduleBO extends Serializable{
	
	/**
	 * 通过学生目标code和时间获取该时间日程安排
	 * @param scheduleDTO 学生目标code及日程时间
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO loadScheduleByTargetidAndTime(ScheduleDTO scheduleDTO) throws BusinessException;
	
	/**
	 * 查询目标code 对应的指定日期后的日程安排信息
	 * @param targetId
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleDTO loadScheduleByTargetid(String targetId) throws BusinessException;
	
	/**
	 * 新增日程安排数据
	 * @param scheduleDTO
	 * @throws BusinessException
	 */
	public void saveSchedule(ScheduleDTO scheduleDTO) throws BusinessException;
	
	/**
	 * 删除日程安排数据
	 * @param targetId
	 * @throws BusinessException
	 */
	public void delSchedule(String targetId) throws BusinessException;
	
	/**
	 * 查询设定时间获取到明天需要上课的日程
	 * @param date
	 * @param time
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO getToBePushedScheduleInfo(String date, String time) throws BusinessException;
	
	/**
	 * 获取需要推送的日程列表
	 * @param date
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO getToBePushedScheduleListInfo(String date) throws BusinessException;

	/**
	 * 根据开始日期查询日程
	 * @param scheduleDTO
	 * @return
	 */
	public ScheduleExpandDTO loadScheduleInfoByBeginTime(ScheduleDTO scheduleDTO) throws BusinessException;

	/**
	 * 获取所有的日程安排信息 
	 * @param scheduleDTO
	 * @return
	 */
	public ScheduleExpandDTO loadAllScheduleInfo(ScheduleDTO scheduleDTO) throws BusinessException;
}
