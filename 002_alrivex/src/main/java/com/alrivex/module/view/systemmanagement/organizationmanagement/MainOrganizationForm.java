/*
 * Carries the two strings, orgListId and isMainOrg, that the controller's updateMainOrg handler
 * reads from a JSON body and returns unchanged.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

@SuppressWarnings("serial")
public class MainOrganizationForm extends BaseForm {
	private String orgListId;
	
	private String isMainOrg;

	public String getOrgListId() {
		return orgListId;
	}

	public void setOrgListId(String orgListId) {
		this.orgListId = orgListId;
	}

	public String getIsMainOrg() {
		return isMainOrg;
	}

	public void setIsMainOrg(String isMainOrg) {
		this.isMainOrg = isMainOrg;
	}
}
