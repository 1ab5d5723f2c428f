/*
 * Plain holder for a work item's URL and view mode, normally WORKVIEW_EDIT or WORKVIEW_VIEW.
 */
package com.alrivex.module.comp.workflow.engine;

public class TaskInitInfo {

	/** 可编辑 */
	public static String WORKVIEW_EDIT = "edit";

	/** 可查看 */
	public static String WORKVIEW_VIEW = "view";

	/** 工作项的URL */
	public String workItemUrl;

	/** 工作项打开的方式（编辑、查看） */
	public String workItemWorkView;

}
