/*
 * Model mapped to sys_module_button; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysModuleButton;

@SuppressWarnings("serial")
public class SysModuleButton extends BaseSysModuleButton<SysModuleButton> {
	public static final SysModuleButton dao = new SysModuleButton();
}
