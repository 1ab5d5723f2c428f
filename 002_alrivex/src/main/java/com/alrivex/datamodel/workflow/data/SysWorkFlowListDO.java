/*
 * Carries one workflow-list row that links a workflow group to a process. It holds a generated id,
 * the required group and process ids, optional initialization and end handler names, and a remark.
 * Getters and setters store the values unchecked; the null and length rules are only in the column
 * annotations.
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
public class SysWorkFlowListDO extends BaseSysDO{
	/**
	 * Generated on insert by Hibernate's "uuid" strategy as a 32-hex-character string.
	 */
	@GeneratedValue(generator = "system-uuid") @GenericGenerator(name = "system-uuid", strategy = "uuid") @Column(name = "WORKFLOWLIST_ID",nullable = false,length=32) @Id
	private String workFlowList_Id;
	/**
	 * A plain string with the same column name and length as the key of SysWorkFlowGRPDO; no
	 * relationship mapping enforces the link.
	 */
	@Column(name = "GROUP_ID",nullable = false,length=32)
	private String group_Id;
	@Column(name = "PROCESS_ID",nullable = false,length=32)
	private String process_Id;
	/**
	 * Both handler names are optional and allow up to 128 characters each.
	 */
	@Column(name = "ANN_PROCESS_INITIALIZA_HANDLER",nullable = true,length=128)
	private String ann_Process_Initializa_Handler;
	@Column(name = "ANN_PROCESS_END_HANDLER",nullable = true,length=128)
	private String ann_Process_End_Handler;
	@Column(name = "REMARK",nullable = true,length=1024)
	private String remark;
	public String getWorkFlowList_Id() {
		return workFlowList_Id;
	}
	public void setWorkFlowList_Id(String workFlowList_Id) {
		this.workFlowList_Id = workFlowList_Id;
	}
	public String getGroup_Id() {
		return group_Id;
	}
	public void setGroup_Id(String group_Id) {
		this.group_Id = group_Id;
	}
	public String getProcess_Id() {
		return process_Id;
	}
	public void setProcess_Id(String process_Id) {
		this.process_Id = process_Id;
	}
	public String getAnn_Process_End_Handler() {
		return ann_Process_End_Handler;
	}
	public void setAnn_Process_End_Handler(String ann_Process_End_Handler) {
		this.ann_Process_End_Handler = ann_Process_End_Handler;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getAnn_Process_Initializa_Handler() {
		return ann_Process_Initializa_Handler;
	}
	/**
	 * Accepts null, which matches the nullable column.
	 */
	public void setAnn_Process_Initializa_Handler(
			String ann_Process_Initializa_Handler) {
		this.ann_Process_Initializa_Handler = ann_Process_Initializa_Handler;
	}
}
