/*
 * Maps a record keyed by SSOID as a JPA mapped superclass, and each extending entity takes these
 * columns into its own table. Each row holds a USERID, a required SSOFLAG, creation and login
 * timestamps, a refresh token, a parent SSOID and external-user details. The key is generated at
 * save time, and the fields, not the accessors, carry the mapping.
 */
package com.alrivex.datamodel.user.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the computed
 * one.
 */
@MappedSuperclass
public class SysUserSsoDO implements java.io.Serializable {

	// Fields

	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "SSOID", length = 64)
	private String ssoId;

	/**
	 * USERID and SSOFLAG are the two required columns, and generated DDL makes them NOT NULL, so
	 * saving a record without either fails.
	 */
	@Column(name = "USERID", length = 32, nullable = false)
	private String userId;
	
	@Column(name = "USERINFO", length = 2048, nullable = true)
	private String userInfo;

	@Column(name = "SSOFLAG", nullable = false, length = 64)
	private String ssoFlag;
	
	/**
	 * CREATETIME and LOGINTIME keep date and time; nothing in this class fills them, so they stay
	 * null unless a caller sets them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATETIME", nullable = true, length = 32)
	private java.util.Date createTime;
	
	@Column(name = "SSOREMARK", nullable = true, length = 1024)
	private String ssoRemark;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LOGINTIME", nullable = true, length = 32)
	private java.util.Date loginTime;
	
	@Column(name = "REFRESHTOKEN", nullable = true, length = 32)
	private String refreshToken;
	
	/**
	 * A plain string, not a JPA relationship, so the parent record is neither loaded nor checked
	 * for existence by this mapping.
	 */
	@Column(name = "PARENTSSOID", nullable = true, length = 32)
	private String parentSsoId;
	
	@Column(name = "ISEXTUSER", nullable = true, length = 32)
	private String isExtUser;
	
	@Column(name = "EXTUSERINFO", nullable = true, length = 2048)
	private String extUserInfo;
	
	/**
	 * Two-character column; no allowed values are enforced here.
	 */
	@Column(name = "LOGINTYPE", nullable = true, length = 2)
	private String loginType;

	@Column(name = "EXTUSERID", nullable = true, length = 256)
	private String extUserId;

	public String getSsoId() {
		return ssoId;
	}

	/**
	 * The key is filled by Hibernate's uuid generator when the entity is saved, so a new record
	 * needs no value from this setter.
	 */
	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSsoFlag() {
		return ssoFlag;
	}

	public void setSsoFlag(String ssoFlag) {
		this.ssoFlag = ssoFlag;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}

	public String getSsoRemark() {
		return ssoRemark;
	}

	public void setSsoRemark(String ssoRemark) {
		this.ssoRemark = ssoRemark;
	}

	public java.util.Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(java.util.Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getParentSsoId() {
		return parentSsoId;
	}

	public void setParentSsoId(String parentSsoId) {
		this.parentSsoId = parentSsoId;
	}
	
	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getIsExtUser() {
		return isExtUser;
	}

	public void setIsExtUser(String isExtUser) {
		this.isExtUser = isExtUser;
	}

	public String getExtUserInfo() {
		return extUserInfo;
	}

	public void setExtUserInfo(String extUserInfo) {
		this.extUserInfo = extUserInfo;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getExtUserId() {
		return extUserId;
	}

	public void setExtUserId(String extUserId) {
		this.extUserId = extUserId;
	}
}
