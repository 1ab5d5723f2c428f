/*
 * Form for loading comments on one business object. The key fields identify the object and the
 * login user, the paging fields choose the page, and the loaded comments and their attachments
 * come back in the public fields.
 */
package com.alrivex.module.view.systemmanagement.commentmanagement;

import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 评论表单：按业务对象（keyNo、keyName、keyType）分页加载评论及其附件
 */
public class CommentForm extends BaseForm {

	/**
	 * The paging and result fields are public and have no accessors, unlike the private key fields
	 * below. As Integer, they are null when no value was set.
	 */
	public Integer pageIndex;

	public Integer pageSize;

	/** 评论列表 */
	public List<CommentQDTO> commentQDTOList;

	/** 评论附件 */
	public DocumentListForCommentDTO documentListForCommentDTO;

	/** 评论编号 */
	private String commentId;

	/** 业务对象编号 */
	private String keyNo;

	/** 业务对象名称 */
	private String keyName;

	/** 业务对象类型 */
	private String keyType;

	/** 当前登录用户 */
	private String loginUserId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
}
