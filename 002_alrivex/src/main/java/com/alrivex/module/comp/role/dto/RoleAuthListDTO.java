/*
 * Carries two lists of role authority records, one named for edits and one for removals, passed
 * together to saveRoleAuthList; each list is null until its setter is called.
 */
package com.alrivex.module.comp.role.dto;

import com.alrivex.datamodel.role.data.SysRoleAuthDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class RoleAuthListDTO implements IDTO {

    private List<SysRoleAuthDO> roleAuthEditList;
    private List<SysRoleAuthDO> roleAuthRemoveList;

    public List<SysRoleAuthDO> getRoleAuthEditList() {
        return roleAuthEditList;
    }

    public void setRoleAuthEditList(List<SysRoleAuthDO> roleAuthEditList) {
        this.roleAuthEditList = roleAuthEditList;
    }

    public List<SysRoleAuthDO> getRoleAuthRemoveList() {
        return roleAuthRemoveList;
    }

    public void setRoleAuthRemoveList(List<SysRoleAuthDO> roleAuthRemoveList) {
        this.roleAuthRemoveList = roleAuthRemoveList;
    }

}
