/*
 * Carries one organization record as plain properties with no checks. It holds the ID, number and
 * name, a supOrgId, and contact details: address, postmark, mail address, four telephone fields
 * and fax. It also holds the ca and pin strings, a userOrder and a valid flag. suporgNo and
 * suporgName sit beside supOrgId as separate fields, so the superior's number and name travel with
 * the form instead of being looked up.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 组织机构表单
 */
public class OrganizationForm extends BaseForm {

	private String orgId;

	private String orgNo;

	private String orgName;

	/**
	 * Independent of suporgNo and suporgName. Setting the ID neither fills nor clears them, so the
	 * three can disagree if they come from different sources.
	 */
	private String supOrgId;

	private String department;

	private String address;

	private String postmark;

	private String mailAddress;

	/**
	 * tel, tel1, tel2 and tel3 are four independent strings, and none falls back to another when
	 * it is empty.
	 */
	private String tel;

	private String tel1;

	private String tel2;

	private String tel3;

	private String fax;

	private String ca;

	private String pin;

	/**
	 * Boxed Integer, so an unset order is null rather than 0.
	 */
	private Integer userOrder;

	/**
	 * Held as a string rather than a boolean. The class defines no allowed values and stores
	 * whatever is bound.
	 */
	private String valid;

	/** 上级组织编号 */
	private String suporgNo;

	/** 上级组织名称 */
	private String suporgName;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSupOrgId() {
		return supOrgId;
	}

	public void setSupOrgId(String supOrgId) {
		this.supOrgId = supOrgId;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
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

	public Integer getUserOrder() {
		return userOrder;
	}

	public void setUserOrder(Integer userOrder) {
		this.userOrder = userOrder;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getSuporgNo() {
		return suporgNo;
	}

	/**
	 * The bean property is spelled suporgNo with a lower-case o, which is distinct from supOrgId,
	 * so parameter and JSON names must use that exact spelling.
	 */
	public void setSuporgNo(String suporgNo) {
		this.suporgNo = suporgNo;
	}

	public String getSuporgName() {
		return suporgName;
	}

	public void setSuporgName(String suporgName) {
		this.suporgName = suporgName;
	}
}
