/*
 * Manages roles, their member assignments and their action authorizations through the persistence
 * helpers inherited from BaseBO. Assignments are rows in sys_role_assign keyed by ROLENO, KEYNO
 * and KEYTYPE, where KEYTYPE '1' is a user and '2' is a user group. The bulk "BySql" methods wrap
 * a caller-supplied subquery in a SELECT that shapes candidate assignment rows and drops keys
 * already assigned, then save each result as a new entity. Deleting a role is refused while it
 * still has assignments, and the scope checks count references in SYS_AUTH_DATA_CFG and
 * SYS_AUTH_METADATA. Role lookups for a user merge direct assignments with group assignments,
 * using the groups reported by the injected user group BO.
 */
package com.alrivex.module.comp.role.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.role.SysRole;
import com.alrivex.datamodel.role.SysRoleAssign;
import com.alrivex.datamodel.role.SysRoleAuth;
import com.alrivex.datamodel.role.data.SysRoleAssignDO;
import com.alrivex.datamodel.role.data.SysRoleAuthDO;
import com.alrivex.datamodel.usergroup.data.SysUserGroupCfgDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.role.dto.RoleAuthDTO;
import com.alrivex.module.comp.role.dto.RoleAuthListDTO;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.role.dto.UserRoleDTO;
import com.alrivex.module.comp.usergroup.bo.IUserGroupBO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

/**
 * 角色信息 BO
 * 
 */
@Repository("RoleBO")
public class RoleBO extends BaseBO implements IRoleBO {
	/**
	 * Supplies the groups a user belongs to, whose group numbers loadAllRoleByUserId adds to its
	 * key list.
	 */
	@Autowired
	@Qualifier("UserGroupBO")
	private IUserGroupBO userGroupBO;

	/**
	 * Primary-key lookup that throws BusinessException for an empty roleNo or a missing row, and
	 * otherwise returns a new RoleDTO filled from the entity.
	 */
	@Override
	public RoleDTO loadRoleByRoleNo(String roleNo) throws BusinessException {
		if (StringHelper.isEmpty(roleNo)) {
			throw new BusinessException("roleNo不可为空！");
		}

		SysRole sysRole = this.get(SysRole.class, roleNo);
		if (sysRole == null) {
			throw new BusinessException("未获取到【" + roleNo + "】角色信息！");
		}

		RoleDTO roleDTO = new RoleDTO();
		BeanHelper.copyProperties(roleDTO, sysRole);
		return roleDTO;
	}

	/**
	 * Upsert keyed by roleNo: an empty or unknown roleNo starts a new SysRole, and an existing one
	 * is overwritten with the DTO's properties.
	 */
	@Override
	public void saveRole(RoleDTO roleDTO) throws BusinessException {
		SysRole sysRole = null;
		if (!StringHelper.isEmpty(roleDTO.getRoleNo())) {
			sysRole = this.get(SysRole.class, roleDTO.getRoleNo());
		}
		if (sysRole == null) {
			sysRole = new SysRole();
		}

		// Every save marks the role valid, and this also changes the caller's DTO.
		roleDTO.setValid("1");
		BeanHelper.copyProperties(sysRole, roleDTO);

		this.saveOrUpdate(sysRole);
		// Flushing pushes the pending write before the entity is copied back into the DTO, so the
		// caller sees the persisted state.
		this.flush();
		BeanHelper.copyProperties(roleDTO, sysRole);
	}

	/**
	 * checkRoleScope throws while any assignment row still references the role. When the role does
	 * not exist, the check finds no row and passes, and the existence check below then throws.
	 */
	@Override
	public void deleteRole(RoleDTO roleDTO) throws BusinessException {
		String roleNo = roleDTO.getRoleNo();
		this.checkRoleScope(roleNo);

		SysRole sysRole = this.get(SysRole.class, roleNo);
		if (sysRole == null) {
			throw new BusinessException("角色不存在，无法删除。【roleNo:" + roleNo + "】");
		} else {
			this.delete(sysRole);
		}
	}

