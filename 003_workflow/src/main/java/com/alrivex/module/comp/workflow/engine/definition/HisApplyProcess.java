/*
 * JPA entity for table SW_APPLY_HIS, where each row links a starting process instance id to the
 * time of the application. Callers fill the fields through the setters and let Hibernate generate
 * the key on insert.
 */
package com.alrivex.module.comp.workflow.engine.definition;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 已处理流程关联信息
 *
 */
@Entity(name = "SW_APPLY_HIS")
@Table(name = "SW_APPLY_HIS")
public class HisApplyProcess implements Serializable {

	/**
	 * Hibernate's "uuid" strategy fills this on persist, so new rows should leave it null. The
	 * column holds up to 64 characters.
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "APPLY_ID", length = 64, nullable = false)
	private String applyId; // 主键id

	/**
	 * This is a non-null column, so it must be set before persisting or the insert fails.
	 */
	@Column(name = "START_PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String startProcessInstanceId; // 开始流程

	/**
	 * Stored as a full timestamp with date and time, not a date only. It starts null and the
	 * column is non-null, so it must be assigned before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "APPLY_TIME", nullable = false, length = 32)
	private Date applyTime = null; // 申请时间

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getStartProcessInstanceId() {
		return startProcessInstanceId;
	}

	public void setStartProcessInstanceId(String startProcessInstanceId) {
		this.startProcessInstanceId = startProcessInstanceId;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}
}
