/*
 * Declares the business operations for roles: loading and saving role records, assigning roles to
 * users and user groups, maintaining role authorizations, and checking the scope of an assignment
 * or an authorization. Methods whose names end in BySql take plain identifiers, while most of the
 * others take role DTOs. Every method declares BusinessException.
 */
package com.alrivex.module.comp.role.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.role.dto.RoleAuthDTO;
import com.alrivex.module.comp.role.dto.RoleAuthListDTO;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.role.dto.UserRoleDTO;

import java.util.List;

public interface IRoleBO {

	public RoleDTO loadRoleByRoleNo(String roleNo) throws BusinessException;

	public void saveRole(RoleDTO roleDTO) throws BusinessException;

	public void deleteRole(RoleDTO roleDTO) throws BusinessException;

	public void addUserToRoleBySql(String roleNo, String userId) throws BusinessException;

	/**
	 * Takes userGroupId before roleNo, the reverse of addRoleToUserGroupBySql and
	 * addUserToRoleBySql. Because both arguments are Strings, the compiler will not catch swapped
	 * arguments.
	 */
	public void addUserGroupToRoleBySql(String userGroupId, String roleNo) throws BusinessException;

	public void removeRoleAssignBySql(String roleAssignId) throws BusinessException;
	
	public void addRoleToUserBySql(String roleNo, String userId, String orgId) throws BusinessException;

	public void addRoleToUserGroupBySql(String roleNo, String userGroupId, String orgId) throws BusinessException;

	public void removeUserRoleAssignByUserRoleDTO(UserRoleDTO userRoleDTO) throws BusinessException;

	public void saveRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException;

	public void saveRoleAuthList(RoleAuthListDTO roleAuthListDTO) throws BusinessException;

	public void removeRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException;

	public String checkRoleAssignScopeBySql(String roleAssignId) throws BusinessException;

	public String checkRoleAuthScope(RoleAuthDTO roleAuthDTO) throws BusinessException;

	public List<RoleDTO> loadRoleByUserId(String userId) throws BusinessException;

	public List<RoleDTO> loadAllRoleByUserId(String userId) throws BusinessException;
}
