package com.alrivex.module.comp.portal.schedule.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleDTO;
import com.alrivex.module.comp.portal.schedule.dto.ScheduleExpandDTO;

import java.io.Serializable;

/**
 * Schedule service contract. Paging arguments are strings: the polling thread passes a 1-based
 * page number and a page size of "50". Results come back in ScheduleExpandDTO. Schedules go in
 * scheduleDOList and recipients in scheduleListDOList. Which list is filled depends on the method
 * called.
 */
public interface IScheduleBS extends Serializable {
	/**
	 * 根据接收人ID，时间段获得所有的日程信息和接收人信息
	 * 
	 * @param scheduleDTO
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO loadScheduleByTargetidAndTime(
			ScheduleDTO scheduleDTO) throws BusinessException;

	/**
	 * 根据接收人ID,获得个人所有用户的所有日程信息
	 * 
	 * @param targetId
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleDTO loadScheduleByTargetid(String targetId)
			throws BusinessException;

	/**
	 * 保存日程信息
	 * 
	 * @param scheduleDTO
	 * @throws BusinessException
	 */
	public void saveSchedule(ScheduleDTO scheduleDTO) throws BusinessException;

	/**
	 * 删除日程
	 * 
	 * @param scheduleId
	 * @throws BusinessException
	 */
	public void delSchedule(String scheduleId) throws BusinessException;
	
	
	
	/**
	 *  获得待处理的日程信息。
	 * @param pageIndex 第几页
	 * @param pageSize 每页条数
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO  getToBePushedScheduleInfo(String pageIndex,String pageSize)throws BusinessException;
	
	
	/**
	 * 根据日程ID 获得接收人信息。
	 * @param scheduleId
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO  getToBePushedScheduleListInfo(String scheduleId)throws BusinessException;
	

	/**
	 * 根据beginTime 、接收人信息查询日程信息、接收人信息。
	 * @param scheduleDTO
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO loadScheduleInfoByBeginTime(
			ScheduleDTO scheduleDTO) throws BusinessException;
	
	
	/**
	 * 日程查询，分页查询，点击相应行数，出现二级列表 本人设置日程，和自己是接收人的日程。
	 * @param scheduleDTO
	 * @return
	 * @throws BusinessException
	 */
	public ScheduleExpandDTO loadAllScheduleInfo(
			ScheduleDTO scheduleDTO) throws BusinessException;
}
