/*
 * Carries a workflow condition record's own fields, inherited from SysWorkFlowConditionDO,
 * together with a list of SysWorkFlowCondition entries, so that one IDTO object can carry a
 * condition and its related condition rows.
 */
package com.alrivex.module.comp.workflow.dto;

import com.alrivex.datamodel.workflow.SysWorkFlowCondition;
import com.alrivex.datamodel.workflow.data.SysWorkFlowConditionDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class WorkFlowConditionDTO extends SysWorkFlowConditionDO implements IDTO {

    /**
     * The accessors hand the list over by reference: they neither copy it nor replace null with an
     * empty list.
     */
    private List<SysWorkFlowCondition> sysWorkFlowConditions;

    public List<SysWorkFlowCondition> getSysWorkFlowConditions() {
        return sysWorkFlowConditions;
    }

    public void setSysWorkFlowConditions(List<SysWorkFlowCondition> sysWorkFlowConditions) {
        this.sysWorkFlowConditions = sysWorkFlowConditions;
    }
}
