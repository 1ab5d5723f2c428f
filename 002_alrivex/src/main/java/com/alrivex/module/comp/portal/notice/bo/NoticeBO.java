/*
 * Persists notices and their detail rows. saveNotice copies the DTO into a Notice entity, stamps
 * it with the configured program number, saves and flushes it, then passes each NoticeListDO,
 * linked to the notice's id, to saveNoticeList. After each save the entity's values are copied
 * back into the DTO, so the caller sees what was stored. loadNoticeById copies one loaded Notice
 * into a fresh DTO, without its detail rows.
 */
package com.alrivex.module.comp.portal.notice.bo;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.notice.Notice;
import com.alrivex.datamodel.notice.NoticeList;
import com.alrivex.datamodel.notice.data.NoticeListDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.portal.notice.dto.NoticeDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import org.springframework.stereotype.Repository;

@Repository("NoticeBO")
public class NoticeBO extends BaseBO implements INoticeBO {
	/**
	 * 保存公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void saveNotice(NoticeDTO noticeDTO) throws BusinessException {
		String programNo = SystemConfig.getConfigXML().getProgramNo();
		
		String noticeId = noticeDTO.getNoticeId();
		Notice notice = new Notice();
		BeanHelper.copyProperties(notice, noticeDTO);
		// This is set after the property copy, so the configured program number always replaces
		// any value carried in the DTO.
		notice.setProgramNo(programNo);
		saveOrUpdate(notice);
		// The flush makes the notice row reach the database before any detail row that refers to
		// it.
		flush();
		
		// A null or empty list skips the detail rows; the notice itself is still saved.
		if (noticeDTO.getNoticeList() != null && !noticeDTO.getNoticeList().isEmpty()) {
			for (NoticeListDO noticeListDO : noticeDTO.getNoticeList()) {
				// Each row is linked to the saved notice's id, replacing any id it carried,
				// because saveNoticeList rejects rows whose notice id is empty.
				noticeListDO.setNoticeId(notice.getNoticeId());
				saveNoticeList(noticeListDO);
			}
		}
		BeanHelper.copyProperties(noticeDTO, notice);
	}

	/**
	 * 公告信息查询
	 * @param noticeId
	 * @return
	 * @throws BusinessException 业务异常
	 */
	public NoticeDTO loadNoticeById(String noticeId) throws BusinessException {
		Notice notice = load(Notice.class, noticeId);
		NoticeDTO noticeDTO = new NoticeDTO();
		BeanHelper.copyProperties(noticeDTO, notice);
		return noticeDTO;
	}
	/**
	 * 保存公告明细信息
	 * @param noticeListDO
	 * @throws BusinessException 业务异常
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void saveNoticeList(NoticeListDO noticeListDO) throws BusinessException {
		// A null row or an empty notice id throws BusinessException midway through saveNotice,
		// after the notice itself was saved.
		if(noticeListDO == null || StringHelper.isEmpty(noticeListDO.getNoticeId())){
			throw new BusinessException("公告明细参数错误！！");
		}
		String noticeListId = noticeListDO.getNoticeListId();
		
		NoticeList noticeList = null;
		// An empty id means a new row; otherwise the stored row is fetched by id and overwritten
		// with the DTO's values.
		if(StringHelper.isEmpty(noticeListId)){
			noticeList = new NoticeList();
		}else{
			noticeList = get(NoticeList.class, noticeListId);
		}
		
		BeanHelper.copyProperties(noticeList, noticeListDO);
		saveOrUpdate(noticeList);
		flush();
		
		// The copy back gives the caller's NoticeListDO the values of the saved row.
		BeanHelper.copyProperties(noticeListDO, noticeList);
	}
	
	/**
	 * 修改公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void updateNotice(NoticeDTO noticeDTO) throws BusinessException{
		
	}
	/**
	 * 删除公告列表信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	public void deleteNotice(NoticeDTO noticeDTO) throws BusinessException{
		
	}
}
