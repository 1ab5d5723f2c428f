/*
 * Holds both halves of an authority-scope lookup. The caller fills the user, program, module and
 * action identifiers, and AuthManagementController fills the permission flag, full-scope flag,
 * scope map and metadata list after the service call. It has only plain accessors and does no
 * checks.
 */
package com.alrivex.module.view.systemmanagement.authmanagement;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;
import java.util.Map;

public class AuthScopeForm extends BaseForm {

	private String userId;

	private String programNo;

	private String moduleNo;

	private String actionNo;

	/**
	 * These are Boolean wrappers, so they stay null until the controller copies the service
	 * results in.
	 */
	private Boolean hasAuth;

	/**
	 * The accessors are named getFullScope and setFullScope, so bean tools and JSON see a property
	 * called fullScope, not isFullScope.
	 */
	private Boolean isFullScope;

	/**
	 * The setter keeps the reference it is given, here the map returned by the service DTO.
	 */
	private Map<String, List<String>> authScopeMap;

	private List<SysAuthMetadataDO> metaDatList;

	private String sql;


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProgramNo() {
		return programNo;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getModuleNo() {
		return moduleNo;
	}

	public void setModuleNo(String moduleNo) {
		this.moduleNo = moduleNo;
	}

	public String getActionNo() {
		return actionNo;
	}

	public void setActionNo(String actionNo) {
		this.actionNo = actionNo;
	}

	public Boolean getHasAuth() {
		return hasAuth;
	}

	public void setHasAuth(Boolean hasAuth) {
		this.hasAuth = hasAuth;
	}

	public Boolean getFullScope() {
		return isFullScope;
	}

	public void setFullScope(Boolean fullScope) {
		isFullScope = fullScope;
	}

	public Map<String, List<String>> getAuthScopeMap() {
		return authScopeMap;
	}

	public void setAuthScopeMap(Map<String, List<String>> authScopeMap) {
		this.authScopeMap = authScopeMap;
	}

	public List<SysAuthMetadataDO> getMetaDatList() {
		return metaDatList;
	}

	public void setMetaDatList(List<SysAuthMetadataDO> metaDatList) {
		this.metaDatList = metaDatList;
	}
}
