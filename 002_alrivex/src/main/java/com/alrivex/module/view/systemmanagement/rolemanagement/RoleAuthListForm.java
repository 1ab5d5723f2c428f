/*
 * Carries two lists of SysRoleAuthDO records, one named for editing and one for removal, through
 * plain getters and setters, with no logic of its own.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.datamodel.role.data.SysRoleAuthDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class RoleAuthListForm extends BaseForm {

	/**
	 * Each list is null until its setter is called.
	 */
	private List<SysRoleAuthDO> roleAuthEditList;
	private List<SysRoleAuthDO> roleAuthRemoveList;

	public List<SysRoleAuthDO> getRoleAuthEditList() {
		return roleAuthEditList;
	}

	public void setRoleAuthEditList(List<SysRoleAuthDO> roleAuthEditList) {
		this.roleAuthEditList = roleAuthEditList;
	}

	public List<SysRoleAuthDO> getRoleAuthRemoveList() {
		return roleAuthRemoveList;
	}

	public void setRoleAuthRemoveList(List<SysRoleAuthDO> roleAuthRemoveList) {
		this.roleAuthRemoveList = roleAuthRemoveList;
	}

}
