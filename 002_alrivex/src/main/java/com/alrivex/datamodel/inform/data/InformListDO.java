/*
 * Maps one recipient row of a notification for entity subclasses to inherit: the row points to its
 * notification by informId and to its recipient by userId, and carries a read flag and the time of
 * reading. Only the id and informId are NOT NULL; userId, readFlag and readTime may all stay null,
 * so an unread row needs no read time.
 */
package com.alrivex.datamodel.inform.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 通知接收人：每个接收人一行，READFLAG 记录是否已读。
 */
@MappedSuperclass
public class InformListDO {

    /**
     * 通知明细ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "INFORMLISTID", nullable = false, length = 32)
    private String informListId;

    /**
     * 通知ID（PT_INFORM）
     */
    @Column(name = "INFORMID", nullable = false, length = 32)
    private String informId;

    /**
     * 接收人
     */
    @Column(name = "USERID", nullable = true, length = 32)
    private String userId;

    /**
     * 已读标识：1-已读；0-未读
     */
    @Column(name = "READFLAG", nullable = true, length = 2)
    private String readFlag;

    /**
     * 阅读时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "READTIME", nullable = true)
    private Date readTime;

    public String getInformListId() {
        return informListId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setInformListId(String informListId) {
        this.informListId = informListId;
    }

    public String getInformId() {
        return informId;
    }

    public void setInformId(String informId) {
        this.informId = informId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    /**
     * No check ties the flag to readTime; marking a row as read takes both setters.
     */
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Returns the held Date itself, so changing it in place alters the entity's value; the column
     * keeps both date and time of day.
     */
    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }
}
