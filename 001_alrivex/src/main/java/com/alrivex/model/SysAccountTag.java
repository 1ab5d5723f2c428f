/*
 * Model mapped to sys_account_tag; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysAccountTag;

@SuppressWarnings("serial")
public class SysAccountTag extends BaseSysAccountTag<SysAccountTag> {
	public static final SysAccountTag dao = new SysAccountTag();
}
