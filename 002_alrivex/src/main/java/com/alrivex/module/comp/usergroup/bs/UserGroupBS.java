/*
 * Exposes the user group operations as a Spring service bean named UserGroupBS. Each method passes
 * its arguments unchanged to the injected IUserGroupBO and returns what that call returns, with no
 * checks or conversion of its own. The class-level REQUIRED transaction makes each call join the
 * caller's transaction or start a new one. Everything the BO writes during a call therefore
 * commits or rolls back as one unit.
 */
package com.alrivex.module.comp.usergroup.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.usergroup.bo.IUserGroupBO;
import com.alrivex.module.comp.usergroup.dto.UserGroupDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("UserGroupBS")
@Transactional(propagation=Propagation.REQUIRED)
public class UserGroupBS extends BaseBS implements IUserGroupBS {
    
    /**
     * Resolved by the bean name UserGroupBO; all the work of this class is done there.
     */
    @Autowired @Qualifier("UserGroupBO") private IUserGroupBO userGroupBO;
    
    @Override
    public UserGroupDTO loadUserGroupById(String groupNo) throws BusinessException  {
        return this.userGroupBO.loadUserGroupById(groupNo);
    }
    
    @Override
    public void saveUserGroup(UserGroupDTO userGroupDTO) throws BusinessException {
         this.userGroupBO.saveUserGroup(userGroupDTO);
    }
    
    @Override
    public void deleteUserGroup(UserGroupDTO userGroupDTO) throws BusinessException {
        this.userGroupBO.deleteUserGroup(userGroupDTO);
    }

    @Override
    public void addUserToGroupBySql (String groupNo, String sql)	throws BusinessException {
        this.userGroupBO.addUserToGroupBySql(groupNo,sql);
    }
    
    @Override
    public void removeUserFromGroupBySql (String groupNo, String sql) throws BusinessException {
        this.userGroupBO.removeUserFromGroupBySql(groupNo,sql);	
    }

    
    @Override
    public void addGroupToUserBySql (String userId, String sql) throws BusinessException {
        this.userGroupBO.addGroupToUserBySql(userId, sql);
    }

    @Override
    public void removeGroupFromUserBySql (String userId, String sql) throws BusinessException {
        this.userGroupBO.removeGroupFromUserBySql(userId,sql);
    }

    @Override
        public List<SysUserGroupCfgDO> loadUserGroupByUserId(String userId)
                throws BusinessException {
        return this.userGroupBO.loadUserGroupByUserId(userId);
    }
    
    @Override
    public SysUserGroupListDO updateUserInUserGroup (SysUserGroupListDO sysUserGroupListDO) throws BusinessException {
        return this.userGroupBO.updateUserInUserGroup(sysUserGroupListDO);
    }
    
}
