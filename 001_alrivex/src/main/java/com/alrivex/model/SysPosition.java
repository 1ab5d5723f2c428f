/*
 * Model mapped to sys_position; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysPosition;

@SuppressWarnings("serial")
public class SysPosition extends BaseSysPosition<SysPosition> {
	public static final SysPosition dao = new SysPosition();
}
