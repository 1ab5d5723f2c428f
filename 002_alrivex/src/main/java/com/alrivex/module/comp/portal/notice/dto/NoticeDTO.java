package com.alrivex.module.comp.portal.notice.dto;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.datamodel.notice.data.NoticeDO;
import com.alrivex.datamodel.notice.data.NoticeListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * <pre>  
 * 描述：公告信息实体类
 * 构建组：alrivex-module
 * </pre>  
 */
@SuppressWarnings("serial")
public class NoticeDTO extends NoticeDO implements IDTO {

	/** 公告列表 */
	private List<NoticeListDO> noticeList;
	
	/**附件列表*/
	private List<SysDocumentDO> documentList;

	/**
	 * Filled by NoticeBS.loadNoticeDocumentList and null until that runs.
	 */
	public List<SysDocumentDO> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(List<SysDocumentDO> documentList) {
		this.documentList = documentList;
	}

	/**
	 * 获取 公告列表 属性值
	 * @return noticeList 公告列表 属性值
	 */
	public List<NoticeListDO> getNoticeList() {
		// Detail rows stored by NoticeBO.saveNotice; a null or empty list stores only the notice.
		return noticeList;
	}

	/**
	 * 设置 公告列表 属性值
	 * @param noticeList 公告列表 属性值
	 */
	public void setNoticeList(List<NoticeListDO> noticeList) {
		this.noticeList = noticeList;
	}

}
