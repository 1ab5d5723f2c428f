/*
 * Holds the request-bound fields for the workflow definition select pages, adding a whereCondition
 * string to the BaseForm fields that the controller turns into the view model.
 */
package com.alrivex.module.view.systemmanagement.workflowmanagement.workfloweditors;

import com.alrivex.web.mvc.controller.BaseForm;

public class WorkFlowSelectForm extends BaseForm {

    /**
     * 属性字段 : whereCondition
     */
    private String whereCondition;

    public String getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(String whereCondition) {
        this.whereCondition = whereCondition;
    }


}
