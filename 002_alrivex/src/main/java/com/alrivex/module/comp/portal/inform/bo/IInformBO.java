package com.alrivex.module.comp.portal.inform.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;

import java.io.Serializable;

/**
 * Data operations for notices and their per-user recipient rows. These cover the read state, and
 * clearing the recipients of schedule-sourced notices before a schedule is pushed again.
 */
public interface IInformBO  extends Serializable{
	
	/**
	 * <p>通知内容。</p>
	 *
	 * @param informId informId
	 * @return InformDTO 
	 * @throws BusinessException
	 */
	public InformDTO loadInformById(String informId) throws BusinessException;

	/**
	 * <p>新增、修改通知。</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	public void saveInform(InformDTO informDTO) throws BusinessException;

	/**
	 * <p>批量删除通知和通知分配关系。</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	public void deleteInform(InformDTO informDTO) throws BusinessException;
	
	/**
	 * <p>设置明细为已读状态.</p>
	 *
	 * @param informListId InformListId
	 * @throws BusinessException
	 */
	public void setInfoAlready(String informListId) throws BusinessException;
	
	
	/**
	 * <p>删除informlist表中日程通知的数据</p>
	 *
	 * @param scheduleId ScheduleId
	 * @throws BusinessException
	 */
	public void befPushSchedule(String scheduleId) throws BusinessException;
	

}
