/*
 * Loads, deletes and saves comments attached to a subject identified by KeyNO, KeyName and
 * KeyType. The paged load runs one SQL query and asks DocumentBO for the documents of the returned
 * comments. It then groups those documents onto their comments and links each reply to its parent
 * comment, reading parents that are not on the page from the database. Deletion removes the
 * comment row and then its documents. Saving stamps the current login user and the current time.
 */
package com.alrivex.module.comp.comment.bo;

import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.comment.SysComment;
import com.alrivex.datamodel.comment.data.SysCommentDO;
import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.bo.DocumentBO;
import com.alrivex.module.comp.document.bo.IDocumentBO;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.stereotype.Repository;

@Repository(value="CommentBO")
public class CommentBO extends BaseBO implements ICommentBO{

	@SuppressWarnings("unchecked")
	@Override
	public List<CommentQDTO> loadCommentListBySubject(String KeyNO,String KeyName,String KeyType,Integer index,Integer size) throws BusinessException {
		//入参校验
		if(StringHelper.isEmpty(KeyNO)){
			throw new BusinessException("请传入KeyNO【KeyNO】");
		}
		if(StringHelper.isEmpty(KeyName)){
			throw new BusinessException("请传入KeyName【KeyName】");
		}
		if(StringHelper.isEmpty(KeyType)){
			throw new BusinessException("请传入KeyType【KeyType】");
		}
		//初始化接口
		IDocumentBO documentBO=new DocumentBO();
		new CommentQDTO();
		// The inner query sets docFlag to 1 when at least one SYS_DOCUMENT row shares the
		// comment's COMMENTID and to 0 otherwise. The outer query aliases commentid as
		// pagequerykey and sorts oldest first, so the first page holds the earliest comments.
		String sql="SELECT   "
				+" t.* ,commentid as pagequerykey"
				+" FROM (SELECT t1.*,(CASE WHEN EXISTS(SELECT 1 FROM SYS_DOCUMENT t2 WHERE t2.COMMENTID =t1.COMMENTID)"
				+" THEN 1 ELSE 0 END) docFlag FROM SYS_COMMENT t1 WHERE t1.KeyNO = '"+escapeSql(KeyNO)+"'"
				+" AND t1.KeyName = '"+escapeSql(KeyName)+"'"
				+"  AND t1.KeyType = '"+escapeSql(KeyType)+"'"
				+" ) t ORDER BY  CREATETIME ASC";
		// index and size are turned into strings with toString, so both must be non-null or a
		// NullPointerException is raised before the query runs.
		List <CommentQDTO> commentQDTOs=DBPageQueryExecution.executePageQuery("", index.toString(),size.toString(), sql,CommentQDTO.class);
		// Maps comment ID to a copy of each comment on this page so that parents can be found
		// without another read; it also grows as parents from outside the page are fetched.
		final Map<String, SysCommentDO> indexMap = new HashMap<String, SysCommentDO>();
		//构造评论树
		for (int i = 0; i < commentQDTOs.size(); i++) {
			//构造评论DO
			final SysCommentDO sysCommentDO = new SysCommentDO();
			sysCommentDO.setCommentId(commentQDTOs.get(i).getCommentId()); //评论ID
			sysCommentDO.setCreateTime(commentQDTOs.get(i).getCreateTime());
			sysCommentDO.setCreateUserName(commentQDTOs.get(i).getCreateUserName());
			sysCommentDO.setCreateUserId(commentQDTOs.get(i).getCreateUserId());
			sysCommentDO.setValid(commentQDTOs.get(i).getValid());
			sysCommentDO.setCommentContent(commentQDTOs.get(i).getCommentContent());
			sysCommentDO.setCommentScore(commentQDTOs.get(i).getCommentScore());
			sysCommentDO.setReplyId(commentQDTOs.get(i).getReplyId());
			sysCommentDO.setKeyNo(commentQDTOs.get(i).getKeyNo());
			sysCommentDO.setKeyName(commentQDTOs.get(i).getKeyName());
			sysCommentDO.setKeyType(commentQDTOs.get(i).getKeyType());
			sysCommentDO.setCreateTime(commentQDTOs.get(i).getCreateTime());
			indexMap.put(sysCommentDO.getCommentId(), sysCommentDO);
		}
		final List<SysDocumentDO> sysDocumentDOList=new ArrayList<SysDocumentDO>();
		// Groups the documents by comment ID. The first document for an ID creates its list and
		// later ones append to it, so documents A1 and A2 of comment A end up as A -> [A1, A2].
		Map<String,List<SysDocumentDO>> map =new HashMap<String,List<SysDocumentDO>>();
		DocumentListForCommentDTO documentListForCommentDTO= documentBO.loadDocumentByCommentId(commentQDTOs);
		List<SysDocumentDO> sysDocumentDOLists=documentListForCommentDTO.getSysDocumentDOList();
		if(sysDocumentDOLists!=null){
			for (int j = 0; j <sysDocumentDOLists.size();j++) {
				if(map.get(sysDocumentDOLists.get(j).getCommentId())==null){
					List<SysDocumentDO> sysDocumentDOList2=new ArrayList<SysDocumentDO>();
					sysDocumentDOList2.add(sysDocumentDOLists.get(j));
					map.put(sysDocumentDOLists.get(j).getCommentId(), sysDocumentDOList2);
				}else{
					map.get(sysDocumentDOLists.get(j).getCommentId()).add(sysDocumentDOLists.get(j));
				}
			}
		}
		for (int i = 0; i < commentQDTOs.size(); i++) {
			if(map.get(commentQDTOs.get(i).getCommentId())==null){
				// Comments without documents all receive the same empty list instance rather than
				// null.
				commentQDTOs.get(i).setDocumentList(sysDocumentDOList);
			}else{
				commentQDTOs.get(i).setDocumentList(map.get(commentQDTOs.get(i).getCommentId()));
			}
			if(commentQDTOs.get(i).getReplyId()==""){
				
			}else if(indexMap.get(commentQDTOs.get(i).getReplyId())==null){
				//父评论不在当前页时，从库中查询
				SysComment parentComment = StringHelper.isEmpty(commentQDTOs.get(i).getReplyId()) ? null : get(SysComment.class, commentQDTOs.get(i).getReplyId());
				if(parentComment != null){
					final SysCommentDO parentDO = new SysCommentDO();
					parentDO.setCommentId(parentComment.getCommentId());
					parentDO.setCreateTime(parentComment.getCreateTime());
					parentDO.setCreateUserName(parentComment.getCreateUserName());
					parentDO.setCreateUserId(parentComment.getCreateUserId());
					parentDO.setValid(parentComment.getValid());
					parentDO.setCommentContent(parentComment.getCommentContent());
					parentDO.setCommentScore(parentComment.getCommentScore());
					parentDO.setReplyId(parentComment.getReplyId());
					parentDO.setKeyNo(parentComment.getKeyNo());
					parentDO.setKeyName(parentComment.getKeyName());
					parentDO.setKeyType(parentComment.getKeyType());
					// Caching the fetched parent means later replies on this page to the same
					// parent take the else branch and skip the database read.
					indexMap.put(parentDO.getCommentId(), parentDO);
					commentQDTOs.get(i).setParentcommentDO(parentDO);
				}
				
			}else{
				commentQDTOs.get(i).setParentcommentDO(indexMap.get(commentQDTOs.get(i).getReplyId()));
			}
		}
		return commentQDTOs;
	}

