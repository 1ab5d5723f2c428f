/*
 * Service for SysDept records whose only own logic points the inherited EService operations at
 * SysDept.dao.
 */
package com.alrivex.module.sys.dept;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysDept;
import com.jfinal.aop.Duang;

public class SysDeptService extends EService<SysDept> {

	public static SysDeptService service = Duang.duang(SysDeptService.class);

	@Override
	public SysDept getModel() {
		return SysDept.dao;
	}
	
}
