/*
 * Service layer for notices, run in a REQUIRED transaction, so each call joins the caller's
 * transaction or starts one. Save, load, update and delete go straight to the NoticeBO bean.
 * loadNoticeDocumentList builds a DocumentListDTO keyed by the notice id and a fixed key type, has
 * DocumentBO fill it, and puts the resulting attachment list on the NoticeDTO. That method returns
 * nothing; its result is the changed argument.
 */
package com.alrivex.module.comp.portal.notice.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.document.bo.IDocumentBO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.portal.notice.bo.INoticeBO;
import com.alrivex.module.comp.portal.notice.dto.NoticeDTO;
import com.alrivex.util.string.StringHelper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>  
 * 描述：公告信息业务处理实现类
 * 构建组：alrivex-module
 * </pre>  
 */
@Service("NoticeBS")
@Transactional(propagation = Propagation.REQUIRED)
public class NoticeBS extends BaseBS implements INoticeBS {
	
	@Autowired
	@Qualifier("NoticeBO")
	private INoticeBO noticeBO;
	
	@Autowired
	@Qualifier("DocumentBO")
	private IDocumentBO documentBO;
	

	/**
	 * 保存公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	@Override
	public void saveNotice(NoticeDTO noticeDTO) throws BusinessException {
		noticeBO.saveNotice(noticeDTO);
	}

	/**
	 * 通过id获取公告信息
	 * @param noticeId 公告明细Id
	 * @return
	 * @throws BusinessException 业务异常
	 */
	@Override
	public NoticeDTO loadNoticeById(String noticeId) throws BusinessException {
		return noticeBO.loadNoticeById(noticeId);
	}

	/**
	 * 修改公告信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	@Override
	public void updateNotice(NoticeDTO noticeDTO) throws BusinessException {
		noticeBO.updateNotice(noticeDTO);
		
	}

	/**
	 * 删除公告列表信息
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	@Override
	public void deleteNotice(NoticeDTO noticeDTO) throws BusinessException {
		noticeBO.deleteNotice(noticeDTO);
		
	}

	/**
	 * 公告证件资料查询 
	 * @param noticeDTO
	 * @throws BusinessException 业务异常
	 */
	@Override
	public void loadNoticeDocumentList(NoticeDTO noticeDTO) throws BusinessException {
		//公告附件信息
		DocumentListDTO documentListDTO = new DocumentListDTO();
		// The notice id is the lookup key, so noticeDTO must already carry an id.
		documentListDTO.setKeyNo(noticeDTO.getNoticeId());
		documentListDTO.setKeyType("02");
		// The paging fields of a new DTO are empty unless its constructor sets them, so the lookup
		// defaults to page 1 with page size 100.
		if(StringHelper.isEmpty(documentListDTO.getPageIndex())|| StringHelper.isEmpty(documentListDTO.getPageSize())) {
			documentListDTO.setPageIndex("1");
			documentListDTO.setPageSize("100");
		}
		// The result is read back from documentListDTO itself, not from a return value.
		documentBO.loadDocumentList(documentListDTO);
		if(documentListDTO!=null) {
			// Replaces any attachment list already on noticeDTO.
			noticeDTO.setDocumentList(documentListDTO.getDocumentList());
		}
	}
}
