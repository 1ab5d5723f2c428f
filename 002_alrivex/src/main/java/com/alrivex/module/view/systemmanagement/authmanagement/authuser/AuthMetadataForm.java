/*
 * Form for the metadata-permission pages. The save handler copies it into an AuthMetadataDTO and
 * back. The two delete handlers each read a single field, either authMetadataSql or
 * authMetadataId, and echo the form in the response.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class AuthMetadataForm extends BaseForm {

    private String roleAuthId;
    private String assignId;
    /**
     * Statement text that the delete-by-SQL handler passes unchanged to the service.
     */
    private String authMetadataSql;
    private String authMetadataId;
    /**
     * Metadata rows carried through the save round trip by the DTO copy.
     */
    private List<SysAuthMetadataDO> authMetadataList;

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

    public String getAuthMetadataSql() {
        return authMetadataSql;
    }

    public void setAuthMetadataSql(String authMetadataSql) {
        this.authMetadataSql = authMetadataSql;
    }

    public List<SysAuthMetadataDO> getAuthMetadataList() {
        return authMetadataList;
    }

    public void setAuthMetadataList(List<SysAuthMetadataDO> authMetadataList) {
        this.authMetadataList = authMetadataList;
    }

    public String getAuthMetadataId() {
        return authMetadataId;
    }

    public void setAuthMetadataId(String authMetadataId) {
        this.authMetadataId = authMetadataId;
    }
}
