/*
 * Model mapped to sys_upload_files; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysUploadFiles;

@SuppressWarnings("serial")
public class SysUploadFiles extends BaseSysUploadFiles<SysUploadFiles> {
	public static final SysUploadFiles dao = new SysUploadFiles();
}