	/**
	 * The subquery must return userid and username columns. Each row becomes an assignment with a
	 * null ASSIGNID, KEYTYPE '1' and the username as KEYNAME, and users already assigned to this
	 * role as users are filtered out. For example, if the subquery yields u1 and u2 and u1 is
	 * already assigned, only u2 is saved. Repeats inside the subquery itself are not filtered.
	 */
	@Override
	public void addUserToRoleBySql(String roleNo, String sql) throws BusinessException {
		// keytype '1' marks a user assignment
		String addSql = new StringBuilder().append("  select null as ASSIGNID,ROLENO,KEYNO,KEYTYPE,KEYNAME,REMARK    from (")
				.append("   select '" + roleNo + "'as roleno,t.userid as keyno, '" + "1" + "' as keytype ,username as keyname,'' as  remark from ( " + sql + " ) t  ")
				.append(") t    where   t.keyno not in    ")
				.append(" ( select keyno as userid from " + "" + "sys_role_assign where roleno = '" + roleNo + "'and keytype = '" + "1" + "')")
				.append(" ").toString();
		// Each candidate is copied into a fresh SysRoleAssign and saved one by one.
		List<SysRoleAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(addSql, SysRoleAssignDO.class);
		for (SysRoleAssignDO sysRoleAssignDO : sysRoleAssignDOList) {
			SysRoleAssign sysRoleAssign = new SysRoleAssign();
			BeanHelper.copyProperties(sysRoleAssign, sysRoleAssignDO);
			this.saveOrUpdate(sysRoleAssign);

		}
	}

	/**
	 * Same shape as addUserToRoleBySql, but the subquery must return groupNo and groupname, and
	 * KEYTYPE is '2'.
	 */
	@Override
	public void addUserGroupToRoleBySql(String roleNo, String sql) throws BusinessException {
		// keytype '2' marks a user group assignment
		String addSql = new StringBuilder().append("  select null as ASSIGNID,ROLENO,KEYNO,KEYTYPE,KEYNAME,REMARK    from (")
				.append("   select '" + roleNo + "'as roleno,t.groupNo as keyno, '" + "2" + "' as keytype ,groupname as keyname,'' as  remark from ( " + sql + " ) t  ")
				.append(") t    where t.keyno not in    ")
				.append(" ( select keyno as groupNo from " + "" + "sys_role_assign where roleno = '" + roleNo + "'and keytype = '" + "2" + "')")
				.append(" ").toString();

		List<SysRoleAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(addSql, SysRoleAssignDO.class);
		for (SysRoleAssignDO sysRoleAssignDO : sysRoleAssignDOList) {
			SysRoleAssign sysRoleAssign = new SysRoleAssign();
			BeanHelper.copyProperties(sysRoleAssign, sysRoleAssignDO);
			this.saveOrUpdate(sysRoleAssign);
		}
	}

	/**
	 * The subquery must return an ASSIGNID column. Every assignment row whose id appears in its
	 * result is deleted in one statement.
	 */
	@Override
	public void removeRoleAssignBySql(String sql) throws BusinessException {
		this.checkRoleAssignScopeBySql(sql);
		String removeSql = "delete from " + "" + "sys_role_assign where ASSIGNID in ( " + " select t.ASSIGNID from ( " + sql + " ) t )";
		this.execute(removeSql);
	}

