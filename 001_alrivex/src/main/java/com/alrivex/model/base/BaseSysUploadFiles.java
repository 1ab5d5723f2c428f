/*
 * Typed accessors for an uploaded-file record, covering the original name, stored file name, path,
 * type, size and remark. Each value is read or written through the inherited get and set under its
 * column name.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

/**
 * Unlike the role, tag and link models, this class overrides no version accessors, so whatever
 * EModel defines for version applies unchanged.
 */
public abstract class BaseSysUploadFiles<M extends BaseSysUploadFiles<M>> extends EModel<M> {

	public void setOriginalName(java.lang.String originalName) {
		set("original_name", originalName);
	}
	
	public java.lang.String getOriginalName() {
		return get("original_name");
	}

	public void setFileName(java.lang.String fileName) {
		set("file_name", fileName);
	}
	
	public java.lang.String getFileName() {
		return get("file_name");
	}

	public void setPathName(java.lang.String pathName) {
		set("path_name", pathName);
	}
	
	public java.lang.String getPathName() {
		return get("path_name");
	}

	public void setFileType(java.lang.String fileType) {
		set("file_type", fileType);
	}
	
	public java.lang.String getFileType() {
		return get("file_type");
	}

	public void setFileSize(java.lang.Double fileSize) {
		set("file_size", fileSize);
	}
	
	public java.lang.Double getFileSize() {
		return get("file_size");
	}

	public void setRemark(java.lang.String remark) {
		set("remark", remark);
	}
	
	public java.lang.String getRemark() {
		return get("remark");
	}
}
