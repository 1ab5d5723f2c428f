/*
 * Exposes a shared service instance, created through JFinal's Duang, whose inherited operations
 * act on the SysModuleButton model's dao.
 */
package com.alrivex.module.sys.module.button;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysModuleButton;
import com.jfinal.aop.Duang;

public class SysModuleButtonService extends EService<SysModuleButton> {
	public static SysModuleButtonService service = Duang.duang(SysModuleButtonService.class);

	public SysModuleButton getModel() {
		return SysModuleButton.dao;
	}

}
