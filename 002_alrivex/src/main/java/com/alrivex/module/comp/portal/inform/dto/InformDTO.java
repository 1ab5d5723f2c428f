/*
 * Data carrier extending InformDO that adds three holders: a list of InformListDO rows, one
 * separate InformListDO detail, and a list of SysDocumentDO attachments. Each getter returns and
 * each setter stores the reference exactly as given, with no copying, defaults or null checks.
 */
package com.alrivex.module.comp.portal.inform.dto;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.datamodel.inform.data.InformDO;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * <pre>  
 * 描述：公司吉祥物数据传输实体类 
 * 构建组：alrivex-module
 * </pre>  
 */
@SuppressWarnings("serial")
public class InformDTO extends InformDO implements IDTO {
	
	/** 轮播列表实体  */
	private List<InformListDO> informList;
	
	/** 吉祥物明细信息 */
	private InformListDO informListDO;
	
	/** 附件列表信息 */
	private List<SysDocumentDO> documentList;

	/**
	 * Attachment list; it stays null until a caller sets it, so readers must handle null.
	 */
	public List<SysDocumentDO> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(List<SysDocumentDO> documentList) {
		this.documentList = documentList;
	}

	/**
	 * 获取 轮播列表实体  属性值
	 * @return informList 轮播列表实体  属性值
	 */
	public List<InformListDO> getInformList() {
		return informList;
	}

	/**
	 * 设置 轮播列表实体  属性值
	 * @param informList 轮播列表实体  属性值
	 */
	public void setInformList(List<InformListDO> informList) {
		this.informList = informList;
	}

	/**
	 * Single detail row, kept apart from informList; setting one never changes the other.
	 */
	public InformListDO getInformListDO() {
		return informListDO;
	}

	public void setInformListDO(InformListDO informListDO) {
		this.informListDO = informListDO;
	}
	
	
}