	/**
	 * This works in the reverse direction: the subquery must return ROLENO, and each role becomes
	 * a user assignment (KEYTYPE '1') for the given user. Roles the user already holds directly
	 * are skipped. escapeSql doubles single quotes in the user id and name.
	 */
	@Override
	public void addRoleToUserBySql(String userId, String userName, String sql) throws BusinessException {
		String addSql = new StringBuilder()
				.append("  select null as ASSIGNID,ROLENO,KEYNO,KEYTYPE,KEYNAME,REMARK    from (")
				.append("   select t.ROLENO ,'" + escapeSql(userId) + "' as keyno, '" + "1" + "' as keytype ,'" + escapeSql(userName) + "' as keyname,'' as  remark from ( " + sql
						+ " ) t  ").append(") t    where t.ROLENO not in    ")
				.append(" ( select roleNo as roleNo from " + "" + "sys_role_assign where keyno = '" + escapeSql(userId) + "'and keytype = '" + "1" + "')")
				.append(" ").toString();

		List<SysRoleAssignDO> sysRoleAssignDOList = this.findSimpleObjectsBySql(addSql, SysRoleAssignDO.class);

		for (SysRoleAssignDO sysRoleAssignDO : sysRoleAssignDOList) {
			SysRoleAssign sysRoleAssign = new SysRoleAssign();
			BeanHelper.copyProperties(sysRoleAssign, sysRoleAssignDO);
			this.saveOrUpdate(sysRoleAssign);
		}

	}

	/**
	 * Group counterpart of addRoleToUserBySql: each ROLENO from the subquery is assigned to the
	 * group with KEYTYPE '2', unless the group already holds it.
	 */
	@Override
	public void addRoleToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException {
		String addSql = new StringBuilder()
				.append("  select null as ASSIGNID,ROLENO,KEYNO,KEYTYPE,KEYNAME,REMARK    from (")
				.append(" select t.ROLENO ,'" + groupNo + "' as keyno, '" + "2" + "' as keytype ,'" + groupName + "' as keyname,'' as  remark from ( " + sql
						+ " ) t  ").append(") t    where t.ROLENO not in    ")
				.append(" ( select roleNo as roleNo from " + "" + "sys_role_assign where keyno = '" + groupNo + "'and keytype = '" + "2" + "')")
				.append(" ").toString();

		List<SysRoleAssignDO> sysRoleAssignDOList = findSimpleObjectsBySql(addSql, SysRoleAssignDO.class);

		for (SysRoleAssignDO sysRoleAssignDO : sysRoleAssignDOList) {
			SysRoleAssign sysRoleAssign = new SysRoleAssign();
			BeanHelper.copyProperties(sysRoleAssign, sysRoleAssignDO);
			this.saveOrUpdate(sysRoleAssign);
		}

	}

	/**
	 * Only group-type rows (KEYTYPE '2') whose role exists and whose KEYNO is one of the user's
	 * groups in SYS_USER_GROUP_LIST are excluded from the delete. For example, if the subquery
	 * yields A1 (a user row) and A2 (a row of the user's group G), only A1 is deleted.
	 */
	@Override
	public void removeUserRoleAssignByUserRoleDTO(UserRoleDTO userRoleDTO) throws BusinessException {
		String userId = userRoleDTO.userId;
		String sql = userRoleDTO.sql;
		// assignments inherited through the user's groups are kept
		String removeSql = new StringBuilder().append("delete from " + "" + "sys_role_assign where ASSIGNID in ( ")
				.append(" select t.ASSIGNID from ( " + sql + " ) t ) and  ASSIGNID not in ( select ASSIGNID from ( select t1.* from    " + "" + "SYS_ROLE_ASSIGN t1 , "
						+ "" + "SYS_ROLE t2\n where t1.ROLENO = t2.ROLENO and  t1.KEYTYPE = '2' and\n  t1.KEYNO  in (  select GROUPNO from  "
						+ "" + "SYS_USER_GROUP_LIST t3  where  t3.USERID = '" + escapeSql(userId) + "')\n" + ") t)")
				.toString();
		this.execute(removeSql);
	}

