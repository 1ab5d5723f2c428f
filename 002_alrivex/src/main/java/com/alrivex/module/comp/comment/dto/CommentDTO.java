/*
 * Comment transfer object that extends SysCommentDO and also carries a public SysCommentDO field.
 */
package com.alrivex.module.comp.comment.dto;

import com.alrivex.datamodel.comment.data.SysCommentDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 数据传输对象
 * 
 */
public class CommentDTO extends SysCommentDO implements IDTO {
	
	public SysCommentDO sysCommentDO;
	
	
}
