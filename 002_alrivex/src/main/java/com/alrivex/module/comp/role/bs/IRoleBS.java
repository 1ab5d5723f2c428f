/*
 * Declares the role service contract: loading and saving roles, linking roles to users and user
 * groups through caller-supplied SQL, and managing role authorities. Every operation reports
 * failure by throwing BusinessException, and because the interface extends Serializable, every
 * implementation is serializable too.
 */
package com.alrivex.module.comp.role.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.role.dto.RoleAuthDTO;
import com.alrivex.module.comp.role.dto.RoleAuthListDTO;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.role.dto.UserRoleDTO;

import java.io.Serializable;
import java.util.List;

public interface IRoleBS extends Serializable {

    public RoleDTO loadRoleByRoleNo(String roleNo) throws BusinessException;

    public void saveRole(RoleDTO roledto) throws BusinessException;

    public void deleteRole(RoleDTO roleDTO) throws BusinessException;

    public void addUserToRoleBySql(String roleNo, String sql) throws BusinessException;

    public void addUserGroupToRoleBySql(String roleNo, String sql) throws BusinessException;

    /**
     * The sql argument must be a query returning an ASSIGNID column; RoleBS first removes the
     * authority data configuration and metadata rows tied to those ids, then the assignments.
     */
    public void removeRoleAssignBySql(String sql)throws BusinessException;

    public void addRoleToUserBySql(String userId, String userName, String sql) throws BusinessException;

    public void addRoleToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException;

    public void removeUserRoleAssignByUserRoleDTO(UserRoleDTO userRoleDTO)
            throws BusinessException;

    public void saveRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException;

    /**
     * RoleBS removes the data configuration and metadata rows keyed to the DTO's roleAuthId before
     * removing the authority itself.
     */
    public void removeRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException;

    public void saveRoleAuthList(RoleAuthListDTO roleAuthListDTO) throws BusinessException;

    public String checkRoleAssignScopeBySql(String sql) throws BusinessException;

    public String checkRoleAuthScope(RoleAuthDTO roleAuthDTO) throws BusinessException;

    public List<RoleDTO> loadRoleByUserId(String userId) throws BusinessException;

    public List<RoleDTO> loadAllRoleByUserId(String userId) throws BusinessException;

}
