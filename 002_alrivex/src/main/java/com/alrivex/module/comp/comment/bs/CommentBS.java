/*
 * Exposes the comment operations as a Spring service that passes each call unchanged to the bean
 * registered as CommentBO. The class-level @Transactional with REQUIRED propagation makes each
 * method join the caller's transaction or start a new one, so the comment delete and the document
 * delete share one transaction.
 */
package com.alrivex.module.comp.comment.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.comment.bo.ICommentBO;
import com.alrivex.module.comp.comment.dto.CommentQDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="CommentBS")
@Transactional(propagation=Propagation.REQUIRED)
public class CommentBS extends BaseBS implements ICommentBS{

	@Autowired
	@Qualifier(value="CommentBO")
	private ICommentBO commentBO;
	
	@Override
	public List<CommentQDTO> loadCommentListBySubject(String KeyNO,
			String KeyName, String KeyType,Integer index,Integer size) throws BusinessException {
		return commentBO.loadCommentListBySubject(KeyNO, KeyName, KeyType, index, size);
	}

	@Override
	public void deleteCommentByCommentid(String commentid)
			throws BusinessException {
		commentBO.deleteCommentByCommentid(commentid);
	}

	@Override
	public void addCommentByInfo(CommentQDTO commentQDTO)
			throws BusinessException {		
		commentBO.addCommentByInfo(commentQDTO);
	}
}
