/*
 * Role record plus public sql and userId fields for user-role requests.
 */
package com.alrivex.module.comp.role.dto;

import com.alrivex.datamodel.role.data.SysRoleDO;
import com.alrivex.module.comp.base.IDTO;

public class UserRoleDTO extends SysRoleDO implements IDTO {
    public String sql;
    public String userId;
}
