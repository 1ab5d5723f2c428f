/*
 * Provides the Duang-created shared service whose inherited operations work on the SysTag dao.
 */
package com.alrivex.module.sys.tag;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysTag;
import com.jfinal.aop.Duang;

/**
 * 标签
 */
public class SysTagService extends EService<SysTag> {
	public static SysTagService service = Duang.duang(SysTagService.class);

	public SysTag getModel() {
		return SysTag.dao;
	}
}
