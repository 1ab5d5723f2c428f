/*
 * Model mapped to sys_button; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysButton;

@SuppressWarnings("serial")
public class SysButton extends BaseSysButton<SysButton> {
	public static final SysButton dao = new SysButton();
}
