/*
 * Exposes the workflow list record fields of SysWorkFlowListDO as an IDTO and adds nothing of its
 * own.
 */
package com.alrivex.module.comp.workflow.dto;

import com.alrivex.datamodel.workflow.data.SysWorkFlowListDO;
import com.alrivex.module.comp.base.IDTO;

public class WorkFlowListDTO extends SysWorkFlowListDO implements IDTO{

}
