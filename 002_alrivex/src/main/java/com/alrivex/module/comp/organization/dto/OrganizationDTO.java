package com.alrivex.module.comp.organization.dto;

import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 组织机构数据传输对象
 */
public class OrganizationDTO extends SysOrganizationCfgDO implements IDTO {

}
