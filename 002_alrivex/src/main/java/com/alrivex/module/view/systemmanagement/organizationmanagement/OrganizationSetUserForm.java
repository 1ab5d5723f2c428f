/*
 * Request body for the membership and single-id cache handlers: orgId names the organization, and
 * sql is passed unchanged to the add-user and remove-user calls.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

@SuppressWarnings("serial")
public class OrganizationSetUserForm extends BaseForm {
	private String orgId;
	private String sql;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
