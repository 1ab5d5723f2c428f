/*
 * Carries the document records returned for a set of comments.
 */
package com.alrivex.module.comp.document.dto;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class DocumentListForCommentDTO implements IDTO {

	/**
	 * Null until set; the getter returns the same list instance that was set.
	 */
	private List<SysDocumentDO> sysDocumentDOList;

	public List<SysDocumentDO> getSysDocumentDOList() {
		return sysDocumentDOList;
	}

	public void setSysDocumentDOList(List<SysDocumentDO> sysDocumentDOList) {
		this.sysDocumentDOList = sysDocumentDOList;
	}


}
