/*
 * Declares the service operations on user groups: load a group by group number, save or delete a
 * group from a UserGroupDTO, apply a SQL string to a group number or to a user id in four add and
 * remove variants, list the SysUserGroupCfgDO rows for a user id, and update one
 * SysUserGroupListDO and return the result. Every method may throw BusinessException.
 */
package com.alrivex.module.comp.usergroup.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.module.comp.usergroup.dto.UserGroupDTO;

import java.io.Serializable;
import java.util.List;

public abstract interface IUserGroupBS extends Serializable {
	UserGroupDTO loadUserGroupById(String groupNo) throws BusinessException;
	
	void saveUserGroup(UserGroupDTO userGroupDTO)throws BusinessException;
	
	void deleteUserGroup(UserGroupDTO userGroupDTO)throws BusinessException;
	
	void addUserToGroupBySql(String groupNo, String sql)throws BusinessException;
	
	void removeUserFromGroupBySql(String groupNo, String sql)throws BusinessException;
	
	void addGroupToUserBySql(String userId, String sql)throws BusinessException;
	
	void removeGroupFromUserBySql(String userId, String sql)throws BusinessException;
	
	List<SysUserGroupCfgDO> loadUserGroupByUserId(String userId)throws BusinessException;
	
	SysUserGroupListDO updateUserInUserGroup(SysUserGroupListDO sysUserGroupListDO)throws BusinessException;
}
