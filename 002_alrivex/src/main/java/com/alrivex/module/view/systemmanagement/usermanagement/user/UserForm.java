/*
 * Carries a user record between page and server: identity fields, password, ca and pin, contact
 * details, department and unit codes with their display names, ordering values, String flags, a
 * cancel date, three photo byte arrays, a photo as text, old and new passwords, and a list of
 * organizations. Every member is a private field whose getter and setter store and return it
 * without copying or checking, so the form enforces no rule of its own. A field the request leaves
 * out stays null.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Date;
import java.util.List;

/**
 * 用户表单：用户表的字段，加上照片的 Base64、修改密码时的旧密码与新密码、所属组织
 */
public class UserForm extends BaseForm {

	private String userId;

	private String programNo;

	private String supUserId;

	private String checkId;

	private String userName;

	private String password;

	private String ca;

	private String pin;

	private String address;

	private String fax;

	private String tel;

	/**
	 * tel, tel1, tel2 and tel3 are four independent Strings; nothing keeps them distinct or in any
	 * order.
	 */
	private String tel1;

	private String tel2;

	private String tel3;

	private String language;

	private String postmark;

	private String mailAddress;

	private String department;

	/**
	 * Department and unit each come as a code plus a separate name field. The form does not keep a
	 * name in step with its code, so changing one leaves the other as it was.
	 */
	private String departmentName;

	private String unit;

	private String unitName;

	private String classid;

	private String post;

	private String scrollFlag;

	/**
	 * The two ordering values use different boxed types: Long here and Integer for userOrder. Both
	 * can be null, and unboxing a null into long or int throws NullPointerException.
	 */
	private Long scrollOrder;

	/**
	 * userId1 through userId5 are five separate Strings with no link to userId or to each other in
	 * this class.
	 */
	private String userId1;

	private String userId2;

	private String userId3;

	private String userId4;

	private String userId5;

	private String ipAddr;

	private String macAddr;

	private String userInfos;

	private Integer userOrder;

	/**
	 * The is-prefixed flags are Strings rather than booleans, so their getters are named
	 * getIsAdmin and the like, and the JavaBeans property names keep the is prefix, for example
	 * isAdmin. Their allowed values are not fixed here.
	 */
	private String isUserSql;

	private String isDebug;

	private String isAdmin;

	private String isIpBind;

	private String isCancel;

	/**
	 * This is the only Date field, so binding or copying into it from text needs a String-to-Date
	 * conversion first.
	 */
	private Date cancelDate;

	private String fontsizePreference;

	/**
	 * userSql is held as given, next to the isUserSql flag; this class does not tie the two fields
	 * together.
	 */
	private String userSql;

	private byte[] photo;

	private byte[] busyPhoto;

	private byte[] offlinePhoto;

	/** 照片 Base64（data URL） */
	private String photoBase64;

	/** 旧密码 */
	private String oldPassword;

	/** 新密码 */
	private String newPassword;

	/** 所属组织 */
	private List<OrganizationDTO> sysOrganizationCfgs;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCa() {
		return ca;
	}

	public void setCa(String ca) {
		this.ca = ca;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFax() {
		return fax;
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

	public String getPostmark() {
		return postmark;
	}

	public void setPostmark(String postmark) {
		this.postmark = postmark;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getDepartment() {
		return department;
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
		return unit;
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

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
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

	public String getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(String userInfos) {
		this.userInfos = userInfos;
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

	public Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	public String getFontsizePreference() {
		return fontsizePreference;
	}

	public void setFontsizePreference(String fontsizePreference) {
		this.fontsizePreference = fontsizePreference;
	}

	public String getUserSql() {
		return userSql;
	}

	public void setUserSql(String userSql) {
		this.userSql = userSql;
	}

	/**
	 * Returns the stored array itself rather than a copy, so writing into the result changes this
	 * form's photo. The same holds for busyPhoto and offlinePhoto.
	 */
	public byte[] getPhoto() {
		return photo;
	}

	/**
	 * Keeps the caller's array as it is, so later changes the caller makes to that array show
	 * through this form.
	 */
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public byte[] getBusyPhoto() {
		return busyPhoto;
	}

	public void setBusyPhoto(byte[] busyPhoto) {
		this.busyPhoto = busyPhoto;
	}

	public byte[] getOfflinePhoto() {
		return offlinePhoto;
	}

	public void setOfflinePhoto(byte[] offlinePhoto) {
		this.offlinePhoto = offlinePhoto;
	}

	public String getPhotoBase64() {
		return photoBase64;
	}

	/**
	 * The text form of the photo sits alongside the raw byte arrays. The two are not kept in step,
	 * so setting one leaves the others unchanged.
	 */
	public void setPhotoBase64(String photoBase64) {
		this.photoBase64 = photoBase64;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	/**
	 * oldPassword and newPassword are separate from password, and nothing here compares them with
	 * each other or with password.
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public List<OrganizationDTO> getSysOrganizationCfgs() {
		return sysOrganizationCfgs;
	}

	/**
	 * Stores the list reference passed in, so adding to or removing from that list later changes
	 * what getSysOrganizationCfgs returns.
	 */
	public void setSysOrganizationCfgs(List<OrganizationDTO> sysOrganizationCfgs) {
		this.sysOrganizationCfgs = sysOrganizationCfgs;
	}
}