	/**
	 * Matches on the (ACTIONID, ROLENO) pair. With exactly one match, its ROLEAUTHID is reused so
	 * the save targets that row. With no match, a new row is saved. With several matches, nothing
	 * is saved and no error is raised. Saved values are flushed and copied back into the DTO.
	 */
	@Override
	public void saveRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException {
		String sql = "SELECT * FROM  " + "" + "SYS_ROLE_AUTH WHERE ACTIONID = '" + escapeSql(roleAuthDTO.getActionId()) + "' AND ROLENO = '" + escapeSql(roleAuthDTO.getRoleNo()) + "'";
		List<SysRoleAuthDO> sysRoleAuthList = this.findSimpleObjectsBySql(sql, SysRoleAuthDO.class);
		if (sysRoleAuthList != null && !sysRoleAuthList.isEmpty()) {
			if (sysRoleAuthList.size() == 1) {
				roleAuthDTO.setRoleAuthId(sysRoleAuthList.get(0).getRoleAuthId());
				SysRoleAuth sysRole = new SysRoleAuth();
				BeanHelper.copyProperties(sysRole, roleAuthDTO);

				this.saveOrUpdate(sysRole);
				this.flush();
				BeanHelper.copyProperties(roleAuthDTO, sysRole);
			} else {
				// 不反馈
			}
		} else {
			SysRoleAuth sysRole = new SysRoleAuth();
			BeanHelper.copyProperties(sysRole, roleAuthDTO);

			this.saveOrUpdate(sysRole);
			this.flush();
			BeanHelper.copyProperties(roleAuthDTO, sysRole);
		}

	}

	/**
	 * A null DTO throws, and checkRoleAuthScope throws when roleNo or actionId is empty. If no row
	 * matches the pair, nothing happens. Otherwise every row for the pair is deleted.
	 */
	@Override
	public void removeRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException {
		if (roleAuthDTO == null) {
			throw new BusinessException("请传入参数roleAuthDTO");
		}
		String roleNo = roleAuthDTO.getRoleNo();
		String actionId = roleAuthDTO.getActionId();
		this.checkRoleAuthScope(roleAuthDTO);

		String sql = "SELECT * FROM  " + "" + "SYS_ROLE_AUTH WHERE ACTIONID = '" + roleAuthDTO.getActionId() + "' AND ROLENO = '" + roleAuthDTO.getRoleNo() + "'";
		List<SysRoleAuthDO> sysRoleAuthList = this.findSimpleObjectsBySql(sql, SysRoleAuthDO.class);
		if (sysRoleAuthList == null || sysRoleAuthList.isEmpty()) {
			// 不处理
		} else {
			String removeSql = "delete from " + "" + "SYS_ROLE_AUTH where roleNo = '" + escapeSql(roleNo) + "' and actionId = '" + escapeSql(actionId) + "'";
			this.execute(removeSql);
		}
	}

	/**
	 * Edits are applied before removals, so a pair present in both lists ends up removed. Each
	 * item is copied into a DTO, processed and copied back, so list entries carry any values
	 * filled in during the save. A null argument does nothing.
	 */
	@Override
	public void saveRoleAuthList(RoleAuthListDTO roleAuthListDTO) throws BusinessException {
		if (roleAuthListDTO != null) {
			for (SysRoleAuthDO sysRoleAuthDO : roleAuthListDTO.getRoleAuthEditList()) {
				RoleAuthDTO roleAuthDTO = new RoleAuthDTO();
				BeanHelper.copyProperties(roleAuthDTO, sysRoleAuthDO);
				this.saveRoleAuth(roleAuthDTO);
				BeanHelper.copyProperties(sysRoleAuthDO, roleAuthDTO);
			}
			// 删除权限配置
			for (SysRoleAuthDO sysRoleAuthDO : roleAuthListDTO.getRoleAuthRemoveList()) {
				RoleAuthDTO roleAuthDTO = new RoleAuthDTO();
				BeanHelper.copyProperties(roleAuthDTO, sysRoleAuthDO);
				this.removeRoleAuth(roleAuthDTO);
				BeanHelper.copyProperties(sysRoleAuthDO, roleAuthDTO);
			}
		}
	}

