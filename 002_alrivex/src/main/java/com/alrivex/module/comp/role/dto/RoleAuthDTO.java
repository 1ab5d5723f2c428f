/*
 * Role authority record used as a DTO, adding no fields.
 */
package com.alrivex.module.comp.role.dto;

import com.alrivex.datamodel.role.data.SysRoleAuthDO;
import com.alrivex.module.comp.base.IDTO;

public class RoleAuthDTO extends SysRoleAuthDO implements IDTO {

}
