package com.alrivex.module.comp.comment.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.comment.dto.CommentQDTO;

import java.io.Serializable;
import java.util.List;

public interface ICommentBO extends Serializable{

	/**
	 * 
	 * @Title: loadCommentListBySubject
	 * @Description: 根据主题分页查询关联的所有评论
	 * @param KeyNO
	 * @param KeyName
	 * @param KeyType
	 * @param index
	 * @param size
	 * @throws BusinessException 
	 * @return List<CommentQDTO>  
	 * 所有评论
	 */
	List<CommentQDTO> loadCommentListBySubject(String KeyNO,String KeyName,String KeyType,Integer index,Integer size) throws BusinessException;

	/**
	 * 
	 * @Title: deleteCommentByCommentid
	 * @Description: 根据评论ID删除当条记录及其关联的文档
	 * @param commentid
	 * @throws BusinessException 
	 */
	void deleteCommentByCommentid(String commentid) throws BusinessException;

	/**
	 * 
	 * @Title: addCommentByInfo
	 * @Description: 保存评论
	 * @param commentQDTO
	 * @throws BusinessException 
	 */
	void addCommentByInfo(CommentQDTO commentQDTO) throws BusinessException;
	
}
