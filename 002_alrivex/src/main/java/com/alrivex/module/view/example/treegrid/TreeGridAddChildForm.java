/*
 * Form for adding a child node in the tree-grid example. It carries the root, parent and own node
 * ids plus the selected key and the page query key, with plain accessors only.
 */
package com.alrivex.module.view.example.treegrid;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 树表格添加子节点表单
 */
public class TreeGridAddChildForm extends BaseForm {

	/**
	 * rootId starts as an empty string while the other fields start null, so reading it before any
	 * set gives "" rather than null.
	 */
	private String rootId = "";

	private String parentId;

	private String selfId;

	private String selectedKey;

	private String pageQueryKey;

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSelfId() {
		return selfId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	public String getPageQueryKey() {
		return pageQueryKey;
	}

	public void setPageQueryKey(String pageQueryKey) {
		this.pageQueryKey = pageQueryKey;
	}
}
