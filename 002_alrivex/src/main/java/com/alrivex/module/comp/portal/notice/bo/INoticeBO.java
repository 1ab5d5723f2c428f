package com.alrivex.module.comp.portal.notice.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.portal.notice.dto.NoticeDTO;

import java.io.Serializable;

/**
 * <pre>  
 * 描述：公告信息业务逻辑处理接口
 * </pre>  
 */
public interface INoticeBO extends Serializable {
	/**
	 * 保存公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void saveNotice(NoticeDTO noticeDTO) throws BusinessException;
	/**
	 * 公告信息查询
	 * @param noticeId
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
	 * 删除公告列表信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void deleteNotice(NoticeDTO noticeDTO) throws BusinessException ;
}
