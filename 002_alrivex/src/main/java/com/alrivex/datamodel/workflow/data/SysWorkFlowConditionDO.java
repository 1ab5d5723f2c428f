/*
 * Carries one workflow-condition row: a generated id, the required id of the workflow list it
 * belongs to, optional user and organisation ids, and four optional extension values. Its own
 * methods are plain getters and setters that store values without checks. The null and length
 * rules exist only in the column annotations.
 */
package com.alrivex.datamodel.workflow.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/*
 * 使用JavaAnnotation获取表结构信息
 */

@MappedSuperclass
public class SysWorkFlowConditionDO extends BaseSysDO{
	/**
	 * Hibernate's "uuid" strategy fills this on insert with a 32-hex-character string, which
	 * matches the column length of 32.
	 */
	@GeneratedValue(generator = "system-uuid") @GenericGenerator(name = "system-uuid", strategy = "uuid") @Column(name = "WORKFLOWCONDITION_ID",nullable = false,length=32)  @Id
	private String workFlowCondition_Id;
	/**
	 * This is only a string column; no relationship annotation ties it to SysWorkFlowListDO, whose
	 * key column has the same name and length, so callers keep the link consistent.
	 */
	@Column(name = "WORKFLOWLIST_ID",nullable = false,length=32)
	private String workFlowList_Id;
	@Column(name = "USERID",nullable = true,length=32)
	private String userId;
	@Column(name = "ORGID",nullable = true,length=32)
	private String orgId;
	/**
	 * Each of the four extension columns is optional and holds at most 32 characters.
	 */
	@Column(name = "EXTENSION",nullable = true,length=32)
	private String extension;
	@Column(name = "EXTENSION1",nullable = true,length=32)
	private String extension1;
	@Column(name = "EXTENSION2",nullable = true,length=32)
	private String extension2;
	@Column(name = "EXTENSION3",nullable = true,length=32)
	private String extension3;
	public String getWorkFlowCondition_Id() {
		return workFlowCondition_Id;
	}
	public void setWorkFlowCondition_Id(String workFlowCondition_Id) {
		this.workFlowCondition_Id = workFlowCondition_Id;
	}
	public String getWorkFlowList_Id() {
		return workFlowList_Id;
	}
	public void setWorkFlowList_Id(String workFlowList_Id) {
		this.workFlowList_Id = workFlowList_Id;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getExtension1() {
		return extension1;
	}
	public void setExtension1(String extension1) {
		this.extension1 = extension1;
	}
	public String getExtension3() {
		return extension3;
	}
	public void setExtension3(String extension3) {
		this.extension3 = extension3;
	}
	public String getExtension2() {
		return extension2;
	}
	public void setExtension2(String extension2) {
		this.extension2 = extension2;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
 }
