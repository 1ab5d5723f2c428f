/*
 * Holds a Duang-created shared service whose inherited operations are bound to the SysPosition dao
 * returned by getModel.
 */
package com.alrivex.module.sys.position;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysPosition;
import com.jfinal.aop.Duang;

public class SysPositionService extends EService<SysPosition> {
	public static SysPositionService service = Duang.duang(SysPositionService.class);

	public SysPosition getModel() {
		return SysPosition.dao;
	}
}
