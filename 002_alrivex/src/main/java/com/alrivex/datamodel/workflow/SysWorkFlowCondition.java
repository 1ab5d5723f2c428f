/*
 * Makes the workflow-condition fields of SysWorkFlowConditionDO a persistent entity, named after
 * table SW_DF_WORKFLOWCONDITION.
 */
package com.alrivex.datamodel.workflow;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.workflow.data.SysWorkFlowConditionDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Because the entity name is set, JPQL queries refer to SW_DF_WORKFLOWCONDITION and not
 * SysWorkFlowCondition.
 */
@Entity(name = "SW_DF_WORKFLOWCONDITION")
@Table(name = "SW_DF_WORKFLOWCONDITION", schema = "", catalog = "")
public class SysWorkFlowCondition  extends SysWorkFlowConditionDO implements IPO,Serializable {

	@Override
	public void validatePO(int  key) throws BusinessException {
	}
}
