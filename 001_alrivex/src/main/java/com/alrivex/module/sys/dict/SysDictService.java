/*
 * Binds the inherited EService operations to SysDict.dao; callers reach them through the shared
 * Duang-built service instance.
 */
package com.alrivex.module.sys.dict;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysDict;
import com.jfinal.aop.Duang;

/**
 * 字典表
 */
public class SysDictService extends EService<SysDict> {
	
	public static SysDictService service = Duang.duang(SysDictService.class);
	
	@Override
	public SysDict getModel() {
		return SysDict.dao;
	}
	
}
