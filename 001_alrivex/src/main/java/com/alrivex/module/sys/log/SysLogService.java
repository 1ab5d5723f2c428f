/*
 * Service for SysLog records that only binds the inherited EService operations to SysLog.dao.
 */
package com.alrivex.module.sys.log;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysLog;
import com.jfinal.aop.Duang;

public class SysLogService extends EService<SysLog> {
	
	public static SysLogService service = Duang.duang(SysLogService.class);
	
	@Override
	public SysLog getModel() {
		return SysLog.dao;
	}
	
}
