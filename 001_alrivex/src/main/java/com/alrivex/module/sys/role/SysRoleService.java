/*
 * Looks up the roles linked to an account through the role-account link table, either as role
 * models or as one comma-joined string of role ids.
 */
package com.alrivex.module.sys.role;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysRole;
import com.alrivex.model.SysRoleAccount;
import com.jfinal.aop.Duang;

import java.util.List;

public class SysRoleService extends EService<SysRole> {
	public static SysRoleService service = Duang.duang(SysRoleService.class);

	private SysRoleAccount aRModel = SysRoleAccount.dao;

	public SysRole getModel() {
		return SysRole.dao;
	}

	public List<SysRole> getAccountRole(int account_id) {
		// The EXISTS subquery aliases the link table by its model name and matches its role_id to
		// the role alias's id, with account_id bound as the only parameter.
		List<SysRole> list = getModel().findBy(
				new StringBuilder(" exists (select 1 from ").append(aRModel.getTableName()).append(" ")
						.append(aRModel.getModelName()).append(" where ").append(getModel().getModelName())
						.append(".id=").append(aRModel.getModelName()).append(".role_id and ")
						.append(aRModel.getModelName()).append(".account_id=?) ").toString(),
				account_id);
		return list;
	}

	/**
	 * 查询角色根据账户
	 * @param account_id
	 * @return
	 */
	public String findRoleStrByAccount(int account_id){
		return queryStr(" select GROUP_CONCAT(role_id) ids from sys_role_account where account_id=? ",account_id);
	}
}
