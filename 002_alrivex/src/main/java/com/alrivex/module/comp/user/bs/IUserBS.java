/*
 * Service contract for user records: load by id, save, delete, save the font size and the
 * password, and add, remove and list a user's organizations. UserBS implements each method by
 * delegating to the UserBO bean inside a required transaction.
 */
package com.alrivex.module.comp.user.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.user.dto.UserDTO;

import java.io.Serializable;
import java.util.List;

public interface IUserBS extends Serializable {

	public UserDTO loadUserById(String strUserId) throws BusinessException ;

	public void saveUser(UserDTO userDto) throws BusinessException;

	public void saveUserFont(String userId, String fontsize) throws BusinessException;

	public void deleteUser(UserDTO userDto) throws BusinessException;

	public void addOrgToUser(String userId, List<OrganizationDTO> sysOrganizationCfgs) throws BusinessException;

	public void deleteOrgToUser(String userId, String orgId) throws BusinessException;

	public List<OrganizationDTO> loadOrgByUserId(String userId) throws BusinessException;

	public void savePassword(UserDTO userDto) throws BusinessException;

}
