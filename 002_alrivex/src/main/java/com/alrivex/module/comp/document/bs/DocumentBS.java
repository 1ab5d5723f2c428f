/*
 * Spring service for document attachments: each of its six operations hands its argument straight
 * to the injected document BO and returns that result unchanged. The class-level REQUIRED
 * transaction makes every public method join a caller's open transaction or start a new one, so
 * the BO's work commits or rolls back as one unit with it.
 */
package com.alrivex.module.comp.document.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.bo.IDocumentBO;
import com.alrivex.module.comp.document.dto.DocumentDTO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("DocumentBS")
@Transactional(propagation = Propagation.REQUIRED)
public class DocumentBS extends BaseBS implements IDocumentBS {

	/**
	 * Resolved by the bean name "DocumentBO", so the BO bean must be registered under exactly that
	 * name even if other IDocumentBO beans exist.
	 */
	@Autowired
	@Qualifier("DocumentBO")
	private IDocumentBO documentBO;

	@Override
	public DocumentListDTO loadDocumentList(DocumentListDTO documentListDTO) throws BusinessException {
		return documentBO.loadDocumentList(documentListDTO);
	}

	@Override
	public DocumentListDTO loadDocumentListByDir(DocumentListDTO documentListDTO) throws BusinessException {
		return documentBO.loadDocumentListByDir(documentListDTO);
	}

	@Override
	public void saveDocument(DocumentDTO documentDTO) throws BusinessException {
		documentBO.saveDocument(documentDTO);
	}

	@Override
	public void deleteDocumentByDocumentId(String documentId) throws BusinessException {
		documentBO.deleteDocumentByDocumentId(documentId);
	}

	@Override
	public DocumentDTO loadDocumentByDocumentId(String documentId) throws BusinessException {
		return documentBO.loadDocumentByDocumentId(documentId);
	}

	@Override
	public DocumentListForCommentDTO loadDocumentByCommentId(List<CommentQDTO> commentQDTOs) throws BusinessException {
		return documentBO.loadDocumentByCommentId(commentQDTOs);
	}

}
