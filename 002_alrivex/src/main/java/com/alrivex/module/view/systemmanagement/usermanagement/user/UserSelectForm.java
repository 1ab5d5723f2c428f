/*
 * Form for the user selection pages, carrying a where condition that reaches each view through
 * BaseForm's toMap.
 */
package com.alrivex.module.view.systemmanagement.usermanagement.user;

import com.alrivex.web.mvc.controller.BaseForm;

public class UserSelectForm extends BaseForm {

    /** 人员选择的where条件 */
    private String whereCondition;

    public String getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(String whereCondition) {
        this.whereCondition = whereCondition;
    }

}
