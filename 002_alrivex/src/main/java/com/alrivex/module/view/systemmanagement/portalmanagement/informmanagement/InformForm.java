/*
 * Carries an in-site message for composing and display. It holds the message's own fields, the
 * receivers chosen as InfoTypeSelectionForm entries, and the stored receipt rows as InformListDO.
 * It also holds attachments as SysDocumentDO with the keyNo, keyName and keyType of their owning
 * object, and infoListId for the current user's receipt. The chosen receivers and the receipt rows
 * are separate lists, and this class does not derive one from the other.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.informmanagement;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.datamodel.inform.data.InformListDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 站内信表单
 */
public class InformForm extends BaseForm {

	private String informId;

	private String title;

	/**
	 * The accessors are getdContent and setdContent, so under JavaBeans naming the property is
	 * dContent, and request parameters and keys must use that name.
	 */
	private String dContent;

	private String color;

	private String sourceId;

	private String type;

	private String url;

	/**
	 * A String here, unlike MenuForm's Integer orderBy.
	 */
	private String orderBy;

	private String stickFlag;

	private String programNo;

	/** 当前用户的站内信接收记录 */
	private String infoListId;

	/** 选择的接收用户和组织 */
	private List<InfoTypeSelectionForm> infoTypeSelectionForms;

	/** 接收记录 */
	private List<InformListDO> informList;

	/** 附件 */
	private List<SysDocumentDO> documentList;

	/** 附件业务对象编号 */
	private String keyNo;

	/** 附件业务对象名称 */
	private String keyName;

	/** 附件业务对象类型 */
	private String keyType;

	public String getInformId() {
		return informId;
	}

	public void setInformId(String informId) {
		this.informId = informId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getdContent() {
		return dContent;
	}

	public void setdContent(String dContent) {
		this.dContent = dContent;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getInfoListId() {
		return infoListId;
	}

	public void setInfoListId(String infoListId) {
		this.infoListId = infoListId;
	}

	public List<InfoTypeSelectionForm> getInfoTypeSelectionForms() {
		return infoTypeSelectionForms;
	}

	/**
	 * Entries are kept as bound, so one user may appear both directly and inside a chosen
	 * organization. No deduplication happens in this class.
	 */
	public void setInfoTypeSelectionForms(List<InfoTypeSelectionForm> infoTypeSelectionForms) {
		this.infoTypeSelectionForms = infoTypeSelectionForms;
	}

	public List<InformListDO> getInformList() {
		return informList;
	}

	/**
	 * Stored as given, and its rows are not checked against infoTypeSelectionForms.
	 */
	public void setInformList(List<InformListDO> informList) {
		this.informList = informList;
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

	/**
	 * keyNo, keyName and keyType share their names with KitAssignForm and MenuAssignForm, where
	 * keyType means user or group. Here they describe the attachments' owner, and no values are
	 * defined for them.
	 */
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
