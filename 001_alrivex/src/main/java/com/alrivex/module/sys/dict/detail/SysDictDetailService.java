/*
 * Service for SysDictDetail rows that adds one lookup, returning every row whose dict_no equals a
 * given value.
 */
package com.alrivex.module.sys.dict.detail;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysDictDetail;
import com.jfinal.aop.Duang;

import java.util.List;

public class SysDictDetailService extends EService<SysDictDetail> {

	public static SysDictDetailService service = Duang.duang(SysDictDetailService.class);

	@Override
	public SysDictDetail getModel() {
		return SysDictDetail.dao;
	}
	
	public List<SysDictDetail> findByDictNo(String dict_no){
		// dict_no is bound as a parameter, not concatenated, and the condition is wrapped by
		// getWhere like the other finders here.
		return getModel().findBy(getModel().getSelectSql()+getModel().getFromSql()+getModel().getWhere(" dict_no=? "), dict_no);
	}
	
	
	
}
