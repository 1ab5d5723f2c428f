/*
 * Extends the group fields of SysWorkFlowGRPDO with one extra string, actionName, declared here
 * without any column mapping and reached only through its accessors.
 */
package com.alrivex.module.comp.workflow.dto;

import com.alrivex.datamodel.workflow.data.SysWorkFlowGRPDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 审批模块分组，另带所关联功能点的全称（actionName）。
 */
public class WorkFlowGRPDTO extends SysWorkFlowGRPDO implements IDTO {

    private String actionName;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
