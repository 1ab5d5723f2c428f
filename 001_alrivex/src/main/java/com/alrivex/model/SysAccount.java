/*
 * Model mapped to sys_account; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysAccount;

@SuppressWarnings("serial")
public class SysAccount extends BaseSysAccount<SysAccount> {
	public static final SysAccount dao = new SysAccount();
}
