/*
 * Carries request and response data for the authority example endpoints. The client fills
 * identifiers such as userId, appNo, moduleNo, actionNo and roleNo plus the check inputs, and the
 * controller writes the loaded scope, check result and find result back onto the same object. Its
 * property names must match those of the authority DTOs, because values move between them by
 * name-based copying. The comparison input comes in two shapes: compareItems holds the raw JSON
 * text, and compareItemsList holds the list the controller parses from it.
 */
package com.alrivex.module.view.example.authexample;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.module.comp.authority.dto.CompareItem;

import java.util.List;
import java.util.Map;

/**
 * 审批控制权限Form
 */
public class AuthForm {

	// 是否有权限控制
	private Boolean hasAuth;

	// 是否全权限
	private Boolean isFullScope;

	// 操作用户权限范围
	private Map<String, List<String>> authScopeMap;

	// 权限元数据列表
	private List<SysAuthMetadataDO> metaDatList;

	// 用户ID
	private String userId;

	// 应用编号
	private String appNo;

	// 模块编号
	private String moduleNo;

	// 动作编号
	private String actionNo;

	// 角色编号
	private String roleNo;

	// 要查询的某一个动作的权限
	private List<String> findActionScope;

	// 权限检查
	private Boolean check;

	// 权限检查1
	private String containFlag;

	// 权限检查1
	private String compareType;

	// 权限检查2
	private String compareItems;

	// 权限检查2
	private List<CompareItem> compareItemsList;

	public Boolean getHasAuth() {
		return hasAuth;
	}

	public void setHasAuth(Boolean hasAuth) {
		this.hasAuth = hasAuth;
	}

	/**
	 * The accessor pair is named getFullScope/setFullScope, so the bean property is fullScope, not
	 * isFullScope; name-based copying and JSON binding see only that name.
	 */
	public Boolean getFullScope() {
		return isFullScope;
	}

	public void setFullScope(Boolean isFullScope) {
		this.isFullScope = isFullScope;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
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

	public List<String> getFindActionScope() {
		return findActionScope;
	}

	public void setFindActionScope(List<String> findActionScope) {
		this.findActionScope = findActionScope;
	}

	/**
	 * This is a Boolean rather than a boolean, so it stays null unless something sets it; check1
	 * and check2 write it.
	 */
	public Boolean getCheck() {
		return check;
	}

	public void setCheck(Boolean check) {
		this.check = check;
	}

	public String getContainFlag() {
		return containFlag;
	}

	public void setContainFlag(String containFlag) {
		this.containFlag = containFlag;
	}

	public String getCompareType() {
		return compareType;
	}

	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}

	public String getCompareItems() {
		return compareItems;
	}

	public void setCompareItems(String compareItems) {
		this.compareItems = compareItems;
	}

	/**
	 * Filled by the controller from compareItems in check2, which replaces any list the client
	 * sent here.
	 */
	public List<CompareItem> getCompareItemsList() {
		return compareItemsList;
	}

	public void setCompareItemsList(List<CompareItem> compareItemsList) {
		this.compareItemsList = compareItemsList;
	}

	public String getRoleNo() {
		return roleNo;
	}

	public void setRoleNo(String roleNo) {
		this.roleNo = roleNo;
	}

}
