/*
 * Carries one notice between the page and the server: its id, title, body text, ordering and stick
 * flag as plain Strings, the organizations it is published to as a list, and an attachment set
 * given by a list of document records plus the key number, name and type of the object those
 * attachments belong to. Every accessor stores or returns its field unchanged, without copying or
 * checking, so any conversion or validation happens in the code that fills or reads the form.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.noticemanagement;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.datamodel.notice.data.NoticeListDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 公告表单
 */
public class NoticeForm extends BaseForm {

	private String noticeId;

	private String title;

	private String dContent;

	private String orderBy;

	private String stickFlag;

	private String programNo;

	/** 公告发布的组织 */
	private List<NoticeListDO> noticeList;

	/** 附件 */
	private List<SysDocumentDO> documentList;

	/** 附件业务对象编号 */
	private String keyNo;

	/** 附件业务对象名称 */
	private String keyName;

	/** 附件业务对象类型 */
	private String keyType;

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The lowercase d after get keeps the JavaBeans property name as dContent; renaming the pair
	 * to getDContent and setDContent would change the property to DContent and break binding by
	 * the old name.
	 */
	public String getdContent() {
		return dContent;
	}

	public void setdContent(String dContent) {
		this.dContent = dContent;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getStickFlag() {
		return stickFlag;
	}

	public void setStickFlag(String stickFlag) {
		this.stickFlag = stickFlag;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public List<NoticeListDO> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<NoticeListDO> noticeList) {
		this.noticeList = noticeList;
	}

	public List<SysDocumentDO> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(List<SysDocumentDO> documentList) {
		this.documentList = documentList;
	}

	public String getKeyNo() {
		return keyNo;
	}

	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
}