	@Override
	public void deleteCommentByCommentid(String commentid)
			throws BusinessException {
		//入参校验
		if(StringHelper.isEmpty(commentid)){
			throw new BusinessException("请传入评论id【commentid】");
		}
		// get yields null for an unknown ID, which becomes a BusinessException before anything is
		// deleted.
		SysComment sysComment = get(SysComment.class,commentid);
		//判断数据是否存在
		if(sysComment == null){
			throw new BusinessException("评论不存在，无法删除。【sysComment:"+sysComment+"】");
		}
		this.delete(sysComment);
		//删除与之相关联的文档
		IDocumentBO documentBO=new DocumentBO();
		documentBO.deleteDocumentByCommentId(commentid);
	}

	@Override
	public void addCommentByInfo(CommentQDTO commentQDTO)
			throws BusinessException {
		//入参校验
		if(StringHelper.isEmpty(commentQDTO.getCommentContent())){
			throw new BusinessException("请传入评论内容【commentContent】");
		}		
		SysComment sysComment=new SysComment();
		sysComment.setCommentContent(commentQDTO.getCommentContent());
		sysComment.setKeyNo(commentQDTO.getKeyNo());
		sysComment.setKeyName(commentQDTO.getKeyName());
		sysComment.setKeyType(commentQDTO.getKeyType());
		// Every saved comment, new or updated, is marked valid with "1".
		sysComment.setValid("1");
		if(!StringHelper.isEmpty(commentQDTO.getReplyId())){
			sysComment.setReplyId(commentQDTO.getReplyId());
		}
		// A caller-supplied comment ID is kept, so an existing row can be targeted. Otherwise a
		// random UUID with its hyphens removed becomes a 32-character ID.
		if(!StringHelper.isEmpty(commentQDTO.getCommentId())){
			sysComment.setCommentId(commentQDTO.getCommentId());
		}else{
			sysComment.setCommentId(UUID.randomUUID().toString().replaceAll("-", ""));
	    }
		// Creator ID and name come from the login info bound to the current thread, and the
		// creation time is reset to now on every call, including updates.
		sysComment.setCreateUserId(LoginThreadLocal.getLoginInfo().getLoginUserId());
		sysComment.setCreateUserName(LoginThreadLocal.getLoginInfo().getLoginUserName());
		sysComment.setCreateTime(new Date());
		this.saveOrUpdate(sysComment);
		this.flush();
	}

	//转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil, which SQL reads as one literal
		// quote inside the string; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

}
