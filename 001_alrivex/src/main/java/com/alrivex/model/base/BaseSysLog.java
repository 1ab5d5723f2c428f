/*
 * Typed accessors for sys_log columns: the operator's id and name, the time, the IP, the menu id,
 * the URL and method, the request param, the module and the operator text. Each setter stores
 * under the snake_case column name, and each getter casts back at the caller.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysLog<M extends BaseSysLog<M>> extends EModel<M> {

	/**
	 * The operator's id is an Integer and the name a separate String, so both must be set; neither
	 * is derived from the other here.
	 */
	public void setOperatorUserId(java.lang.Integer operatorUserId) {
		set("operator_user_id", operatorUserId);
	}
	
	public java.lang.Integer getOperatorUserId() {
		return get("operator_user_id");
	}

	public void setOperatorUserName(java.lang.String operatorUserName) {
		set("operator_user_name", operatorUserName);
	}
	
	public java.lang.String getOperatorUserName() {
		return get("operator_user_name");
	}

	/**
	 * Takes a java.util.Date; a value read back from the database arrives as a JDBC timestamp,
	 * which is a subclass of Date.
	 */
	public void setOperatorTime(java.util.Date operatorTime) {
		set("operator_time", operatorTime);
	}
	
	public java.util.Date getOperatorTime() {
		return get("operator_time");
	}

	public void setOperatorIp(java.lang.String operatorIp) {
		set("operator_ip", operatorIp);
	}
	
	public java.lang.String getOperatorIp() {
		return get("operator_ip");
	}

	/**
	 * A null menu id is written as SQL NULL, and getOperatorMenuId returns null for it, not 0.
	 */
	public void setOperatorMenuId(java.lang.Integer operatorMenuId) {
		set("operator_menu_id", operatorMenuId);
	}
	
	public java.lang.Integer getOperatorMenuId() {
		return get("operator_menu_id");
	}

	public void setOperatorUrl(java.lang.String operatorUrl) {
		set("operator_url", operatorUrl);
	}
	
	public java.lang.String getOperatorUrl() {
		return get("operator_url");
	}

	public void setOperatorMethod(java.lang.String operatorMethod) {
		set("operator_method", operatorMethod);
	}
	
	public java.lang.String getOperatorMethod() {
		return get("operator_method");
	}

	/**
	 * param is a single String column, so structured request parameters must be turned into text
	 * before they are stored.
	 */
	public void setParam(java.lang.String param) {
		set("param", param);
	}
	
	public java.lang.String getParam() {
		return get("param");
	}

	public void setModule(java.lang.String module) {
		set("module", module);
	}
	
	public java.lang.String getModule() {
		return get("module");
	}

	/**
	 * operator is a separate String column from operator_method above; each is set through its own
	 * accessor.
	 */
	public void setOperator(java.lang.String operator) {
		set("operator", operator);
	}
	
	public java.lang.String getOperator() {
		return get("operator");
	}

	@Override
	public void setVersion(java.lang.Integer version) {
		set("version", version);
	}
	
	@Override
	public java.lang.Integer getVersion() {
		return get("version");
	}
}
