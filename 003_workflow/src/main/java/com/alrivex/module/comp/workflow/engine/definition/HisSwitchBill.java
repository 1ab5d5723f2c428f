/*
 * JPA entity for table SW_SWITCHBILL_HIS, where each row records one switch from a previous
 * process instance to the current one, with optional explanation and remark text. Callers set the
 * ids and texts through setters, and Hibernate generates the key on insert.
 */
package com.alrivex.module.comp.workflow.engine.definition;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 前后流程实例轮替单对象
 *
 */
@Entity(name = "SW_SWITCHBILL_HIS")
@Table(name = "SW_SWITCHBILL_HIS")
public class HisSwitchBill implements Serializable {

	/**
	 * Generated by Hibernate's "uuid" strategy on persist, so it is left null for new records. Up
	 * to 64 characters.
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "SWH_ID", length = 64, nullable = false)
	private String swhId; // 主键id

	/**
	 * This is the only required column besides the key, so a row cannot be stored without it.
	 */
	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId; // 当前流程id

	/**
	 * Nullable, so a row may carry no previous instance id.
	 */
	@Column(name = "PRE_PROCESSINSTANCE_ID", length = 64, nullable = true)
	private String preProcessInstanceId; // 前一个流程id

	/**
	 * The database column is sized for 512 characters, and the same holds for REMARK below.
	 */
	@Column(name = "SWHEXPLAIN", length = 512, nullable = true)
	private String swhExplain; // 说明

	@Column(name = "REMARK", length = 512, nullable = true)
	private String remark; // 备注

	public String getSwhId() {
		return swhId;
	}

	public void setSwhId(String swhId) {
		this.swhId = swhId;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getPreProcessInstanceId() {
		return preProcessInstanceId;
	}

	public void setPreProcessInstanceId(String preProcessInstanceId) {
		this.preProcessInstanceId = preProcessInstanceId;
	}

	public String getSwhExplain() {
		return swhExplain;
	}

	public void setSwhExplain(String swhExplain) {
		this.swhExplain = swhExplain;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
