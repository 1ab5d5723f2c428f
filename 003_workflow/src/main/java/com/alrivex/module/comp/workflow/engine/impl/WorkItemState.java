/*
 * Mutable flag holder with public fields and no logic. Callers set the flags, and the page reads
 * them to choose which buttons to show.
 */
package com.alrivex.module.comp.workflow.engine.impl;

/**
 * 操作员对一张单据或一个工作项可做的操作，供页面生成按钮。
 * 未经判断的标志取默认值：只有查看（showFlag）默认可用。
 */
public class WorkItemState {

	/** 可提交（完成工作项，或对单据发起审批） */
	public boolean completeFlag = false;

	/** 可驳回 */
	public boolean rejectFlag = false;

	/** 可查看流程状态 */
	public boolean showFlag = true;

	/** 申请人可撤销 */
	public boolean revokeFlag = false;

	/** 可改单 */
	public boolean switchBillFlag = false;

	public WorkItemState() {
	}
}
