/*
 * Maps one entry of a schedule: a generated key, the target it points at, a type code, a
 * confirmation flag and the owning schedule id. It is a mapped superclass with no base class of
 * its own, and the ScheduleList entity inherits it onto PT_SCHEDULELIST.
 */
package com.alrivex.datamodel.schedule.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class ScheduleListDO {
    /**
     * 唯一编号(系统生成)
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "SCHEDULELISTID", unique = false, insertable = true, updatable = true, length = 32)
    private String scheduleListId;

    /**
     * 预约执行表
     */
    @Column(name = "TARGETID", unique = false, nullable = true, insertable = true, updatable = true, length = 32)
    private String targetId;

    /**
     * 类型(01-班次 02-个人 03-考勤)
     */
    @Column(name = "TYPE", unique = false, nullable = true, insertable = true, updatable = true, length = 2)
    private String type;

    /**
     * 已确认
     */
    @Column(name = "CONFIRMFLAG", unique = false, nullable = true, insertable = true, updatable = true, length = 2)
    private String confirmFlag;

    /**
     * 排班表ID
     */
    @Column(name = "SCHEDULEID", unique = false, nullable = false, insertable = true, updatable = true, length = 32)
    private String scheduleId;

    /**
     * Hibernate's uuid generator fills this with 32 hex characters when the row is first
     * persisted.
     */
    public String getScheduleListId() {
        return scheduleListId;
    }

    public void setScheduleListId(String scheduleListId) {
        this.scheduleListId = scheduleListId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The confirmation flag is up to two characters of text, and the column accepts null.
     */
    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * This is the only column declared nullable=false, so each entry needs its schedule id set
     * before it is saved.
     */
    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
