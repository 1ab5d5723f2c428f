package com.alrivex.module.comp.portal.inform.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.inform.dto.InformDTO;

import java.io.Serializable;

/**
 * Service contract for notices: loading one, saving it with its recipients, deleting, listing
 * attachments, marking a recipient row read, and clearing the recipients of schedule notices
 * before a new push.
 */
public interface IInformBS  extends Serializable{
	
	/**
	 * <p>通知内容。</p>
	 *
	 * @param informId informId
	 * @return InformDTO 
	 * @throws BusinessException
	 */
	public InformDTO loadInformById(String informId)throws BusinessException ;

	/**
	 * <p>新增、修改通知。</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	public void saveInform(InformDTO informDTO)throws BusinessException ;

	/**
	 * <p>批量删除通知和通知分配关系。</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	public void deleteInform(InformDTO informDTO)throws BusinessException ;

	/**
	 * <p>加载通知信息附件.</p>
	 *
	 * @param informDTO InformDTO
	 * @throws BusinessException
	 */
	public void loadInformDocumentList(InformDTO informDTO)throws BusinessException ;
	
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
