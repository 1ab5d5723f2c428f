/*
 * Model mapped to sys_dept; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysDept;

@SuppressWarnings("serial")
public class SysDept extends BaseSysDept<SysDept> {
	public static final SysDept dao = new SysDept();
}
