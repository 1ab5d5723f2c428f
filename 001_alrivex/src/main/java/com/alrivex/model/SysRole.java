/*
 * Model mapped to sys_role; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysRole;

@SuppressWarnings("serial")
public class SysRole extends BaseSysRole<SysRole> {
	public static final SysRole dao = new SysRole();
}
