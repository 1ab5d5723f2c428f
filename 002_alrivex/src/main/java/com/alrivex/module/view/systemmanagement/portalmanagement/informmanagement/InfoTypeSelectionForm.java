/*
 * Records one receiver choice for an in-site message: type tells whether id is a user or an
 * organization. Both values are stored as given, with no check that they match.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.informmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 站内信接收对象：type 为 user 或 org，id 为用户或组织编号
 */
public class InfoTypeSelectionForm extends BaseForm {

	private String id;

	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
