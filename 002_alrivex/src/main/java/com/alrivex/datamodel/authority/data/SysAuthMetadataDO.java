/*
 * Declares the columns of a data-permission configuration as a JPA mapped superclass that the
 * SysAuthMetadata entity inherits; apart from the generated key, metadataNo is the only column
 * declared not nullable.
 */
package com.alrivex.datamodel.authority.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Description: 数据权限配置<br>
 */
@MappedSuperclass
public class SysAuthMetadataDO extends BaseSysDO {
    /**
     * The field is spelled authMetaDataId but maps to AUTHMETADATAID; Hibernate's uuid strategy
     * fills it with a 32-character hex string on first persist.
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "AUTHMETADATAID", nullable = false, length = 32)
    private String authMetaDataId;

    @Column(name = "ROLEAUTHID", nullable = true, length = 32)
    private String roleAuthId;

    @Column(name = "ASSIGNID", nullable = true, length = 32)
    private String assignId;

    /**
     * Must be set before persisting, since the column is declared not nullable; it is a plain
     * string, not a mapped relation.
     */
    @Column(name = "METADATANO", nullable = false, length = 32)
    private String metadataNo;

    /**
     * Limited to two characters; the values it may take are not checked in this class.
     */
    @Column(name = "DEFAULTAUTH", nullable = true, length = 2)
    private String defaultAuth;

    @Column(name = "REMARK", nullable = true, length = 256)
    private String remark;

    public String getAuthMetaDataId() {
        return authMetaDataId;
    }

    public void setAuthMetaDataId(String authMetaDataId) {
        this.authMetaDataId = authMetaDataId;
    }

    public String getRoleAuthId() {
        return roleAuthId;
    }

    public void setRoleAuthId(String roleAuthId) {
        this.roleAuthId = roleAuthId;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getMetadataNo() {
        return metadataNo;
    }

    public void setMetadataNo(String metadataNo) {
        this.metadataNo = metadataNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDefaultAuth() {
        return defaultAuth;
    }

    public void setDefaultAuth(String defaultAuth) {
        this.defaultAuth = defaultAuth;
    }
}
