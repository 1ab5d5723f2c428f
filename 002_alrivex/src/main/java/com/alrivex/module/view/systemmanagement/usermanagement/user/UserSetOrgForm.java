/*
 * Carries a user id, one organization id and a list of organization records. The accessors store
 * and return each value without copying, so the returned list is the very instance that was set,
 * and it is null when none was.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 用户所属组织表单
 */
public class UserSetOrgForm extends BaseForm {

	private String userId;

	private String orgId;

	private List<OrganizationDTO> sysOrganizationCfgs;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public List<OrganizationDTO> getSysOrganizationCfgs() {
		return sysOrganizationCfgs;
	}

	public void setSysOrganizationCfgs(List<OrganizationDTO> sysOrganizationCfgs) {
		this.sysOrganizationCfgs = sysOrganizationCfgs;
	}
}
