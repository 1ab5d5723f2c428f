/*
 * Declares the user data operations that UserBO implements. It covers loading, saving and deleting
 * users, changing a password or the font size preference, and linking users to organizations or
 * unlinking them. It also lists users, either all of them or only those linked to an organization.
 * Methods throw BusinessException on rejected input or missing records, and the interface extends
 * Serializable.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.user.dto.UserDTO;

import java.io.Serializable;
import java.util.List;

public abstract interface IUserBO extends Serializable
{
  public abstract UserDTO loadUserById(String userId)
    throws BusinessException;

  public abstract void saveUser(UserDTO userDTO)
    throws BusinessException;

  public abstract void saveUserFont(String userId, String fontsize)
    throws BusinessException;

  public abstract void savePassword(UserDTO userDTO)
    throws BusinessException;

  public abstract void deleteUser(UserDTO userDTO)
    throws BusinessException;

  public abstract void addOrgToUser(String userId, List<OrganizationDTO> sysOrganizationCfgs)
    throws BusinessException;

  public abstract void deleteOrgToUser(String userId, String orgId)
    throws BusinessException;

  public abstract List<SysUserServiceDO> loadUsersByOrgUserRelation()
    throws BusinessException;

  public abstract List<SysUserServiceDO> loadUsers()
    throws BusinessException;

  public abstract List<OrganizationDTO> loadOrgByUserId(String userId)
    throws BusinessException;
}
