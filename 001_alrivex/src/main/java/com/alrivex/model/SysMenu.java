/*
 * Model mapped to sys_menu; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysMenu;

@SuppressWarnings("serial")
public class SysMenu extends BaseSysMenu<SysMenu> {
	public static final SysMenu dao = new SysMenu();
}
