/*
 * Declares the columns of a notice-to-organization link as a mapped superclass; unlike NoticeDO it
 * does not extend BaseSysDO, so it carries none of its columns.
 */
package com.alrivex.datamodel.notice.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * @What 公告组织关系表
 */
@MappedSuperclass
public class NoticeListDO {
    /**
     * 流水号
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "NOTICELISTID", length = 32)
    private String noticeListId;
    /**
     * 接收组织号
     */
    @Column(name = "ORGID", nullable = true, length = 64)
    private String orgId;
    /**
     * 公告号
     */
    @Column(name = "NOTICEID", nullable = false, length = 32)
    private String noticeId;

    /**
     * Filled by Hibernate's uuid generator at persist, which yields a 32-character hex string
     * matching the column length, so callers need not set it.
     */
    public String getNoticeListId() {
        return noticeListId;
    }

    public void setNoticeListId(String noticeListId) {
        this.noticeListId = noticeListId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Holds the notice id as a plain string rather than a mapped association, so loading a link
     * does not load its notice.
     */
    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
