/*
 * Adds comment columns to the audit and validity columns inherited from BaseSysDO, so an entity
 * subclass maps both sets. The commented business object and the replied-to comment are held only
 * as string ids, not as JPA associations. Nothing is loaded, cascaded or checked through them.
 * Every column except COMMENTID is nullable.
 */
package com.alrivex.datamodel.comment.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 评论：挂在某一业务对象（KEYNO、KEYNAME、KEYTYPE）下的评论，REPLYID 指向被回复的评论。
 * 创建人、创建时间和有效标识来自 BaseSysDO。
 */
@MappedSuperclass
public class SysCommentDO extends BaseSysDO {

    /**
     * 评论ID
     */
    @Id
    @Column(name = "COMMENTID", nullable = false, length = 32)
    private String commentId;

    /**
     * 业务对象编号
     */
    @Column(name = "KEYNO", nullable = true, length = 64)
    private String keyNo;

    /**
     * 业务对象名称
     */
    @Column(name = "KEYNAME", nullable = true, length = 128)
    private String keyName;

    /**
     * 业务对象类型
     */
    @Column(name = "KEYTYPE", nullable = true, length = 32)
    private String keyType;

    /**
     * 评论内容
     */
    @Column(name = "COMMENTCONTENT", nullable = true, length = 2048)
    private String commentContent;

    /**
     * 评分
     */
    @Column(name = "COMMENTSCORE", nullable = true, length = 8)
    private String commentScore;

    /**
     * 被回复的评论ID
     */
    @Column(name = "REPLYID", nullable = true, length = 32)
    private String replyId;

    public String getCommentId() {
        return commentId;
    }

    /**
     * No generator: the caller assigns the id (CommentBO uses a dash-free random UUID).
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        // keyNo, keyName and keyType are nullable independently, so a comment can carry any subset
        // of them.
        this.keyNo = keyNo;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        // The column is declared with length 2048; longer text is not cut or rejected here.
        this.commentContent = commentContent;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        // The score is kept as text of declared length 8; no numeric parsing or range check
        // happens here.
        this.commentScore = commentScore;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        // A plain id string rather than a mapped association. Null leaves the comment with no
        // reply target, and an id naming a missing comment is not detected here.
        this.replyId = replyId;
    }
}
