/*
 * Spring MVC controller for the comment-management page. An init request renders the page view
 * from the form's own map. The AJAX load returns a subject's comment list together with the
 * attachment list for the form's commentId. Delete and add requests hand the form's fields to the
 * comment service. The commentId is produced here: load fills it in when absent, and add replaces
 * it after each save, so the returned form is what carries the current id back to the client.
 */
package com.alrivex.module.view.systemmanagement.commentmanagement;

import com.alrivex.module.comp.comment.bs.ICommentBS;
import com.alrivex.module.comp.comment.dto.CommentQDTO;
import com.alrivex.module.comp.document.bs.IDocumentBS;
import com.alrivex.module.comp.document.dto.DocumentListForCommentDTO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/systemmanagement/commentmanagement")
public class CommentManagementController extends BaseController {
    @Autowired
    @Qualifier("CommentBS")
    private ICommentBS commentBS;

    @Autowired
    @Qualifier("DocumentBS")
    private IDocumentBS documentBS;

    /**
     * 初始化评论管理页面
     */
    @RequestMapping(value = "commentmanagement", params = {
            "frameControlSubmitFunction=init"}, method = {RequestMethod.POST, RequestMethod.GET})
    public ModelAndView initDocument(CommentForm commentForm) throws Exception {
        //获取组件所需formMap
        Map<String, Object> formMap = commentForm.toMap();
        // The form's map becomes the view model, so any parameters bound to the incoming form are
        // available to the page template.
        ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/commentmanagement/commentmanagement", formMap);
        return modelAndView;
    }

    /**
     * 初始化评论最初列表
     */
    @RequestMapping(value = "commentmanagement", params = {
            "frameControlSubmitFunction=loadCommentAjax"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CommentForm loadCommentAjax(@RequestBody CommentForm commentForm) throws Exception {
        //加载最初评论列表
        List<CommentQDTO> commentQDTOs = commentBS.loadCommentListBySubject(commentForm.getKeyNo(),
                commentForm.getKeyName(),commentForm.getKeyType(),
                commentForm.pageIndex,commentForm.pageSize);
        // Only a null or empty id is replaced, and a client-supplied id is kept. A random UUID has
        // its four hyphens stripped, turning the 36-character text form into 32 hex characters.
        if(commentForm.getCommentId() == null || commentForm.getCommentId().isEmpty()){
            commentForm.setCommentId(UUID.randomUUID().toString().replaceAll("-",""));
        }
        // The document service takes a list of comments, so a one-element list is built whose DTO
        // has only commentId set. Attachments are therefore fetched for that single id, not for
        // the comments loaded above.
        List<CommentQDTO> commentQDTOList= new ArrayList<>();//参数为List 需要声明
        CommentQDTO commentQDTO = new CommentQDTO();
        commentQDTO.setCommentId(commentForm.getCommentId());
        commentQDTOList.add(commentQDTO);
        //加载附件列表
        DocumentListForCommentDTO documentListForCommentDTO = documentBS.loadDocumentByCommentId(commentQDTOList);
        // Read from the login info held for the current thread, so it reflects the user making
        // this request.
        commentForm.setLoginUserId(LoginThreadLocal.getLoginInfo().getLoginUserId());
        // Both results are assigned straight to the form's public fields, and the same form object
        // is returned as the JSON response.
        commentForm.commentQDTOList=commentQDTOs;
        commentForm.documentListForCommentDTO = documentListForCommentDTO;
        return commentForm;
    }

    /**
     * 删除评论
     */
    @RequestMapping(value = "deletecomment", params =
            {"frameControlSubmitFunction=deleteComment"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CommentListForm deleteComment(@RequestBody CommentListForm commentListForm) throws Exception {
        // Only commentId from the body is used; the form is echoed back unchanged.
        commentBS.deleteCommentByCommentid(commentListForm.commentId);
        return commentListForm;
    }


    /**
     * 新增评论
     */
    @RequestMapping(value = "addComment", params = {
            "frameControlSubmitFunction=addComment"}, method = {RequestMethod.POST, RequestMethod.GET})
    @ResponseBody
    public CommentListForm addComment(@RequestBody CommentListForm commentListForm) throws Exception {
        //定义传输类
        CommentQDTO commentQDTO = new CommentQDTO();
        // Seven fields are copied by hand into the DTO, so a field added to the form reaches the
        // service only if it is also copied here.
        commentQDTO.setReplyId(commentListForm.getReplyId());
        commentQDTO.setCommentId(commentListForm.getCommentId());
        commentQDTO.setCommentContent(commentListForm.getCommentContent());
        commentQDTO.setDocumentList(commentListForm.getDocumentList());
        commentQDTO.setKeyName(commentListForm.getKeyName());
        commentQDTO.setKeyType(commentListForm.getKeyType());
        commentQDTO.setKeyNo(commentListForm.getKeyNo());
        commentBS.addCommentByInfo(commentQDTO);
        //刷新客户端的参数
        commentListForm.setCommentId(UUID.randomUUID().toString().replaceAll("-",""));
        return commentListForm;
    }
}
