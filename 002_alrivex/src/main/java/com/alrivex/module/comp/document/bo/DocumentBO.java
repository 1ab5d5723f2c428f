/*
 * Reads, saves and deletes SYS_DOCUMENT rows. The list queries build SQL text from DocumentListDTO
 * criteria, with each quoted value passed through escapeSqlValue, then page the results with
 * DBPageQueryExecution and write them back into the DTO that came in. Saving copies a DocumentDTO
 * onto a loaded or new SysDocument and stamps it with the thread's logged-in user. It then copies
 * the stored state back into the DTO. Documents linked to comments are fetched or deleted in bulk
 * by commentId.
 */
package com.alrivex.module.comp.document.bo;

import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.document.SysDocument;
import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.dto.DocumentDTO;
import com.alrivex.module.comp.document.dto.DocumentListDTO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("DocumentBO")
public class DocumentBO extends BaseBO implements IDocumentBO {

	/**
	 * 读取文档清单
	 * @param documentListDTO 批量文档Dto 入参
	 * 必输项 keyNo,keyType;<br/>选填项 dirNo文件夹号
	 * 查询条件 filter 筛选条件 <br/>img 过滤出图片<br/>video 过滤出视频<br/>url 过滤出链接<br/>all 所有<br/>
	 * @return 批量文档清单Dto 出参 documentList文档清单
	 * @throws BusinessException 
	 */
	@Override
	public DocumentListDTO loadDocumentList(DocumentListDTO documentListDTO) throws BusinessException {
		
		if(
				documentListDTO.getKeyNo()==null || "".equals(documentListDTO.getKeyNo()) ||
				documentListDTO.getKeyType()==null || "".equals(documentListDTO.getKeyType())
		) {
			throw new BusinessException("请传入keyNo和keyType");
		}

		String sql="select t.*,documentid as pagequerykey from SYS_DOCUMENT t ";
		
		sql += "where keyType= '"+escapeSqlValue(documentListDTO.getKeyType())+"' and keyNo ='"+escapeSqlValue(documentListDTO.getKeyNo())+"'";
		
		List<String> documentTypeList=documentListDTO.getDocumentTypeList();
		String documentTypeSql="";
		if(documentTypeList!=null&&!documentTypeList.isEmpty()){
			
			// Each type becomes a quoted item plus a comma, so [pdf, doc] gives 'pdf','doc', once
			// the trailing comma is cut off below.
			for(String documentType:documentTypeList){
				documentTypeSql+="'"+escapeSqlValue(documentType)+"',";
			}
			if(!"".equals(documentTypeSql)){
				documentTypeSql=documentTypeSql.substring(0, documentTypeSql.length()-1);
				sql += " and documenttype in ("+documentTypeSql+") ";
			}
			
		}
		
		// Extensions are compared upper-cased, so JPG and jpg match alike; any other filter value,
		// including all or null, adds no extension condition.
		if ("img".equals(documentListDTO.getFilter())) {
			sql += " and upper(extension) in (upper('bmp'),upper('jpg'),upper('jpeg'),upper('png'),upper('gif')) ";
		}else if ("video".equals(documentListDTO.getFilter())) {
			sql += " and upper(extension) in (upper('avi'),upper('mp4'),upper('rm'),upper('rmvb'),upper('3gp'),upper('mpeg'),upper('mkv')) ";
		}else if ("url".equals(documentListDTO.getFilter())) {
			sql += " and upper(extension) in (upper('url')) ";
		}
		
		if(StringHelper.isNotEmpty(documentListDTO.getDirNo())){
			sql +=" and dirNo = '"+escapeSqlValue(documentListDTO.getDirNo())+"' ";
		}
		
		// ORDERBY sorts first, with the newest update time and then the newest creation time
		// breaking ties.
		sql+=" ORDER BY ORDERBY,UPDATETIME DESC, CREATETIME DESC";

		// Paging uses the DTO's pageIndex and pageSize. The same DTO is returned, now holding the
		// page of documents.
		List<SysDocumentDO> sysDocumentDOList = DBPageQueryExecution.executePageQuery("",documentListDTO.getPageIndex(),
				documentListDTO.getPageSize(), sql, SysDocumentDO.class);
		documentListDTO.setDocumentList(BeanHelper.copyAs(sysDocumentDOList, SysDocumentDO.class));

		return documentListDTO;
	}

