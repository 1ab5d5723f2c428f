/*
 * Lists role-account links with account and region columns joined in, and pages the accounts not
 * yet assigned to a given role. getRelationInfo joins the account under the alias account, and the
 * three region joins hang off that alias. selectAccountData adds its filter to the caller's
 * SearchInfo and hands the paging to the account service.
 */
package com.alrivex.module.sys.role.account;

import com.alrivex.core.model.PageInfo;
import com.alrivex.core.model.RelationInfo;
import com.alrivex.core.service.EService;
import com.alrivex.ext.searchinfo.SearchInfo;
import com.alrivex.model.SysAccount;
import com.alrivex.model.SysRegion;
import com.alrivex.model.SysRoleAccount;
import com.alrivex.module.sys.account.SysAccountService;
import com.google.common.collect.Lists;
import com.jfinal.aop.Duang;

import java.util.List;

public class SysRoleAccountService extends EService<SysRoleAccount> {
	public static SysRoleAccountService service = Duang.duang(SysRoleAccountService.class);

	@Override
	public SysRoleAccount getModel() {
		return SysRoleAccount.dao;
	}

	@Override
	public List<RelationInfo> getRelationInfo() {
		// Every joined column is renamed with its alias as prefix, so the province, city and area
		// names, which all come from area_name, land in distinct fields.
		return Lists.newArrayList(
				new RelationInfo(SysAccount.class,
						new StringBuilder(String.valueOf(getModel().getModelName())).append(".account_id=account.id").toString())
								.alias("account").columns(
										"name account_name,usern account_usern,nick_name account_nick_name,mobile account_mobile,"
												+ "email account_email,sex account_sex,state account_state,login_count account_login_count,"
												+ "last_login_time account_last_login_time,last_login_ip account_last_login_ip"),
				new RelationInfo(SysRegion.class, "account.province_id=province.id").alias("province")
						.columns("area_name province_name"),
				new RelationInfo(SysRegion.class, "account.city_id=city.id").alias("city").columns("area_name city_name"),
				new RelationInfo(SysRegion.class, "account.area_id=area.id").alias("area")
						.columns("area_name area_name"));
	}

	public PageInfo selectAccountData(int role_id, SearchInfo searchInfo) {
		// For role_id 4 this adds a NOT EXISTS over sys_role_account rows of role 4, so accounts
		// already holding the role drop out; the condition relies on the account query using the
		// alias sysAccount.
		searchInfo.addSqlWhereStr(new StringBuilder(" not EXISTS (SELECT 1 from sys_role_account ")
				.append(getModel().getModelName()).append(" where ").append(getModel().getModelName()).append(".role_id=")
				.append(role_id).append(" and ").append(getModel().getModelName()).append(".account_id=sysAccount.id) ")
				.toString());
		PageInfo page = SysAccountService.service.page(searchInfo);
		return page;

	}
}