	/**
	 * Reads the role with a count of its assignment rows. When no role row is found, the check
	 * passes silently.
	 */
	private void checkRoleScope(String roleNo) throws BusinessException {
		String sql = "SELECT t.roleNo, " + "       (SELECT COUNT(*) FROM " + "" + "SYS_ROLE_ASSIGN t1 WHERE t1.roleNo = t.roleNo)ROLEASSIGNCOUNT FROM "
				+ "" + "SYS_ROLE t WHERE roleNo = '" + roleNo + "'";
		Map roleMap = this.findObjBySql(sql);
		if (roleMap != null) {
			String msg = "无法删除！";
			boolean isError = false;

			// String.valueOf normalizes whatever numeric type the driver returns for COUNT(*)
			// before it is parsed, for example a BigDecimal 3 becomes "3" and then 3.
			if (Integer.parseInt(String.valueOf(roleMap.get("ROLEASSIGNCOUNT"))) != 0) {
				isError = true;
				msg += "请删除角色成员!";
			}
			if (isError) {
				throw new BusinessException(msg);
			}
		}
	}

	/**
	 * For each assignment selected by the subquery, counts data-permission and metadata references
	 * by ASSIGNID. It appends one message per nonzero count, prefixed with that row's keyName, and
	 * returns the concatenation, which is empty when there are no references. For example, keyName
	 * k1 with two data config rows and none in metadata yields "k1存在数据权限引用!".
	 */
	@Override
	public String checkRoleAssignScopeBySql(String sql) throws BusinessException {
		String selectSql = "SELECT t.ASSIGNID,t.keyName, " + "       (SELECT COUNT(*) FROM " + "" + "SYS_AUTH_DATA_CFG t1 WHERE t1.ASSIGNID = t.ASSIGNID)AUTHDATACFGCOUNT, "
				+ "       (SELECT COUNT(*) FROM " + "" + "SYS_AUTH_METADATA t2 WHERE t2.ASSIGNID = t.ASSIGNID)AUTHMETADATACOUNT FROM "
				+ "" + "SYS_ROLE_ASSIGN t WHERE ASSIGNID in ( select t3.ASSIGNID from (" + sql + ")t3)";
		List<Map> roleAssignMap = this.findBySql(selectSql);
		boolean isError = false;
		String msg = "";
		if (roleAssignMap != null) {
			for (Map map : roleAssignMap) {
				if (Integer.parseInt(String.valueOf(map.get("AUTHDATACFGCOUNT"))) != 0) {
					isError = true;
					msg += (map.get("keyName") + "存在数据权限引用!");
				}
				if (Integer.parseInt(String.valueOf(map.get("AUTHMETADATACOUNT"))) != 0) {
					isError = true;
					msg += (map.get("keyName") + "存在元数据权限引用!");
				}
			}
		}
		return msg;
	}

	/**
	 * Throws when the DTO, roleNo or actionId is missing. Otherwise it counts references by
	 * roleAuthId and returns the combined message, which is empty when there are no references or
	 * no matching row.
	 */
	@Override
	public String checkRoleAuthScope(RoleAuthDTO roleAuthDTO) throws BusinessException {
		if (roleAuthDTO == null || StringHelper.isEmpty(roleAuthDTO.getRoleNo()) || StringHelper.isEmpty(roleAuthDTO.getActionId())) {
			throw new BusinessException("请传入参数：roleNo，actionId");
		}

		String sql = "SELECT t.roleAuthId, " + "       (SELECT COUNT(*) FROM " + "" + "SYS_AUTH_DATA_CFG t1 WHERE t1.roleAuthId = t.roleAuthId)AUTHDATACFGCOUNT, "
				+ "       (SELECT COUNT(*) FROM " + "" + "SYS_AUTH_METADATA t2 WHERE t2.roleAuthId = t.roleAuthId)AUTHMETADATACOUNT FROM "
				+ "" + "SYS_ROLE_AUTH t WHERE roleNo = '" + roleAuthDTO.getRoleNo() + "' and actionId = '" + roleAuthDTO.getActionId() + "'";

		Map metadataMap = this.findObjBySql(sql);
		String msg = "";
		boolean isError = false;
		if (metadataMap != null) {
			if (Integer.parseInt(String.valueOf(metadataMap.get("AUTHDATACFGCOUNT"))) != 0) {
				isError = true;
				msg += "存在数据权限引用!";
			}
			if (Integer.parseInt(String.valueOf(metadataMap.get("AUTHMETADATACOUNT"))) != 0) {
				isError = true;
				msg += "存在元数据权限引用!";
			}
		}

		return msg;
	}

