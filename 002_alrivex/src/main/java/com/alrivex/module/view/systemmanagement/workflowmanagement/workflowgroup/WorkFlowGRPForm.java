/*
 * Holds one workflow group's fields for the group pages. The init handler fills it from a loaded
 * WorkFlowGRPDTO and renders it through toMap(). The save and delete handlers receive it as a JSON
 * body and send it back with the edit option and a message to show. Values move between this form
 * and WorkFlowGRPDTO through BeanHelper.copyProperties in both directions. An empty group_Id means
 * a new group on init and makes delete do nothing.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowgroup;

import com.alrivex.web.mvc.controller.BaseForm;

public class WorkFlowGRPForm extends BaseForm {

	// 工作流组
	private String group_Id;

	// 目录编号
	private String dirNo;

	// 组编号
	private String group_No;

	// 组名称
	private String group_Name;

	// 组显示名称
	private String group_DisplayName;

	// 显示标记
	private String showFlag;

	// 待办地址
	private String todo_Url;

	// 已办地址
	private String done_Url;

	// 默认地址
	private String default_Url;

	// 流程结束处理类名
	private String ann_Process_End_Handler;

	// 回填表
	private String backFill_Table;

	// 回填表主键列
	private String backFill_Table_PK_COL;

	// 回填表状态列
	private String backFill_Table_State_COL;

	// 回填表关联列
	private String backFill_Table_Key_COL;
	
	/**
	 * No shown handler reads or sets actionName, actionId or remark directly; they move only with
	 * the form as a whole.
	 */
	private String actionName;
	
	private String actionId;
	
	private String remark;

	/**
	 * The controller tests this id with StringHelper: when it is empty, init shows a blank page
	 * and delete skips the service call.
	 */
	public String getGroup_Id() {
		return group_Id;
	}

	public void setGroup_Id(String group_Id) {
		this.group_Id = group_Id;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getGroup_No() {
		return group_No;
	}

	public void setGroup_No(String group_No) {
		this.group_No = group_No;
	}

	public String getGroup_Name() {
		return group_Name;
	}

	public void setGroup_Name(String group_Name) {
		this.group_Name = group_Name;
	}

	public String getGroup_DisplayName() {
		return group_DisplayName;
	}

	public void setGroup_DisplayName(String group_DisplayName) {
		this.group_DisplayName = group_DisplayName;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public String getTodo_Url() {
		return todo_Url;
	}

	public void setTodo_Url(String todo_Url) {
		this.todo_Url = todo_Url;
	}

	public String getDone_Url() {
		return done_Url;
	}

	public void setDone_Url(String done_Url) {
		this.done_Url = done_Url;
	}

	public String getDefault_Url() {
		return default_Url;
	}

	public void setDefault_Url(String default_Url) {
		this.default_Url = default_Url;
	}

	public String getAnn_Process_End_Handler() {
		return ann_Process_End_Handler;
	}

	public void setAnn_Process_End_Handler(String ann_Process_End_Handler) {
		this.ann_Process_End_Handler = ann_Process_End_Handler;
	}

	public String getBackFill_Table() {
		return backFill_Table;
	}

	public void setBackFill_Table(String backFill_Table) {
		this.backFill_Table = backFill_Table;
	}

	public String getBackFill_Table_PK_COL() {
		return backFill_Table_PK_COL;
	}

	public void setBackFill_Table_PK_COL(String backFill_Table_PK_COL) {
		this.backFill_Table_PK_COL = backFill_Table_PK_COL;
	}

	public String getBackFill_Table_State_COL() {
		return backFill_Table_State_COL;
	}

	public void setBackFill_Table_State_COL(String backFill_Table_State_COL) {
		this.backFill_Table_State_COL = backFill_Table_State_COL;
	}

	public String getBackFill_Table_Key_COL() {
		return backFill_Table_Key_COL;
	}
	public String getActionId() {
		return actionId;
	}
	
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Paired with getBackFill_Table_Key_COL further up; the two form one bean property even though
	 * they are not adjacent.
	 */
	public void setBackFill_Table_Key_COL(String backFill_Table_Key_COL) {
		this.backFill_Table_Key_COL = backFill_Table_Key_COL;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

}
