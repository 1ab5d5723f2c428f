/*
 * Holds the grid editor's request fields and the authority results written back by the grid editor
 * controller; property names match the authority DTOs because values move between them by
 * name-based copying.
 */
package com.alrivex.module.view.example.grideditor;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;

import java.util.List;
import java.util.Map;

/**
 * A narrower form than AuthForm: it has no role field because the controller fixes the role, and
 * no compare fields because approve, modify and save build their comparison arguments in code.
 */
public class GridEditorForm {
	
	
	//是否有权限控制
	private Boolean hasAuth;
	
	//是否全权限
	private Boolean isFullScope;
	
	//当前有权限员工的权限范围
	private Map<String,List<String>> authScopeMap;
	
	//权限元数据列表
	private List<SysAuthMetadataDO> metaDatList;
	
	//用户ID
	private String userId;
	
	//应用编号
	private String appNo;
	
	//模块编号
	private String moduleNo;
	
	//动作编号
	private String actionNo;
	
	//要查询的某一个动作的权限
	private List<String> findActionScope;
	
	//权限检查
	private Boolean check;

	
	public Boolean getHasAuth() {
		return hasAuth;
	}

	public void setHasAuth(Boolean hasAuth) {
		this.hasAuth = hasAuth;
	}

	/**
	 * These accessors name the bean property fullScope, not isFullScope.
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
	 * Written by approve, modify and save; load and find do not set it directly.
	 */
	public Boolean getCheck() {
		return check;
	}

	public void setCheck(Boolean check) {
		this.check = check;
	}
}
