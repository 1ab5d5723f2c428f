/*
 * Plain form of string parameters for the user-permission entry pages; the controller binds it
 * from request parameters and turns it straight into the view model with the inherited toMap,
 * without calling any service.
 */
package com.alrivex.module.view.systemmanagement.authmanagement.authuser;

import com.alrivex.web.mvc.controller.BaseForm;

public class AuthUserForm extends BaseForm {

    /**
     * No handler reads these fields one by one; the controller forwards the whole form to one of
     * three views, chosen by the frameControlSubmitFunction value.
     */
    private String assignId;
    private String roleNo;
    private String actionNo;
    private String programNo;
    private String keyType;
    private String keyNo;
    private String coordinateNo;

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getRoleNo() {
        return roleNo;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo;
    }

    public String getActionNo() {
        return actionNo;
    }

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getCoordinateNo() {
        return coordinateNo;
    }

    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }
}
