/*
 * Service for SysAccountTag records: getModel hands SysAccountTag.dao to the inherited EService
 * operations, and service holds the Duang-built shared instance.
 */
package com.alrivex.module.sys.account.tag;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysAccountTag;
import com.jfinal.aop.Duang;

public class SysAccountTagService extends EService<SysAccountTag> {

	public static SysAccountTagService service = Duang.duang(SysAccountTagService.class);

	@Override
	public SysAccountTag getModel() {
		return SysAccountTag.dao;
	}
	
}
