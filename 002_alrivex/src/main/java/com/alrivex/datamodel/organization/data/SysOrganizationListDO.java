/*
 * Maps one person-to-organization link as a JPA mapped superclass, so a person in three
 * organizations has three rows with the same USERID. ORGID and USERID are plain strings, not
 * mapped relationships, so they are matched by value in queries.
 */
package com.alrivex.datamodel.organization.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 机构人员：人员（USERID）所属机构（ORGID），ISMAINORG 标出主机构。
 */
@MappedSuperclass
public class SysOrganizationListDO {

    /**
     * 机构人员关系ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "ORGLISTID", nullable = false, length = 32)
    private String orgListId;

    /**
     * 机构ID
     */
    @Column(name = "ORGID", nullable = false, length = 32)
    private String orgId;

    /**
     * 人员ID
     */
    @Column(name = "USERID", nullable = false, length = 32)
    private String userId;

    /**
     * 是否主机构：1-是；0-否
     */
    @Column(name = "ISMAINORG", nullable = true, length = 1)
    private String isMainOrg;

    public String getOrgListId() {
        return orgListId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setOrgListId(String orgListId) {
        this.orgListId = orgListId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsMainOrg() {
        return isMainOrg;
    }

    /**
     * Takes the one-character codes "1" or "0". Nothing here keeps a single "1" per USERID, so
     * marking a new main organization does not clear the old one.
     */
    public void setIsMainOrg(String isMainOrg) {
        this.isMainOrg = isMainOrg;
    }
}
