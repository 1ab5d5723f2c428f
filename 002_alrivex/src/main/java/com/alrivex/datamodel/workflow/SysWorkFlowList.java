/*
 * Makes the workflow-list fields of SysWorkFlowListDO a persistent entity for table
 * SW_DF_WORKFLOWLIST.
 */
package com.alrivex.datamodel.workflow;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.workflow.data.SysWorkFlowListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "SW_DF_WORKFLOWLIST")
@Table(name = "SW_DF_WORKFLOWLIST", schema = "", catalog = "")
public class SysWorkFlowList extends SysWorkFlowListDO implements IPO,Serializable {

	@Override
	public void validatePO(int  key) throws BusinessException {
	}

}
