/*
 * Makes the workflow-group fields of SysWorkFlowGRPDO a persistent entity for table
 * SW_DF_WORKFLOWGRP.
 */
package com.alrivex.datamodel.workflow;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.workflow.data.SysWorkFlowGRPDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SW_DF_WORKFLOWGRP")
@Table(name = "SW_DF_WORKFLOWGRP", schema = "", catalog = "")
public class SysWorkFlowGRP extends SysWorkFlowGRPDO implements IPO,Serializable {

	/**
	 * No validation is done here, so every key and field value passes.
	 */
	@Override
	public void validatePO(int  key) throws BusinessException {
	}
}
