/*
 * Comment row returned by the paged comment query, extending SysCommentDO with the document flag,
 * the attached documents and the parent comment that CommentBO fills in.
 */
package com.alrivex.module.comp.comment.dto;

import com.alrivex.datamodel.comment.data.SysCommentDO;
import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.module.comp.base.IDTO;
import com.alrivex.util.bean.BeanHelper;

import java.util.List;

/**
 * 数据传输对象
 * 
 */
public class CommentQDTO extends SysCommentDO implements IDTO {
	public String username;
	/**
	 * 成员变量描述 是否有附件
	 */
	public String docFlag;
	/**
	 * 成员变量描述 附件信息集合
	 */
	public List<SysDocumentDO> documentList;
	/**
	 * 成员变量描述 父级评论
	 */
	public SysCommentDO parentcommentDO;

	/**
	 * The value is derived from the first character of the creator's name, not from the stored
	 * field, so the creator name must be set and non-empty.
	 */
	public String getUsername() {		
		return this.getCreateUserName().substring(0,1);
	}
	public void setUsername(String username) {
		this.username = this.getCreateUserName().substring(0,1);
	}

	public String getDocFlag() {
		return docFlag;
	}

	public void setDocFlag(String docFlag) {
		this.docFlag = docFlag;
	}

	public List<SysDocumentDO> getDocumentList() {
		return documentList;
	}

	public void setDocumentList(List<SysDocumentDO> documentList) {
		this.documentList = documentList;
	}

	public SysCommentDO getParentcommentDO() {
		return parentcommentDO;
	}

	/**
	 * Stores a new SysCommentDO filled by BeanHelper.copyProperties rather than the argument
	 * itself, so replies to one parent each hold their own instance.
	 */
	public void setParentcommentDO(SysCommentDO parentcommentDO) {
		SysCommentDO sysCommentDO = new SysCommentDO();
		try {
			BeanHelper.copyProperties(sysCommentDO, parentcommentDO);
		} catch (Exception e) {
			
		}
		this.parentcommentDO = sysCommentDO;
	}

	
	
	
}
