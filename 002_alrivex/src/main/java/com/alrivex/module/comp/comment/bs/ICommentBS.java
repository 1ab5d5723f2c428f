/*
 * Service contract for loading a subject's paged comments, deleting a comment by ID and saving a
 * comment; each method may raise BusinessException.
 */
package com.alrivex.module.comp.comment.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.comment.dto.CommentQDTO;

import java.util.List;

public interface ICommentBS {

	List<CommentQDTO> loadCommentListBySubject(String KeyNO, String KeyName,
			String KeyType,Integer index,Integer size) throws BusinessException;

	void deleteCommentByCommentid(String commentid) throws BusinessException;

	void addCommentByInfo(CommentQDTO commentQDTO) throws BusinessException;

}
