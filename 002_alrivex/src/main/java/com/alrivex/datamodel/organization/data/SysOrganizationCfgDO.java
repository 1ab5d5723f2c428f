/*
 * Maps an organization record, with its number, name, parent, contact data, certificate and PIN,
 * as a JPA mapped superclass that adds its columns to those inherited from BaseSysDO. Unlike most
 * mapped classes here, its id has no generator, so the caller supplies ORGID. SUPORGID holds
 * another row's ORGID as a plain string, so the organization tree is built by matching ids rather
 * than through a mapped relationship.
 */
package com.alrivex.datamodel.organization.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * @What 系统组织代码
 * The columns are the ones OrganizationBO selects from SYS_ORGANIZATION_CFG; the audit columns and VALID
 * come from BaseSysDO.
 */
@MappedSuperclass
public class SysOrganizationCfgDO extends BaseSysDO {

    /**
     * 机构ID
     */
    @Id
    @Column(name = "ORGID", nullable = false, length = 32)
    private String orgId;

    /**
     * 机构编号（唯一）
     */
    @Column(name = "ORGNO", nullable = false, length = 32)
    private String orgNo;

    /**
     * 机构名称
     */
    @Column(name = "ORGNAME", nullable = true, length = 64)
    private String orgName;

    /**
     * 上级机构ID
     */
    @Column(name = "SUPORGID", nullable = true, length = 32)
    private String supOrgId;

    /**
     * 部门
     */
    @Column(name = "DEPARTMENT", nullable = true, length = 32)
    private String department;

    /**
     * 地址
     */
    @Column(name = "ADDRESS", nullable = true, length = 64)
    private String address;

    /**
     * 邮编
     */
    @Column(name = "POSTMARK", nullable = true, length = 12)
    private String postmark;

    /**
     * 邮箱
     */
    @Column(name = "MAILADDRESS", nullable = true, length = 64)
    private String mailAddress;

    /**
     * 电话
     */
    @Column(name = "TEL", nullable = true, length = 32)
    private String tel;

    /**
     * 电话1
     */
    @Column(name = "TEL1", nullable = true, length = 32)
    private String tel1;

    /**
     * 电话2
     */
    @Column(name = "TEL2", nullable = true, length = 32)
    private String tel2;

    /**
     * 电话3
     */
    @Column(name = "TEL3", nullable = true, length = 32)
    private String tel3;

    /**
     * 传真
     */
    @Column(name = "FAX", nullable = true, length = 32)
    private String fax;

    /**
     * 证书
     */
    @Column(name = "CA", nullable = true, length = 2048)
    private String ca;

    /**
     * PIN
     */
    @Column(name = "PIN", nullable = true, length = 512)
    private String pin;

    /**
     * 排序号
     */
    @Column(name = "USERORDER", nullable = true)
    private Integer userOrder;

    public String getOrgId() {
        return orgId;
    }

    /**
     * No generator: OrganizationBO refuses to save without an id.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgNo() {
        return orgNo;
    }

    /**
     * Uniqueness is not checked here, and the mapping declares no unique constraint. A duplicate
     * orgNo therefore passes this class, and any check must come from the schema or the caller.
     */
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

    /**
     * The value is stored as given and is not checked against any ORGID. Null is allowed because
     * the column is nullable.
     */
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

    /**
     * The certificate text is a String limited to 2048 characters by the mapping. Nothing here
     * checks the length, so longer text only meets the limit when the row is written.
     */
    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getPin() {
        return pin;
    }

    /**
     * The PIN is stored exactly as passed in, with no hashing or encoding in this class. The
     * mapping allows up to 512 characters.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Returns null when USERORDER was never set, because the column is nullable. Unboxing to int,
     * or sorting without a null-aware comparator, then fails.
     */
    public Integer getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(Integer userOrder) {
        this.userOrder = userOrder;
    }
}
