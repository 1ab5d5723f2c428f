/*
 * Carries the fields that identify a directory: its ID, number and type, plus the root node used
 * when picking a directory. All four are plain string properties on top of BaseForm, with no
 * checks or defaults.
 */
package com.alrivex.module.view.systemmanagement.dirmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 目录表单
 */
public class DirForm extends BaseForm {

	/** 目录ID */
	private String dirId;

	/** 目录编号 */
	private String dirNo;

	/** 目录类型 */
	private String dirType;

	/** 选择目录时的根节点 */
	private String rootId;

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getDirType() {
		return dirType;
	}

	public void setDirType(String dirType) {
		this.dirType = dirType;
	}

	public String getRootId() {
		return rootId;
	}

	/**
	 * Nothing here checks the value, so a null or empty root is stored and returned exactly as
	 * given.
	 */
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
}
