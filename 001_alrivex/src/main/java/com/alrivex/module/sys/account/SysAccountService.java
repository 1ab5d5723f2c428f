/*
 * Account lookups built on the generic EService, using SysAccount.dao as the model plus three
 * joins that add region names to listed accounts.
 */
package com.alrivex.module.sys.account;

import com.alrivex.core.model.RelationInfo;
import com.alrivex.core.service.EService;
import com.alrivex.model.SysAccount;
import com.alrivex.model.SysRegion;
import com.google.common.collect.Lists;
import com.jfinal.aop.Duang;

import java.util.List;

/**
 * @描述: 用户
 */
public class SysAccountService extends EService<SysAccount> {
	
	/**
	 * Duang.duang builds the shared instance through JFinal's AOP so interceptors on its methods
	 * apply; callers use this field rather than new.
	 */
	public static SysAccountService service = Duang.duang(SysAccountService.class);
	
	@Override
	public SysAccount getModel() {
		return SysAccount.dao;
	}
	/**
	 * 关联省市区
	 */
	@Override
	public List<RelationInfo> getRelationInfo() {
		// Joins SysRegion three times under the aliases province, city and area, exposing each
		// area_name as province_name, city_name and area_name.
		return Lists.newArrayList(
				new RelationInfo(SysRegion.class,"sysAccount.province_id=province.id").alias("province").columns("area_name province_name"),
				new RelationInfo(SysRegion.class,"sysAccount.city_id=city.id").alias("city").columns("area_name city_name"),
				new RelationInfo(SysRegion.class,"sysAccount.area_id=area.id").alias("area").columns("area_name area_name")
				);
	}
	
	//登录验证
	public SysAccount findByUsern(String usern) {		
		return getModel().findFirstBy(" usern=? ", usern);
	}
	//登录验证2
	public SysAccount findByMobile(String mobile) {
		return getModel().findFirstBy(" mobile=? ", mobile);
	}
		
	/**
	 * account查询
	 */
	public SysAccount findAccount(String mobile,String password) {
		// Matches the password column exactly against the value given, so the caller must pass it
		// in its stored form.
		return getModel().findFirstBy(" mobile=? and password=?  ", mobile,password);
	}
}
