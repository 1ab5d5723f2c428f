/*
 * Declares user group operations that must be serializable, since the interface extends
 * Serializable. They cover loading, saving and deleting a group as UserGroupDTO, and listing a
 * user's groups. They also cover updating one membership record and adding or removing memberships
 * in bulk, where the second argument is a SQL query whose rows supply the ids.
 */
package com.alrivex.module.comp.usergroup.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.module.comp.usergroup.dto.UserGroupDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 类     名：IUserGroupBO.java <br>
 * 包     名：com.alrivex.module.comp.usergroup.bo<br>
 * 功     能：用户组添加、用户添加到组等功能<br>
 *
 */
public interface IUserGroupBO extends Serializable{
	public UserGroupDTO loadUserGroupById(String groupId) throws BusinessException;
	
	public void saveUserGroup(UserGroupDTO userGroupDTO) throws BusinessException;
	
	public void deleteUserGroup(UserGroupDTO userGroupDTO) throws BusinessException;
	
	/**
	 * In UserGroupBO the sql argument is embedded as a subquery and must expose a userid column
	 * (groupno for the two user-side methods).
	 */
	public void addUserToGroupBySql(String groupNo,String sql) throws BusinessException;

	public void removeUserFromGroupBySql(String groupNo,String sql) throws BusinessException;
	
	public void addGroupToUserBySql(String userId,String sql) throws BusinessException;

	public void removeGroupFromUserBySql(String userId,String sql) throws BusinessException;
	
	public List<SysUserGroupCfgDO> loadUserGroupByUserId(String userId) throws BusinessException;
	
	public SysUserGroupListDO updateUserInUserGroup(SysUserGroupListDO sysUserGroupListDO) throws BusinessException;
}
