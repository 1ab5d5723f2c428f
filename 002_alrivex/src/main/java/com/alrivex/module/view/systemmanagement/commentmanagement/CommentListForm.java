/*
 * Holds the data of a single comment: its own id, the replied-to id, the text, attachments and the
 * owning business object (number, name, type). Values are stored as given, without checks.
 */
package com.alrivex.module.view.systemmanagement.commentmanagement;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 评论明细表单：新增、回复、删除一条评论
 */
public class CommentListForm extends BaseForm {

	/** 评论编号 */
	public String commentId;

	/** 回复的评论编号 */
	private String replyId;

	/** 评论内容 */
	private String commentContent;

	/** 附件 */
	private List<SysDocumentDO> documentList;

	/** 业务对象编号 */
	private String keyNo;

	/** 业务对象名称 */
	private String keyName;

	/** 业务对象类型 */
	private String keyType;

	/**
	 * commentId is public and also reachable through these accessors, so code can read or change
	 * it either way.
	 */
	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	/**
	 * Returns the stored attachment list itself, not a copy; it is null until set.
	 */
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
