/*
 * Model mapped to sys_dict_detail; the static dao instance is the one used to run queries.
 */
package com.alrivex.model;

import com.alrivex.model.base.BaseSysDictDetail;

@SuppressWarnings("serial")
public class SysDictDetail extends BaseSysDictDetail<SysDictDetail> {
	public static final SysDictDetail dao = new SysDictDetail();
}
