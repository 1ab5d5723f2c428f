/*
 * Holds one row of portal information in public fields with no methods, so it is filled and read
 * directly rather than through accessors. PortalForm.infoList carries a list of these rows.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement;

import java.util.Date;

/**
 * 门户信息项：站内信、公告、日程、待办合并查询的一行，字段即查询的列
 */
public class InfoItem {

	public String infoType;
	public String infoListId;
	public String infoId;
	public String title;
	public String dContent;
	public String color;
	public String sourceId;
	public String type;
	public String url;
	public String orderBy;
	public String stickFlag;
	public String readFlag;
	public Date readTime;
	public String createUserId;
	public String createUserName;
	public Date createTime;
	public String updateUserId;
	public String updateUserName;
	public Date updateTime;
	public String pageQueryKey;
	public String id;
	public String workurl;
	/**
	 * Underscore names are kept as written, so anything that maps columns to these fields by name
	 * must use the same spelling.
	 */
	public String backfill_table_pk;
	public String backfill_table_pk_col;
	public String processinstance_id;

}
