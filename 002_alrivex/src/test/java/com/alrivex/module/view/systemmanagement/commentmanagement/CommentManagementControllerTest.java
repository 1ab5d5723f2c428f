/*
 * Posts comments and replies on one business key to the comment pages and reads them back through
 * the paged loadCommentAjax. Clearing by key and by document id prefix runs before and after the
 * class. The first test attaches a document to a comment by a direct insert, checks the listed
 * fields, and then deletes the comment and checks that its document goes with it. The second test
 * checks that a reply shown on its own page still carries its parent.
 */
package com.alrivex.module.view.systemmanagement.commentmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.web.WebTestSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Comments and replies on a document, with their attachments. */
class CommentManagementControllerTest extends WebTestSupport {

    private static final String BASE = "/frame/systemmanagement/commentmanagement/";

    /**
     * Both annotations, so the class starts and ends with no comments under key TPTKEY and no
     * documents with the TPTCD prefix.
     */
    @BeforeAll
    @AfterAll
    static void cleanUp() throws Exception {
        execute("delete from SYS_COMMENT where KEYNO = 'TPTKEY'");
        execute("delete from SYS_DOCUMENT where DOCUMENTID like 'TPTCD%'");
    }

    /**
     * keyNo, keyName and keyType of the commented record; loading rejects an empty keyName, as the
     * last check of the first test shows.
     */
    private static JSONObject subject() {
        return new JSONObject().fluentPut("keyNo", "TPTKEY").fluentPut("keyName", "合同").fluentPut("keyType", "03");
    }

    /**
     * The first page, of up to ten comments, for subject().
     */
    private JSONArray comments(MockHttpSession session) throws Exception {
        return post(session, BASE + "commentmanagement.action?frameControlSubmitFunction=loadCommentAjax",
                subject().fluentPut("pageIndex", 1).fluentPut("pageSize", 10)).getJSONArray("commentQDTOList");
    }

    @Test
    void commentsAreAddedRepliedToAndDeletedWithTheirDocuments() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        String add = BASE + "addComment.action?frameControlSubmitFunction=addComment";
        JSONObject added = post(session, add, subject().fluentPut("commentId", "TPTC1").fluentPut("commentContent", "请审阅"));
        // the page gets a new id for its next comment
        assertEquals(32, added.getString("commentId").length());
        // replyId ties this comment to the first one.
        post(session, add, subject().fluentPut("commentId", "TPTC2").fluentPut("replyId", "TPTC1").fluentPut("commentContent", "已阅"));
        // A valid pdf document bound to the first comment.
        execute("insert into SYS_DOCUMENT (DOCUMENTID, COMMENTID, EXTENSION, VALID, CREATETIME) values ('TPTCD1', 'TPTC1', 'pdf', '1', now())");

        JSONArray list = comments(session);
        assertEquals(2, list.size());
        // The original comment is listed first, with the admin's display name, docFlag "1" and its
        // document.
        JSONObject first = list.getJSONObject(0);
        assertEquals("请审阅", first.getString("commentContent"));
        assertEquals("系统管理员", first.getString("createUserName"));
        assertEquals("1", first.getString("docFlag"));
        assertEquals("TPTCD1", first.getJSONArray("documentList").getJSONObject(0).getString("documentId"));
        // The reply carries its parent as parentcommentDO and has no documents.
        assertEquals("TPTC1", list.getJSONObject(1).getJSONObject("parentcommentDO").getString("commentId"));
        assertEquals(0, list.getJSONObject(1).getJSONArray("documentList").size());

        String delete = BASE + "deletecomment.action?frameControlSubmitFunction=deleteComment";
        post(session, delete, new JSONObject().fluentPut("commentId", "TPTC1"));
        // Deleting the comment removed its document row too.
        assertEquals(0, count("select count(*) from SYS_DOCUMENT where DOCUMENTID = 'TPTCD1'"));
        assertEquals(1, comments(session).size());
        // Deleting again fails, and the message shows the looked-up comment as null.
        assertEquals("评论不存在，无法删除。【sysComment:null】",
                post(session, delete, new JSONObject().fluentPut("commentId", "TPTC1")).getString("frameControlErrorMessage"));
        assertEquals("请传入评论内容【commentContent】", post(session, add, subject()).getString("frameControlErrorMessage"));
        assertEquals("请传入KeyName【KeyName】", post(session, BASE + "commentmanagement.action?frameControlSubmitFunction=loadCommentAjax",
                subject().fluentPut("keyName", "").fluentPut("pageIndex", 1).fluentPut("pageSize", 10)).getString("frameControlErrorMessage"));
    }

    @Test
    void aReplyOnALaterPageKeepsItsParent() throws Exception {
        MockHttpSession session = login("admin", "admin123");
        String add = BASE + "addComment.action?frameControlSubmitFunction=addComment";
        // Same key and type under another keyName; clone() keeps other unchanged by each post
        // body.
        JSONObject other = subject().fluentPut("keyName", "订单");
        post(session, add, other.clone().fluentPut("commentId", "TPTC3").fluentPut("commentContent", "请审阅"));
        post(session, add, other.clone().fluentPut("commentId", "TPTC4").fluentPut("replyId", "TPTC3").fluentPut("commentContent", "已阅"));

        JSONArray page2 = post(session, BASE + "commentmanagement.action?frameControlSubmitFunction=loadCommentAjax",
                other.fluentPut("pageIndex", 2).fluentPut("pageSize", 1)).getJSONArray("commentQDTOList");
        assertEquals("TPTC4", page2.getJSONObject(0).getString("commentId"));
        assertEquals("请审阅", page2.getJSONObject(0).getJSONObject("parentcommentDO").getString("commentContent"));
    }
}