	/**
	 * Returns only roles assigned directly to the user (KEYTYPE '1'). A role with two such
	 * assignment rows appears twice.
	 */
	@Override
	public List<RoleDTO> loadRoleByUserId(String userId) throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("请传入参数userId");
		}

		String sql = new StringBuilder().append("select t1.* from " + "" + "Sys_role t1," + "" + "sys_role_assign t2 where t2.keyno= '").append(escapeSql(userId))
				.append("' and t2.keytype = '" + "1" + "' and t1.roleno = t2.roleno ").toString();

		List<RoleDTO> roleDTOS = this.findSimpleObjectsBySql(sql, RoleDTO.class);
		return roleDTOS;
	}


	/**
	 * Builds a quoted IN list of the user id followed by every group number, for example user u1
	 * in groups g1 and g2 gives 'u1','g1','g2'. The query does not filter on KEYTYPE and removes
	 * no duplicates, so a role held both directly and through a group is returned twice.
	 */
	@Override
	public List<RoleDTO> loadAllRoleByUserId(String userId) throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("请传入参数userId");
		}
		// 先获取所有组主键
		List<SysUserGroupCfgDO> sysUserGroupCfgDOS = userGroupBO.loadUserGroupByUserId(userId);
		// 总的用户主键存入userGroup
		String userGroup = "'" + userId + "'" + ",";
		if (sysUserGroupCfgDOS.size() > 0) {
			for (int i = 0; i < sysUserGroupCfgDOS.size(); i++) {
				userGroup += "'" + sysUserGroupCfgDOS.get(i).getGroupNo() + "'" + ",";
			}
		}
		// Removes the trailing comma. The list always holds at least the user id, so it is never
		// empty at this point.
		userGroup = userGroup.substring(0, userGroup.length() - 1);
		String sql = "select t1.* from " + "" + "Sys_role t1," + "" + "sys_role_assign t2 where t2.keyno in (" + userGroup
				+ ") and t1.roleno = t2.roleno ";
		List<RoleDTO> roleDTOS = this.findSimpleObjectsBySql(sql, RoleDTO.class);
		return roleDTOS;
	}

	/**
	 * Returns the distinct role numbers of all of the user's direct and group roles as a quoted,
	 * comma-joined string, for example [r1, r2, r1] gives 'r1','r2'. When the user has no roles,
	 * get(-1) throws IndexOutOfBoundsException.
	 */
	private String loadRoleNoListStr(String userId) throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("userId不能为空");
		}
		List<RoleDTO> roleDTOS = this.loadAllRoleByUserId(userId);
		List<String> roleNoList = new ArrayList<>();
		for (RoleDTO roleDTO : roleDTOS) {
			roleNoList.add(roleDTO.getRoleNo());
		}
		List<String> distinctRoleNoList = roleNoList.stream().distinct().collect(Collectors.toList());

		StringBuilder roleNoStr = new StringBuilder("");
		for (int i = 0; i < distinctRoleNoList.size() - 1; i++) {
			roleNoStr.append("'" + distinctRoleNoList.get(i) + "'" + ",");
		}
		roleNoStr.append("'" + distinctRoleNoList.get(distinctRoleNoList.size() - 1) + "'");
		return roleNoStr.toString();
	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal, for example a'b
	 * becomes a''b. A null value is returned as null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
