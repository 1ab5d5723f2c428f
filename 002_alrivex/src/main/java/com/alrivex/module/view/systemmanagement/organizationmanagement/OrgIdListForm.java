/*
 * Wraps a list of organization ID strings. The list that was set is the same object returned, and
 * it is null until set.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * 组织编号列表表单
 */
public class OrgIdListForm extends BaseForm {

	private List<String> orgIdList;

	public List<String> getOrgIdList() {
		return orgIdList;
	}

	public void setOrgIdList(List<String> orgIdList) {
		this.orgIdList = orgIdList;
	}
}
