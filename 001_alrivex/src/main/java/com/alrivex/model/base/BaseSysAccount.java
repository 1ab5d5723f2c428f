/*
 * Typed accessors for the columns of sys_account, built on EModel. Each setter stores its value
 * under the snake_case column name, and each getter reads that value back, cast to the declared
 * type. Because the getters are generic in JFinal, the cast happens at the caller, so a column of
 * another type throws ClassCastException there.
 */
package com.alrivex.model.base;

import com.alrivex.core.model.EModel;

public abstract class BaseSysAccount<M extends BaseSysAccount<M>> extends EModel<M> {

	public void setUsern(java.lang.String usern) {
		set("usern", usern);
	}
	
	public java.lang.String getUsern() {
		return get("usern");
	}

	public void setPassword(java.lang.String password) {
		set("password", password);
	}
	
	public java.lang.String getPassword() {
		return get("password");
	}

	public void setName(java.lang.String name) {
		set("name", name);
	}
	
	public java.lang.String getName() {
		return get("name");
	}

	/**
	 * The camelCase property maps to the snake_case column nick_name; other multi-word fields
	 * follow the same rule.
	 */
	public void setNickName(java.lang.String nickName) {
		set("nick_name", nickName);
	}
	
	public java.lang.String getNickName() {
		return get("nick_name");
	}

	public void setMobile(java.lang.String mobile) {
		set("mobile", mobile);
	}
	
	public java.lang.String getMobile() {
		return get("mobile");
	}

	public void setEmail(java.lang.String email) {
		set("email", email);
	}
	
	public java.lang.String getEmail() {
		return get("email");
	}

	public void setSex(java.lang.Integer sex) {
		set("sex", sex);
	}
	
	public java.lang.Integer getSex() {
		// Integer can be null, so an unset or NULL sex comes back as null, and unboxing it into an
		// int throws NullPointerException.
		return get("sex");
	}

	public void setState(java.lang.Integer state) {
		set("state", state);
	}
	
	public java.lang.Integer getState() {
		return get("state");
	}

	public void setStatus(java.lang.Integer status) {
		set("status", status);
	}
	
	public java.lang.Integer getStatus() {
		return get("status");
	}

	public void setLoginBack(java.lang.Integer loginBack) {
		set("login_back", loginBack);
	}
	
	public java.lang.Integer getLoginBack() {
		return get("login_back");
	}

	public void setLoginCount(java.lang.Integer loginCount) {
		set("login_count", loginCount);
	}
	
	public java.lang.Integer getLoginCount() {
		// The same null rule applies here: for an account never counted, the result is null, not
		// 0, so code that adds to it must handle null first.
		return get("login_count");
	}

	public void setLastLoginTime(java.util.Date lastLoginTime) {
		set("last_login_time", lastLoginTime);
	}
	
	/**
	 * JDBC timestamp values are subclasses of java.util.Date, so a value read from the database
	 * fits this return type.
	 */
	public java.util.Date getLastLoginTime() {
		return get("last_login_time");
	}

	public void setLastLoginIp(java.lang.String lastLoginIp) {
		set("last_login_ip", lastLoginIp);
	}
	
	public java.lang.String getLastLoginIp() {
		return get("last_login_ip");
	}

	public void setProvinceId(java.lang.Integer provinceId) {
		set("province_id", provinceId);
	}
	
	public java.lang.Integer getProvinceId() {
		return get("province_id");
	}

	public void setCityId(java.lang.Integer cityId) {
		set("city_id", cityId);
	}
	
	public java.lang.Integer getCityId() {
		return get("city_id");
	}

	public void setAreaId(java.lang.Integer areaId) {
		set("area_id", areaId);
	}
	
	public java.lang.Integer getAreaId() {
		return get("area_id");
	}

	/**
	 * Overrides EModel's version accessors and binds them to the version column of this table;
	 * each base model in this package repeats this pair.
	 */
	@Override
	public void setVersion(java.lang.Integer version) {
		set("version", version);
	}
	
	@Override
	public java.lang.Integer getVersion() {
		return get("version");
	}
}
