/*
 * Carries one authority delegation between the delegation pages and the service layer. It holds
 * who delegates (authorizer) to whom (authorizee), a start and end time, module identifiers, a
 * module list and several SQL text fields. AuthDelegateManagementController copies it into an
 * AuthDelegateCfgDTO with BeanHelper.copyProperties and back after each service call. Its
 * accessors are plain and do no validation.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authdelegate;

import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Date;
import java.util.List;

public class AuthDelegateCfgForm extends BaseForm
{

	/**
	 * The management and mgt init views preset this to the logged-in user's id, or to an empty
	 * string when nobody is logged in.
	 */
	private String authorizer;

	private String authorizee;

	/**
	 * These are Date objects, so they are bound from the posted request body along with the other
	 * fields.
	 */
	private Date startTime;

	private Date endTime;

	private String sql;

	private String removeSql;

	private List<SysModuleDO> sysModuleDOlist;

	private String programSql;

	private String moduleSql;

	/**
	 * The form holds the submitted moduleId and the oldModuleId below side by side, and relates
	 * the two in no way itself.
	 */
	private String moduleId;

	private String authDelegateCfgId;

	private String oldModuleId;

	public String getOldModuleId(){
		return oldModuleId;
	}

	public void setOldModuleId(String oldModuleId){
		this.oldModuleId = oldModuleId;
	}

	public String getAuthDelegateCfgId(){
		return authDelegateCfgId;
	}

	public void setAuthDelegateCfgId(String authDelegateCfgId){
		this.authDelegateCfgId = authDelegateCfgId;
	}

	public String getModuleId(){
		return moduleId;
	}

	public void setModuleId(String moduleId){
		this.moduleId = moduleId;
	}

	public String getProgramSql(){
		return programSql;
	}

	public void setProgramSql(String programSql){
		this.programSql = programSql;
	}

	public String getModuleSql() {
		return moduleSql;
	}

	public void setModuleSql(String moduleSql) {
		this.moduleSql = moduleSql;
	}

	public List<SysModuleDO> getSysModuleDOlist() {
		return sysModuleDOlist;
	}

	public void setSysModuleDOlist(List<SysModuleDO> sysModuleDOlist) {
		this.sysModuleDOlist = sysModuleDOlist;
	}

	public String getRemoveSql() {
		return removeSql;
	}

	public void setRemoveSql(String removeSql) {
		this.removeSql = removeSql;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getAuthorizer() {
		return authorizer;
	}

	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}

	public String getAuthorizee() {
		return authorizee;
	}

	public void setAuthorizee(String authorizee) {
		this.authorizee = authorizee;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
