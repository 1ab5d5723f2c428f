/*
 * Holds a role number and a validity flag as Strings; the accessors store and return them as
 * given, with no check on the flag's value.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class RoleForm extends BaseForm {

	private String roleNo;

	private String valid;

	public String getRoleNo() {
		return roleNo;
	}

	public void setRoleNo(String roleNo) {
		this.roleNo = roleNo;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
