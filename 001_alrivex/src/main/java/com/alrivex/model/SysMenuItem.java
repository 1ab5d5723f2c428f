/*
 * Model mapped to sys_menu_item; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysMenuItem;

@SuppressWarnings("serial")
public class SysMenuItem extends BaseSysMenuItem<SysMenuItem> {
	public static final SysMenuItem dao = new SysMenuItem();
}
