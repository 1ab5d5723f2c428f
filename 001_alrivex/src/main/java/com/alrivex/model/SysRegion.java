/*
 * Model mapped to sys_region; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysRegion;

@SuppressWarnings("serial")
public class SysRegion extends BaseSysRegion<SysRegion> {
	public static final SysRegion dao = new SysRegion();
}
