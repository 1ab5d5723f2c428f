package com.alrivex.module.comp.document.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.dto.DocumentDTO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;

import java.io.Serializable;
import java.util.List;

public interface IDocumentBO extends Serializable {

	/**
	 * 读取文档清单
	 * @param documentListDTO 批量文档Dto 入参
	 * 必输项 keyNo,keyType;<br/>选填项 dirNo文件夹号
	 * 查询条件 filter 筛选条件 <br/>img 过滤出图片<br/>video 过滤出视频<br/>url 过滤出链接<br/>all 所有<br/>
	 * @return 批量文档清单Dto 出参 documentList文档清单
	 * @throws BusinessException 
	 */
	DocumentListDTO loadDocumentList(DocumentListDTO documentListDTO) throws BusinessException ;

	/**
	 * 读取文档清单
	 * @param documentListDTO 批量文档Dto 入参
	 * filter为all时查询全部文档，否则必输项 keyNo,keyType
	 * @return 批量文档清单Dto 出参 documentList文档清单
	 * @throws BusinessException 
	 */
	DocumentListDTO loadDocumentListByDir(DocumentListDTO documentListDTO) throws BusinessException;

	/**
	 * 保存文档
	 * @param documentDTO 文档Dto
	 * @throws BusinessException 
	 */
	void saveDocument(DocumentDTO documentDTO) throws BusinessException ;

	/**
	 * 根据文档ID删除文档
	 * @param documentId 文档ID
	 * @throws BusinessException 
	 */
	void deleteDocumentByDocumentId(String documentId) throws BusinessException ;

	/**
	 * 根据文档ID查询文档
	 * @param documentId 文档ID
	 * @return DocumentDTO
	 * @throws BusinessException 
	 */
	DocumentDTO loadDocumentByDocumentId(String documentId) throws BusinessException ;

	DocumentListForCommentDTO loadDocumentByCommentId(
			List<CommentQDTO> commentQDTOs) throws BusinessException;

	void deleteDocumentByCommentId(String commentId) throws BusinessException;

}
