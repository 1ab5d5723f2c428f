/*
 * Service for SysMenuItem records that only binds the inherited EService operations to
 * SysMenuItem.dao.
 */
package com.alrivex.module.sys.menu.item;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysMenuItem;
import com.jfinal.aop.Duang;

public class SysMenuItemService extends EService<SysMenuItem> {

	public static SysMenuItemService service = Duang.duang(SysMenuItemService.class);

	@Override
	public SysMenuItem getModel() {
		return SysMenuItem.dao;
	}


}
