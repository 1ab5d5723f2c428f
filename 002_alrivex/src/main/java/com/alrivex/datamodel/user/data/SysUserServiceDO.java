/*
 * Maps the columns of a user record as a JPA mapped superclass. It owns no table itself; each
 * entity class that extends it takes these fields as columns of its own table. Because @Id sits on
 * a field, the provider reads and writes the fields directly. The getter and setter pairs are
 * plain accessors for application code and play no part in the mapping. The key is assigned rather
 * than generated, and the large text and binary columns are marked for lazy loading.
 */
package com.alrivex.datamodel.user.data;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class shape; adding, removing or retyping a field changes it and breaks reading instances
 * serialized before the change.
 */
@MappedSuperclass
public class SysUserServiceDO implements java.io.Serializable {

	// Fields

	@Id
	@Column(name = "USERID", length = 32)
	private String userId;

	/**
	 * Required column: generated DDL makes it NOT NULL, so a row cannot be inserted without a
	 * value, while unique = false lets many rows share the same value.
	 */
	@Column(name = "PROGRAMNO", unique = false, nullable = false, length = 32)
	private String programNo;

	@Column(name = "SUPUSERID", nullable = true, length = 32)
	private String supUserId;

	@Column(name = "CHECKID", nullable = true, length = 32)
	private String checkId;

	/**
	 * The only other required column besides the key; at most 64 characters.
	 */
	@Column(name = "USERNAME", nullable = false, length = 64)
	private String userName;

	/**
	 * Kept exactly as passed to setPassword, since nothing in this class transforms the value; the
	 * column holds up to 1024 characters.
	 */
	@Column(name = "PASSWORD", nullable = true, length = 1024)
	private String password;

	/**
	 * Together with PIN below, these are the widest plain text columns of the class, at 2048 and
	 * 512 characters.
	 */
	@Column(name = "CA", nullable = true, length = 2048)
	private String ca;

	@Column(name = "PIN", nullable = true, length = 512)
	private String pin;

	@Column(name = "ADDRESS", nullable = true, length = 64)
	private String address;

	@Column(name = "FAX", nullable = true, length = 32)
	private String fax;

	@Column(name = "TEL", nullable = true, length = 32)
	private String tel;
	
	/**
	 * TEL1 to TEL3 are separate columns alongside TEL, each up to 32 characters, and each has its
	 * own accessor pair.
	 */
	@Column(name = "TEL1", nullable = true, length = 32)
	private String tel1;
	
	@Column(name = "TEL2", nullable = true, length = 32)
	private String tel2;
	
	@Column(name = "TEL3", nullable = true, length = 32)
	private String tel3;
	
	@Column(name = "LANGUAGE", nullable = true, length = 32)
	private String language;

	@Column(name = "POSTMARK", nullable = true, length = 12)
	private String postmark;

	@Column(name = "MAILADDRESS", nullable = true, length = 64)
	private String mailAddress;

	@Column(name = "DEPARTMENT", nullable = true, length = 32)
	private String department;
	
	/**
	 * DEPARTMENT and DEPARTMENTNAME are independent columns, as are UNIT and UNITNAME below, so
	 * setting one of a pair through its setter leaves the other unchanged.
	 */
	@Column(name = "DEPARTMENTNAME", nullable = true, length = 64)
	private String departmentName;

	@Column(name = "UNIT", nullable = true, length = 32)
	private String unit;
	
	@Column(name = "UNITNAME", nullable = true, length = 64)
	private String unitName;

	@Column(name = "CLASSID", nullable = true, length = 32)
	private String classid;

	@Column(name = "POST", nullable = true, length = 64)
	private String post;

	/**
	 * A two-character flag; no allowed values are enforced here, so any string of that length or
	 * shorter is accepted.
	 */
	@Column(name = "SCROLLFLAG", nullable = true, length = 2)
	private String scrollFlag;

	/**
	 * length only shapes generated DDL for String columns, so for this Long column, as for
	 * CANCELDATE, it has no effect.
	 */
	@Column(name = "SCROLLORDER", nullable = true, length = 32)
	private Long scrollOrder;

	/**
	 * USERID1 to USERID5 are five plain string columns with no JPA relationship mapping. No
	 * foreign key is declared for them here, and loading this row never loads the rows they name.
	 */
	@Column(name = "USERID1", nullable = true, length = 32)
	private String userId1;

	@Column(name = "USERID2", nullable = true, length = 32)
	private String userId2;

	@Column(name = "USERID3", nullable = true, length = 32)
	private String userId3;

	@Column(name = "USERID4", nullable = true, length = 32)
	private String userId4;

	@Column(name = "USERID5", nullable = true, length = 32)
	private String userId5;

	@Column(name = "IPADDR", nullable = true, length = 32)
	private String ipAddr;

	@Column(name = "MACADDR", nullable = true, length = 32)
	private String macAddr;

	@Column(name = "USERINFOS", nullable = true, length = 256)
	private String userInfos;

	/**
	 * An Integer rather than int so the column can hold null; insertable and updatable true are
	 * the JPA defaults.
	 */
	@Column(name = "USERORDER", nullable = true, insertable = true, updatable = true)
	private Integer userOrder;

