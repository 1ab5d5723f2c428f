package com.alrivex.module.comp.portal.notice.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.notice.dto.NoticeDTO;

import java.io.Serializable;

/**
 * <pre>  
 * 描述：公告信息业务处理接口类
 * 构建组：alrivex-module
 * </pre>  
 */
public interface INoticeBS extends Serializable {
	
	/**
	 * 保存公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void saveNotice(NoticeDTO noticeDTO) throws BusinessException ;
	
	/**
	 * 通过id获取公告信息
	 * @param noticeId 公告明细Id
	 * @return
	 * @throws BusinessException 业务异常
	 */
	public NoticeDTO loadNoticeById(String noticeId) throws BusinessException ;
	
	/**
	 * 修改公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void updateNotice(NoticeDTO noticeDTO) throws BusinessException ;
	
	/**
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void deleteNotice(NoticeDTO noticeDTO) throws BusinessException ;
	
	/**
	 * 公告证件资料查询 
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void loadNoticeDocumentList(NoticeDTO noticeDTO) throws BusinessException;
}
