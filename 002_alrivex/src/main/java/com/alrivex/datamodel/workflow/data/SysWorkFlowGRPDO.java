/*
 * Carries one workflow-group row. It holds a generated id and display data: a number, names and a
 * show flag. It also holds three URLs, the name of an end-of-process handler, and required
 * back-fill settings that name a table and three of its columns, plus an action id. Its own
 * methods are plain getters and setters that store values unchecked; the length and null rules
 * exist only in the column annotations. Rows of SysWorkFlowListDO refer to a group through their
 * own GROUP_ID string column.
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
public class SysWorkFlowGRPDO extends BaseSysDO{
	/**
	 * Filled by Hibernate's "uuid" generator with a 32-hex-character string, exactly the 32
	 * characters the column allows.
	 */
	@GeneratedValue(generator = "system-uuid") @GenericGenerator(name = "system-uuid", strategy = "uuid") @Column(name = "GROUP_ID",nullable = false,length=32)  @Id
	private String group_Id;
	@Column(name = "DIRNO",nullable = true,length=32)
	private String dirNo;
	/**
	 * Unlike the generated key, the group number is optional and is not marked unique here.
	 */
	@Column(name = "GROUP_NO",nullable = true,length=32)
	private String group_No;
	@Column(name = "GROUP_NAME",nullable = true,length=128)
	private String group_Name;
	@Column(name = "GROUP_DISPLAYNAME",nullable = true,length=128)
	private String group_DisplayName;
	/**
	 * The column holds at most 2 characters.
	 */
	@Column(name = "SHOWFLAG",nullable = true,length=2)
	private String showFlag;
	/**
	 * Each of the three URL columns allows up to 512 characters and may be null.
	 */
	@Column(name = "TODO_URL",nullable = true,length=512)
	private String todo_Url;
	@Column(name = "DONE_URL",nullable = true,length=512)
	private String done_Url;
	@Column(name = "DEFAULT_URL",nullable = true,length=512)
	private String default_Url;
	/**
	 * The handler name allows up to 128 characters; SysWorkFlowListDO maps a column with the same
	 * name and size.
	 */
	@Column(name = "ANN_PROCESS_END_HANDLER",nullable = true,length=128)
	private String ann_Process_End_Handler;
	/**
	 * The four BACKFILL columns are required and limited to 64 characters, so the table and column
	 * names stored in them must fit that size.
	 */
	@Column(name = "BACKFILL_TABLE",nullable = false,length=64)
	private String backFill_Table;
	@Column(name = "BACKFILL_TABLE_PK_COL",nullable = false,length=64)
	private String backFill_Table_PK_COL;
	@Column(name = "BACKFILL_TABLE_STATE_COL",nullable = false,length=64)
	private String backFill_Table_State_COL;
	/**
	 * The field name says Key, but the mapped column is BACKFILL_TABLE_KRY_COL; native SQL must
	 * use the column's spelling.
	 */
	@Column(name = "BACKFILL_TABLE_KRY_COL",nullable = false,length=64)
	private String backFill_Table_Key_COL;
	/**
	 * Required, up to 32 characters.
	 */
	@Column(name = "ACTIONID",nullable = false,length=32)
	private String actionId;
	/**
	 * An optional remark of up to 1024 characters.
	 */
	@Column(name = "REMARK",nullable = true,length=1024)
	private String remark;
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
	/**
	 * Returns the value mapped to the BACKFILL_TABLE_KRY_COL column.
	 */
	public String getBackFill_Table_Key_COL() {
		return backFill_Table_Key_COL;
	}
	public void setBackFill_Table_Key_COL(String backFill_Table_Key_COL) {
		this.backFill_Table_Key_COL = backFill_Table_Key_COL;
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
 }