	/**
	 * ISUSERSQL and the USERSQL lob below are stored separately, and nothing in this class keeps
	 * one consistent with the other.
	 */
	@Column(name = "ISUSERSQL", nullable = true, length = 2)
	private String isUserSql;
	
	@Column(name = "ISDEBUG", nullable = true, length = 2)
	private String isDebug;
	
	/**
	 * Like the other two-character IS* columns, this is stored as a string, not a boolean, so
	 * callers compare its text.
	 */
	@Column(name = "ISADMIN", nullable = true, length = 2)
	private String isAdmin;
	
	@Column(name = "ISIPBIND", nullable = true, length = 2)
	private String isIpBind;
	
	@Column(name = "ISCANCEL", nullable = true, length = 2)
	private String isCancel;
	
	/**
	 * TIMESTAMP keeps both date and time of day when the value is written and read back.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CANCELDATE", nullable = true, length = 32)
	private java.util.Date cancelDate;
	
	@Column(name = "FONTSIZEPREFERENCE", nullable = true, length = 16)
	private String fontsizePreference;
	
	// Fields of lob

	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "USERSQL")
	private String userSql;

	// Fields of lob

	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "PHOTO", nullable = true)
	private byte[] photo;

	/**
	 * As with USERSQL and PHOTO above, FetchType.LAZY on a basic column is only a hint. Hibernate
	 * may still load the bytes with the row unless lazy attribute loading is enabled through
	 * bytecode enhancement.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "BUSYPHOTO", nullable = true)
	private byte[] busyPhoto;
	
	// Fields of lobs
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "OFFLINEPHOTO", nullable = true)
	private byte[] offlinePhoto;

	/**
	 * Assigned key with no generator, so it must be set before the entity is persisted; at most 32
	 * characters.
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * Changing the key of an entity the persistence context already manages makes Hibernate fail
	 * at flush, so set it only on new instances.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProgramNo() {
		return this.programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getSupUserId() {
		return this.supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCa() {
		return this.ca;
	}

	public void setCa(String ca) {
		this.ca = ca;
	}

	public String getPin() {
		return this.pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPostmark() {
		return this.postmark;
	}

	public void setPostmark(String postmark) {
		this.postmark = postmark;
	}

	public String getMailAddress() {
		return this.mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so writing into the result changes the entity's
	 * value; setPhoto likewise keeps the caller's array by reference.
	 */
	public byte[] getPhoto() {
		return this.photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	/**
	 * Same by-reference behaviour as getPhoto, applying also to the busyPhoto accessors.
	 */
	public byte[] getOfflinePhoto() {
		return offlinePhoto;
	}

	public void setOfflinePhoto(byte[] offlinePhoto) {
		this.offlinePhoto = offlinePhoto;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getUserId1() {
		return userId1;
	}

	public void setUserId1(String userId1) {
		this.userId1 = userId1;
	}
	
	public String getUserId2() {
		return userId2;
	}

	public void setUserId2(String userId2) {
		this.userId2 = userId2;
	}
	
	public String getUserId3() {
		return userId3;
	}

	public void setUserId3(String userId3) {
		this.userId3 = userId3;
	}	
	
	public String getUserId4() {
		return userId4;
	}

	public void setUserId4(String userId4) {
		this.userId4 = userId4;
	}
	
	public String getUserId5() {
		return userId5;
	}

	public void setUserId5(String userId5) {
		this.userId5 = userId5;
	}
	
	public String getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(String userInfos) {
		this.userInfos = userInfos;
	}
	
	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getScrollFlag() {
		return scrollFlag;
	}

	public void setScrollFlag(String scrollFlag) {
		this.scrollFlag = scrollFlag;
	}

	public Long getScrollOrder() {
		return scrollOrder;
	}

	public void setScrollOrder(Long scrollOrder) {
		this.scrollOrder = scrollOrder;
	}

	public Integer getUserOrder() {
		return userOrder;
	}

	public void setUserOrder(Integer userOrder) {
		this.userOrder = userOrder;
	}

	public String getIsUserSql() {
		return isUserSql;
	}

	public void setIsUserSql(String isUserSql) {
		this.isUserSql = isUserSql;
	}

	public String getUserSql() {
		return userSql;
	}

	public void setUserSql(String userSql) {
		this.userSql = userSql;
	}

	public byte[] getBusyPhoto() {
		return busyPhoto;
	}

	public void setBusyPhoto(byte[] busyPhoto) {
		this.busyPhoto = busyPhoto;
	}

	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getTel3() {
		return tel3;
	}

	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIsDebug() {
		return isDebug;
	}

	public void setIsDebug(String isDebug) {
		this.isDebug = isDebug;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getIsIpBind() {
		return isIpBind;
	}

	public void setIsIpBind(String isIpBind) {
		this.isIpBind = isIpBind;
	}

	public String getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * Returns the stored Date object, so mutating it with setTime changes the entity's value
	 * without a setter call.
	 */
	public java.util.Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(java.util.Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	public String getFontsizePreference() {
		return fontsizePreference;
	}

	public void setFontsizePreference(String fontsizePreference) {
		this.fontsizePreference = fontsizePreference;
	}
	
}
