/*
 * Request and response form for one data-permission configuration on the user scope pages. The
 * controller binds it from request parameters or the request body and copies it into an
 * AuthDataCfgDTO for the authority service. It then copies the DTO back into the form and either
 * returns the form or renders it into the view through the inherited toMap.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import com.alrivex.datamodel.authority.data.SysAuthDataListDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class AuthDataCfgForm extends BaseForm {

    /**
     * Identifier of the configuration record; the controller passes only this value to the service
     * when the whole configuration is deleted.
     */
    private String authDataCfgId;
    private String roleAuthId;
    private String assignId;
    private String coordinateNo;
    private String coordinateName;
    private String datasetId;
    private String datasetName;
    private String remark;
    /**
     * Data rows carried with the configuration; they go to and from the DTO in the same property
     * copy as the scalar fields.
     */
    private List<SysAuthDataListDO> authDataList;
    /**
     * Statement text that the delete-by-SQL handler hands to the authority service as is; that
     * handler reads no other field of the form.
     */
    private String sql;


    public List<SysAuthDataListDO> getAuthDataList() {
        return authDataList;
    }

    public void setAuthDataList(List<SysAuthDataListDO> authDataList) {
        this.authDataList = authDataList;
    }

    public String getAuthDataCfgId() {
        return authDataCfgId;
    }

    public void setAuthDataCfgId(String authDataCfgId) {
        this.authDataCfgId = authDataCfgId;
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

    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public void setCoordinateName(String coordinateName) {
        this.coordinateName = coordinateName;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }
}
