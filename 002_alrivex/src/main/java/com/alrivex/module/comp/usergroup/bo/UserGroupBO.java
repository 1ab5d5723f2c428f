/*
 * Implements the group operations over SysUserGroupCfg (group rows) and SysUserGroupList
 * (membership rows keyed by groupno and userid) using BaseBO helpers such as get, saveOrUpdate,
 * update, delete, flush and execute. Single records go through entity lookups, with BeanHelper
 * copying between DTO and entity. Bulk membership changes build one raw INSERT or DELETE around a
 * caller-supplied SELECT and run it with execute. The Repository annotation registers the bean as
 * UserGroupBO.
 */
package com.alrivex.module.comp.usergroup.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.usergroup.SysUserGroupCfg;
import com.alrivex.datamodel.usergroup.SysUserGroupList;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListPk;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.usergroup.dto.UserGroupDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 类     名：UserGroupBO.java <br>
 * 包     名：com.alrivex.module.comp.usergroup.bo<br>
 * 功     能：用户组添加、用户添加到组等功能<br>
 *
 */
@Repository("UserGroupBO")
public class UserGroupBO extends BaseBO implements IUserGroupBO{
	/**
	* Function: 加载用户组的信息
	* Description: 加载用户组的信息
	*/
	public UserGroupDTO loadUserGroupById(String groupId) throws BusinessException{
		SysUserGroupCfg sysUserGroupCfg = load(SysUserGroupCfg.class, groupId);
		UserGroupDTO userGroupDTO = new UserGroupDTO();
		// Copies entity fields into the new DTO; the target comes first and the source second, as
		// in saveUserGroup.
		BeanHelper.copyProperties(userGroupDTO, sysUserGroupCfg);
		return userGroupDTO;
	}
	
	/**
	* Function: 保存用户组信息
	*/
	public void saveUserGroup(UserGroupDTO userGroupDTO) throws BusinessException{
		SysUserGroupCfg sysUserGroupCfg = null;
		// A blank groupNo skips the lookup, so such a DTO is saved as a new group.
		if(!StringHelper.isEmpty(userGroupDTO.getGroupNo())){
			sysUserGroupCfg = get(SysUserGroupCfg.class,  userGroupDTO.getGroupNo());
		}
		if(sysUserGroupCfg == null){
			//用户组不存在，新增用户组
			sysUserGroupCfg = new SysUserGroupCfg();
		}
		//将DTO属性复制到实体并保存
		BeanHelper.copyProperties(sysUserGroupCfg, userGroupDTO);
		saveOrUpdate(sysUserGroupCfg);
		// Flushing pushes the write out before the entity is copied back, so the caller's DTO
		// holds the entity's state after saving.
		flush();
		BeanHelper.copyProperties(userGroupDTO, sysUserGroupCfg);
	}
	
	/**
	* Function: 删除用户组
	*/
	public void deleteUserGroup(UserGroupDTO userGroupDTO) throws BusinessException{
		String groupNo = userGroupDTO.getGroupNo();
		SysUserGroupCfg sysUserGroupCfg = get(SysUserGroupCfg.class,  groupNo);
		// A null from get means no such group, and this turns it into a BusinessException that
		// names the groupNo.
		if(sysUserGroupCfg==null){
			throw new BusinessException("用户组不存在，无法删除。【groupNo:"+groupNo+"】");
		}
		delete(sysUserGroupCfg);
	}
	
	//转义单引号，防止拼接到SQL字符串中的值引起注入
	private static String escapeSqlValue(String value){
		// Example: O'Neil becomes O''Neil; null passes through, and the surrounding concatenation
		// then writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	public void addUserToGroupBySql(String groupNo,String sql) throws BusinessException{
		StringBuilder addSql = new StringBuilder();
		// The caller's sql is inserted verbatim as subquery t and must return a userid column.
		// Each row becomes a membership with adminflag '0' and an empty remark. The NOT IN filter
		// skips users already in the group, so a rerun adds no duplicates. Example: if sql yields
		// u1 and u2 and u1 is already a member, only u2 is inserted.
		addSql.append("insert into ")
		.append("sys_user_group_list(groupno,userid,adminflag,remark) ")
		.append("   select *    ")
		.append(" from (  ")
		.append(" select '"+escapeSqlValue(groupNo)+"'as groupno,t.userid,'0' as adminflag , '' as  remark from ( ")
		.append(sql)
		.append(" ) t " +
				" ) t "+
				"   where t.userid not in     ( select userid from ").append("sys_user_group_list where groupno = '"+ escapeSqlValue(groupNo)+"' ) ");
		execute(addSql.toString());
	}