	/**
	 * 读取文档清单
	 * @param documentListDTO 批量文档Dto 入参
	 * filter为all时查询全部文档，否则必输项 keyNo,keyType
	 * @return 批量文档清单Dto 出参 documentList文档清单
	 * @throws BusinessException 
	 */
	@Override
	public DocumentListDTO loadDocumentListByDir(DocumentListDTO documentListDTO) throws BusinessException {
		String sql="select t.*,documentid as pagequerykey from SYS_DOCUMENT t ";
		
		// With filter all, no where clause is added and every row is listed; any other value, null
		// included, requires keyNo and keyType. No dirNo, type or extension condition is applied
		// here.
		if (!"all".equals(documentListDTO.getFilter())) {
			
			if(
					documentListDTO.getKeyNo()==null || "".equals(documentListDTO.getKeyNo()) ||
					documentListDTO.getKeyType()==null || "".equals(documentListDTO.getKeyType())
			) {
				throw new BusinessException("请传入keyNo和keyType");
			}
			
			sql += "where keyType= '"+escapeSqlValue(documentListDTO.getKeyType())+"' and keyNo ='"+escapeSqlValue(documentListDTO.getKeyNo())+"'";
		}
		sql+=" ORDER BY ORDERBY,UPDATETIME DESC, CREATETIME DESC";

		List<SysDocumentDO> sysDocumentDOList = DBPageQueryExecution.executePageQuery("",documentListDTO.getPageIndex(),
				documentListDTO.getPageSize(), sql, SysDocumentDO.class);
		documentListDTO.setDocumentList(BeanHelper.copyAs(sysDocumentDOList, SysDocumentDO.class));

		return documentListDTO;
	}

	
	/**
	 * 保存文档
	 * @param documentDTO 文档Dto
	 * @throws BusinessException 
	 */
	@Override
	public void saveDocument(DocumentDTO documentDTO) throws BusinessException {

		// An id that finds no stored row falls through to a new SysDocument, so the save inserts
		// instead of failing.
		SysDocument sysDocument = null;
		if (!StringHelper.isEmpty(documentDTO.getDocumentId())) {
			sysDocument = this.get(SysDocument.class,documentDTO.getDocumentId());
		}
		if (sysDocument == null) {
			sysDocument = new SysDocument();
		}

		if (documentDTO.getValid() == null) {
			documentDTO.setValid("1");
		}

		// With saveType 1, docContent must be non-null. Any other value, null included, is forced
		// to 0, docContent is cleared and path must be non-empty.
		if (!"1".equals(documentDTO.getSaveType())) {
			documentDTO.setSaveType("0");
			documentDTO.setDocContent(null);
			if(StringHelper.isEmpty(documentDTO.getPath())){
				throw new BusinessException("文件URL不可为空！");
			}
		} else {
			if(documentDTO.getDocContent() == null){
				throw new BusinessException("文件不可为空！");
			}
		}

		if(StringHelper.isEmpty(documentDTO.getCheckFlag())){
			documentDTO.setCheckFlag("0");
		}
		// The defaults above are set on the DTO before this copy so that they reach the entity.
		BeanHelper.copyProperties(sysDocument, documentDTO);

		// 登陆用户信息

		Timestamp date = new Timestamp(new Date().getTime());
		String userId = "";
		String userName = "";

		// Without a logged-in user on this thread, the update user id and name are saved as empty
		// strings.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
		if (loginInfo != null) {

			SysUserServiceDO sysUserServiceDO = loginInfo.sysUserServiceDO;

			userId = (loginInfo.getLoginUserId());
			userName = (loginInfo.getLoginUserName());

		}
		sysDocument.setUpdateTime(date);
		sysDocument.setUpdateUserId(userId);
		sysDocument.setUpdateUserName(userName);

		this.saveOrUpdate(sysDocument);
		// The insert or update is sent to the database now, and the entity's state is then copied
		// back into the caller's DTO.
		this.flush();
		BeanHelper.copyProperties(documentDTO, sysDocument);
	}

	/**
	 * 根据文档ID删除文档
	 * @param documentId 文档ID
	 * @throws BusinessException 
	 */
	@Override
	public void deleteDocumentByDocumentId(String documentId) throws BusinessException {
		SysDocument sysDocument = this.get(SysDocument.class, documentId);
		if (sysDocument == null) {

			// An unknown id is an error here, whereas DirBO.deleteDir ignores one.
			throw new BusinessException("文档不存在，无法删除。【documentId:" + documentId + "】");

		}
		this.delete(sysDocument);
		
	}

	/**
	 * 根据文档ID查询文档
	 * @param documentId 文档ID
	 * @return DocumentDTO
	 * @throws BusinessException 
	 */
	@Override
	public DocumentDTO loadDocumentByDocumentId(String documentId) throws BusinessException {
		
		SysDocument sysDocument = this.get(SysDocument.class, documentId);
		DocumentDTO documentDTO = new DocumentDTO();

		BeanHelper.copyProperties(documentDTO, sysDocument);

		return documentDTO;
	}

	@Override
	public void deleteDocumentByCommentId(String commentId)
			throws BusinessException {

		// Removes all documents attached to the comment in one statement.
		String removeSql = "delete from sys_document where commentId = '"+escapeSqlValue(commentId)+"'";
		this.execute(removeSql);
	}

	@Override
	public DocumentListForCommentDTO loadDocumentByCommentId(
			List<CommentQDTO> commentQDTOs) throws BusinessException {

		DocumentListForCommentDTO documentListForCommentDTO=new DocumentListForCommentDTO();
		
		String commentIdSql="";
		// For a null or empty list no query runs, and the DTO is returned as constructed.
		if(commentQDTOs!=null&&!commentQDTOs.isEmpty()){
			String sql="select  * from SYS_DOCUMENT t ";
			for(CommentQDTO commentQDTO:commentQDTOs){
				// For example, comments c1 and c2 give 'c1','c2' once the trailing comma is
				// removed.
				commentIdSql+="'"+escapeSqlValue(commentQDTO.getCommentId())+"',";
			}
			if(!"".equals(commentIdSql)){
				commentIdSql=commentIdSql.substring(0, commentIdSql.length()-1);
				sql += " where commentId in ("+commentIdSql+") ";
			}
			sql+=" ORDER BY ORDERBY,UPDATETIME DESC, CREATETIME DESC";

			// This query uses findSimpleObjectsBySql rather than the paging helper, so no page
			// index or size applies.
			List<SysDocumentDO> sysDocumentDOList=this.findSimpleObjectsBySql(sql, SysDocumentDO.class);
			
			documentListForCommentDTO.setSysDocumentDOList(sysDocumentDOList);
			
		}
		
		return documentListForCommentDTO;
	}

	// 转义单引号，防止SQL注入；null原样返回
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
