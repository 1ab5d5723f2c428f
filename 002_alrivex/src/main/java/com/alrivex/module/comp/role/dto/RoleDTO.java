/*
 * Role record used as a DTO without extra fields.
 */
package com.alrivex.module.comp.role.dto;

import com.alrivex.datamodel.role.data.SysRoleDO;
import com.alrivex.module.comp.base.IDTO;

public class RoleDTO extends SysRoleDO implements IDTO {
}