	public void removeUserFromGroupBySql(String groupNo,String sql) throws BusinessException{
		// Deletes only this group's rows whose userid appears in the caller's query, which must
		// expose a userid column.
		String removeSql = "delete from sys_user_group_list where groupno = '"+ escapeSqlValue(groupNo)+
					"' and userid in (  select t.userid from ( "
						+ sql + " ) t ) ";
		
		execute(removeSql);
	}
	
	public void addGroupToUserBySql(String userId,String sql) throws BusinessException{
		StringBuilder addSql = new StringBuilder();
		// Mirrors addUserToGroupBySql with the roles swapped: the sql must return a groupno
		// column, and groups the user already belongs to are filtered out.
		addSql.append("insert into ")
		.append("sys_user_group_list(userid,groupno,adminflag,remark) ")
		.append("   select *    ")
		.append(" from (  ")
		.append(" select '"+escapeSqlValue(userId)+"'as userid,t.groupno ,'0' as adminflag , '' as  remark from ( ")
		.append(sql)
		.append(" ) t " +
				" ) t "+
				"   where t.groupno not in     ( select groupno from ").append("sys_user_group_list where userid = '"+ escapeSqlValue(userId)+"' ) ");
		execute(addSql.toString());
	}

	public void removeGroupFromUserBySql(String userId,String sql) throws BusinessException{
		// Removes this user's memberships in every group that the caller's query returns in its
		// groupno column.
		String removeSql = "delete from sys_user_group_list where userid = '"+ escapeSqlValue(userId)+
					"' and groupno in (  select t.groupno  from ( "
						+ sql + " ) t ) ";
		
		execute(removeSql);
	}
	

	public List<SysUserGroupCfgDO> loadUserGroupByUserId(String userId) throws BusinessException{
		// Joins memberships to group rows on groupno and keeps only the group columns, giving one
		// entry per group the user belongs to.
		String sql = "select b.* from sys_user_group_list a,sys_user_group_cfg b where a.userId = '"+escapeSqlValue(userId)+"' "
		+"and a.groupno = b.groupno";
		List<SysUserGroupCfgDO> sysUserGroupCfgDOList = findSimpleObjectsBySql(sql, SysUserGroupCfgDO.class);
		return sysUserGroupCfgDOList;
	}
	
	/**
	* Function: 更新用户组中用户的信息
	* Description: 更新用户组中用户的信息
	*/
	public SysUserGroupListDO updateUserInUserGroup(SysUserGroupListDO sysUserGroupListDO) throws BusinessException{
		SysUserGroupList sysUserGroupList = null;
		// Both key parts must be non-blank; otherwise the lookup is skipped and the null check
		// below raises the error.
		if(sysUserGroupListDO != null && !StringHelper.isEmpty(sysUserGroupListDO.getGroupNo()) && !StringHelper.isEmpty(sysUserGroupListDO.getUserId()) ){
			//用户组以及用户存在才可以更新
			sysUserGroupList = get(SysUserGroupList.class,  new SysUserGroupListPk(sysUserGroupListDO.getGroupNo(),sysUserGroupListDO.getUserId()));
			
		}
		// This one check covers a null argument, a blank key part and a missing row; for a null
		// argument the message shows null for both parts.
		if(sysUserGroupList == null){
			//用户组或用户号为空、或者用户不存在
			throw new BusinessException("在用户组【"+(sysUserGroupListDO == null ? null : sysUserGroupListDO.getGroupNo())+"】中的用户【"
			+(sysUserGroupListDO == null ? null : sysUserGroupListDO.getUserId())+"】不存在");
		}
		//用户组、用户存在，执行更新
		sysUserGroupList.setVaildDateEnd(sysUserGroupListDO.getVaildDateEnd());
		// Only the validity start and end dates are copied onto the stored row; other fields of
		// the argument are ignored.
		sysUserGroupList.setVaildDateStart(sysUserGroupListDO.getVaildDateStart());
		update(sysUserGroupList);
		flush();
		// After the flush the stored row is copied back into the argument, which is returned, so
		// the caller's object reflects the persisted state.
		BeanHelper.copyProperties(sysUserGroupListDO, sysUserGroupList);
		return sysUserGroupListDO;
	}
}
