/*
 * Model mapped to sys_tag; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysTag;

@SuppressWarnings("serial")
public class SysTag extends BaseSysTag<SysTag> {
	public static final SysTag dao = new SysTag();
}
