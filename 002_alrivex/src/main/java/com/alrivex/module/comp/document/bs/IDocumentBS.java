package com.alrivex.module.comp.document.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.dto.DocumentDTO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Because this extends Serializable, every implementation, including DocumentBS, must hold only
 * serializable fields or mark them transient. The methods only declare BusinessException, so
 * callers handle failures through that one type.
 */
public interface IDocumentBS extends Serializable {

	/**
	 * 取得附件清单
	 *
	 * @param documentListDTO
	 * @return
	 * @throws BusinessException
	 */
	public DocumentListDTO loadDocumentList(DocumentListDTO documentListDTO) throws BusinessException;

	/**
	 * 取得附件清单路径列表
	 *
	 * @param documentListDTO
	 * @return
	 * @throws BusinessException
	 */
	public DocumentListDTO loadDocumentListByDir(DocumentListDTO documentListDTO) throws BusinessException;

	/**
	 * 保存附件文档
	 *
	 * @param documentDTO
	 * @throws BusinessException
	 */
	public void saveDocument(DocumentDTO documentDTO) throws BusinessException;

	/**
	 * 根据文档ID删除附件文档
	 *
	 * @param documentId
	 * @throws BusinessException
	 */
	public void deleteDocumentByDocumentId(String documentId) throws BusinessException;

	/**
	 * 根据文档ID取得附件文档内容
	 *
	 * @param documentId
	 * @return
	 * @throws BusinessException
	 */
	public DocumentDTO loadDocumentByDocumentId(String documentId) throws BusinessException;

	/**
	 * 根据评论ID取得附件清单
	 *
	 * @param commentQDTOs
	 * @return
	 * @throws BusinessException
	 */
	public DocumentListForCommentDTO loadDocumentByCommentId(List<CommentQDTO> commentQDTOs) throws BusinessException;

}
