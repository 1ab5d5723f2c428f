/*
 * Holds the data exchanged by the workflow handling pages: task id, process instance id, approval
 * comments, a work URL and the backfilltablepkcol/backfilltablepk pair. The controller binds it
 * from request parameters or a JSON body through these accessors. It turns it into a view model
 * with the inherited toMap and returns it with a message after approval.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workflowhandle;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 工作流明细表界面VO
 */
public class WorkFlowHandleForm extends BaseForm {

	private String workUrl;

	private String id;

	private String processinstanceid;

	private String comments;

	private String backfilltablepkcol;

	private String backfilltablepk;

	public String getWorkUrl() {
		return workUrl;
	}

	public void setWorkUrl(String workUrl) {
		this.workUrl = workUrl;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(String processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBackfilltablepkcol() {
		return backfilltablepkcol;
	}

	public void setBackfilltablepkcol(String backfilltablepkcol) {
		this.backfilltablepkcol = backfilltablepkcol;
	}

	public String getBackfilltablepk() {
		return backfilltablepk;
	}

	public void setBackfilltablepk(String backfilltablepk) {
		this.backfilltablepk = backfilltablepk;
	}

}
