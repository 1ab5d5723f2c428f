/*
 * Declares the persistent fields of a notice as a mapped superclass, so they become columns of
 * whichever entity extends it, next to those inherited from BaseSysDO. Because @Id sits on a
 * field, JPA reads and writes the fields directly, so renaming a getter such as getdContent does
 * not change any column.
 */
package com.alrivex.datamodel.notice.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * @What 公告表
 */
@MappedSuperclass
public class NoticeDO extends BaseSysDO {
    /**
     * 公告号
     */
    @Id
    @Column(name = "NOTICEID", length = 32)
    private String noticeId;
    /**
     * 标题
     */
    @Column(name = "TITLE", nullable = true, length = 64)
    private String title;
    /**
     * 内容
     */
    @Column(name = "DCONTENT", nullable = true, length = 2048)
    private String dContent;
    /**
     * 排列顺序
     */
    @Column(name = "ORDERBY", nullable = true, length = 2)
    private String orderBy;
    /**
     * 置顶标识：1-置顶；0-不置顶
     */
    @Column(name = "STICKFLAG", nullable = true, length = 2)
    private String stickFlag;
    /**
     * 消息类型
     */
    @Column(name = "PROGRAMNO", nullable = false, length = 64)
    private String programNo;

    /**
     * No generator is declared, so the caller must assign this id, at most 32 characters, before
     * the entity is persisted.
     */
    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getdContent() {
        return dContent;
    }

    public void setdContent(String dContent) {
        this.dContent = dContent;
    }

    /**
     * Order is kept as text of up to 2 characters, so sorting on this column in the database
     * compares strings: "10" sorts before "9".
     */
    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getStickFlag() {
        return stickFlag;
    }

    public void setStickFlag(String stickFlag) {
        this.stickFlag = stickFlag;
    }

    public String getProgramNo() {
        return programNo;
    }

    /**
     * The column is declared not nullable, so in generated DDL a notice without a program number
     * cannot be inserted.
     */
    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }
}
