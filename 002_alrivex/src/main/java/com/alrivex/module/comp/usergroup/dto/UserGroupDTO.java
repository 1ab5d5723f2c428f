/*
 * Adds no members of its own: it carries every SysUserGroupCfgDO field and marks the type as an
 * IDTO.
 */
package com.alrivex.module.comp.usergroup.dto;

import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.module.comp.base.IDTO;

public class UserGroupDTO extends SysUserGroupCfgDO implements IDTO {
	
}
