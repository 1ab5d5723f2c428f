/*
 * Provides a shared service instance, created through Duang, whose inherited operations are bound
 * to the SysUploadFiles dao.
 */
package com.alrivex.module.sys.upload.files;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysUploadFiles;
import com.jfinal.aop.Duang;

public class SysUploadFilesService extends EService<SysUploadFiles> {
	public static SysUploadFilesService service = Duang.duang(SysUploadFilesService.class);

	public SysUploadFiles getModel() {
		return SysUploadFiles.dao;
	}
}
