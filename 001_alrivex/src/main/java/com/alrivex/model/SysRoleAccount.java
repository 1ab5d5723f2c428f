/*
 * Model mapped to sys_role_account; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysRoleAccount;

@SuppressWarnings("serial")
public class SysRoleAccount extends BaseSysRoleAccount<SysRoleAccount> {
	public static final SysRoleAccount dao = new SysRoleAccount();
}
