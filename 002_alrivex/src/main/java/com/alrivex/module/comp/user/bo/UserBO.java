/*
 * Data access for users, built on BaseBO's get, saveOrUpdate, update, delete, execute and
 * findSimpleObjectsBySql helpers. Loading copies the stored entity into a UserDTO and attaches the
 * organizations found by joining the organization tables on the user id. Saving validates a
 * changed password against strength settings from SystemConfig and hashes it. For flagged users it
 * also checks their user SQL against every other flagged user's SQL for overlapping ids, then
 * writes the entity and copies it back. Deleting removes the user, then its organization,
 * user-group and role rows with plain SQL deletes. Ids placed in SQL string literals pass through
 * escapeSql first.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.SysOrganizationList;
import com.alrivex.datamodel.user.SysUserService;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.login.ExtUserServiceDO;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("UserBO")
public class UserBO extends BaseBO implements IUserBO {

	/* 转义SQL字符串字面量中的单引号，null原样返回 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns null rather than throwing when no row has the id, so callers must check for it; an
	 * empty id is rejected before any lookup.
	 */
	@Override
	public UserDTO loadUserById(String userId)
			throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("用户【userId】不可为空！");
		}
		SysUserService sysUserService = get(SysUserService.class, userId);
		UserDTO userDTO = new UserDTO();
		if (sysUserService != null) {
			BeanHelper.copyProperties(userDTO, sysUserService);
			// The organization list comes from a second query, loadOrgByUserId, and is attached
			// only when the user exists.
			userDTO.setSysOrganizationCfgs(loadOrgByUserId(userId));
		} else {
			userDTO = null;
		}

		return userDTO;
	}

	/**
	 * Runs userSql exactly as given and maps each row onto ExtUserServiceDO; only an empty query
	 * is rejected.
	 */
	public List<ExtUserServiceDO> loadExtUserByUserSql(String userSql) throws BusinessException {

		if (StringHelper.isEmpty(userSql)) {
			throw new BusinessException("用户sql不存在！！");
		}

		List<ExtUserServiceDO> ExtUserList = this.findSimpleObjectsBySql(userSql, ExtUserServiceDO.class);

		return ExtUserList;
	}

	@Override
	public List<OrganizationDTO> loadOrgByUserId(String userId)
			throws BusinessException {
		// Inner join of the organization config table with the user-organization link table, so
		// only organizations linked to this user are returned, one entry per matching link row.
		String sql = "SELECT * FROM SYS_ORGANIZATION_CFG T,SYS_ORGANIZATION_LIST T1  WHERE T.ORGID=T1.ORGID AND T1.USERID='"
				+ escapeSql(userId) + "'";
		List<OrganizationDTO> sysOrganizationCfgs = findSimpleObjectsBySql(sql, OrganizationDTO.class);
		return sysOrganizationCfgs;
	}

	/**
	 * Works as an upsert keyed on userId: a missing or unknown id starts a new entity, which
	 * saveOrUpdate then stores.
	 */
	@Override
	public void saveUser(UserDTO userDTO)
			throws BusinessException {
		SysUserService sysUserService = null;
		if (userDTO == null) {
			throw new BusinessException("请传入用户信息！！");
		}
		if (!(StringHelper.isEmpty(userDTO.getUserId())))
			sysUserService = get(SysUserService.class, userDTO.getUserId());

		if (sysUserService == null) {
			sysUserService = new SysUserService();
		}
		// Password rules run only when the incoming value differs from the stored one, so
		// resubmitting the stored hash skips validation and rehashing. A new entity has no stored
		// password, so its password is validated.
		if ((sysUserService.getPassword() == null) || (!(sysUserService.getPassword().equals(userDTO.getPassword())))) {
			String password = userDTO.getPassword();
			// The length bounds and the strength level are read from the system configuration as
			// strings and passed unchanged to pswCheck.
			String passwordMinLenght = SystemConfig.getConfigXML().getPasswordMinNum();
			String passwordMaxLenght = SystemConfig.getConfigXML().getPasswordMaxNum();
			String passwordStr = SystemConfig.getConfigXML().getPasswordStrength();
			if (!(StringHelper.pswCheck(password, passwordMinLenght, passwordMaxLenght, passwordStr))) {
				// The error text depends on the strength level: "3" and "2" each get their own
				// hint, and any other level gets a message about length only.
				if (passwordStr.equals("3")) {
					throw new BusinessException("密码复杂度较弱，建议密码包含数字,大写字母，小写字符和字符，最小长度为" + passwordMinLenght + "位，最大长度为"
							+ passwordMaxLenght + "位！");
				}
				if (passwordStr.equals("2")) {
					throw new BusinessException("密码复杂度较弱，建议密码包含数字和字符，最小长度为" + passwordMinLenght + "位，最大长度为"
							+ passwordMaxLenght + "位！");
				}
				throw new BusinessException("密码复杂度较弱，最小长度为" + passwordMinLenght + "位，最大长度为"
						+ passwordMaxLenght + "位！");
			}
			if (StringHelper.isNotEmpty(password)) {
				// The DTO's password is replaced by its hash before the copy below, so the stored
				// column holds the hash and the caller's DTO comes back hashed.
				String passwordMd5 = StringHelper.toMD5(userDTO.getPassword());
				if ((sysUserService == null) || (!(password.equals(sysUserService.getPassword()))))
					userDTO.setPassword(passwordMd5);
			}
		}

		// The overlap check for users flagged "1" runs before anything is written, so a clash
		// leaves the row as it was.
		if ("1".equals(userDTO.getIsUserSql())) {
			checkUserSql(userDTO.getUserId(), userDTO.getUserSql());
		}
		// Copies the DTO onto the entity, stores it, and flushes so the write reaches the database
		// now. It then copies the entity back so the caller's DTO reflects the stored state.
		BeanHelper.copyProperties(sysUserService, userDTO);
		saveOrUpdate(sysUserService);
		flush();
		BeanHelper.copyProperties(userDTO, sysUserService);
	}

	/**
	 * Changes only the font size preference of an existing user; an empty id or an unknown user
	 * raises an exception instead of creating a row.
	 */
	@Override
	public void saveUserFont(String userId, String fontsize)
			throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("用户ID为空！！");
		}
		SysUserService sysUserService = get(SysUserService.class, userId);
		if (sysUserService == null) {
			throw new BusinessException("未查询到相应用户！！【UserId=" + userId + "】");
		}
		sysUserService.setFontsizePreference(fontsize);

		update(sysUserService);
		flush();
	}

	/**
	 * Builds one query that unions the USERID column of sys_user_service with the ids returned by
	 * every other flagged user's SQL. That union is joined with the new userSql on USERID, and the
	 * save is rejected if any id matches.
	 */
	private void checkUserSql(String userId, String userSql) throws BusinessException {
		if (StringHelper.isEmpty(userSql)) {
			throw new BusinessException("虚拟用户sql为空！！");
		}
		// Leaves out the user being saved, so re-saving a user with its own unchanged SQL does not
		// clash with itself.
		String selectSql = "select * from sys_user_service t where ISUSERSQL = '1' and USERID != '" + escapeSql(userId) + "'";
		List<SysUserServiceDO> sysUserServiceDOList = this.findSimpleObjectsBySql(selectSql, SysUserServiceDO.class);

		String checkSql = "select t.USERID from(select USERID from sys_user_service";
		String selectUserSql = "";
		String tableName = "";
		int i = 0;

		for (SysUserServiceDO sysUserServiceDO : sysUserServiceDOList) {
			selectUserSql = "";
			// Each inner query needs its own derived-table alias, so the counter yields t0, t1 and
			// so on. Users with empty SQL still take a number.
			tableName = "t" + i;
			i++;
			if (StringHelper.isNotEmpty(sysUserServiceDO.getUserSql())) {
				selectUserSql = " union select USERID from (" + sysUserServiceDO.getUserSql() + ")" + tableName;
			}
			checkSql = checkSql + selectUserSql;
		}
		// Example with one other user whose SQL is q0 and new SQL n: select t.USERID from(select
		// USERID from sys_user_service union select USERID from (q0)t0 )t ,(n)t1 where t.USERID =
		// t1.USERID.
		checkSql = checkSql + " )t ,(" + userSql + ")t1 where t.USERID = t1.USERID";
		// Each result row arrives as a map and is read below by the USERID key.
		List<Map<String, Object>> checkSqlList = DBQueryExecution.executeQueryMap("", checkSql);
		String errmsg = "";
		for (Map<String, Object> checkSqlMap : checkSqlList) {
			selectUserSql = "";

			// Every matching id is gathered into a comma-separated message, so one exception
			// reports all clashes at once.
			if (checkSqlMap.get("USERID") != null) {
				errmsg = errmsg + checkSqlMap.get("USERID") + ",   ";
			}
			checkSql = checkSql + selectUserSql;
		}

		if ((checkSqlList != null) && (!(checkSqlList.isEmpty())))
			throw new BusinessException("用户Id已存在：" + errmsg);
	}

	/**
	 * Unlike saveUser, this always validates and hashes, then writes only the password column with
	 * a direct update. A missing DTO, id or password is rejected first. No existence check is
	 * made, so an unknown id updates no row.
	 */
	@Override
	public void savePassword(UserDTO userDTO)
			throws BusinessException {
		if ((userDTO == null) || (StringHelper.isEmpty(userDTO.getUserId())) || (StringHelper.isEmpty(userDTO.getPassword()))) {
			throw new BusinessException("修改密码参数错误");
		}
		String password = userDTO.getPassword();
		String passwordMinLenght = SystemConfig.getConfigXML().getPasswordMinNum();
		String passwordMaxLenght = SystemConfig.getConfigXML().getPasswordMaxNum();
		String passwordStr = SystemConfig.getConfigXML().getPasswordStrength();
		if (!(StringHelper.pswCheck(password, passwordMinLenght, passwordMaxLenght, passwordStr))) {
			if (passwordStr.equals("3")) {
				throw new BusinessException("密码复杂度较弱，建议密码包含数字,大写字母，小写字符和字符，最小长度为" + passwordMinLenght + "位，最大长度为"
						+ passwordMaxLenght + "位！");
			}
			if (passwordStr.equals("2")) {
				throw new BusinessException("密码复杂度较弱，建议密码包含数字和字符，最小长度为" + passwordMinLenght + "位，最大长度为"
						+ passwordMaxLenght + "位！");
			}
			throw new BusinessException("密码复杂度较弱，最小长度为" + passwordMinLenght + "位，最大长度为"
					+ passwordMaxLenght + "位！");
		}
		String passwordMd5 = StringHelper.toMD5(userDTO.getPassword());
		String sql = "update SYS_USER_SERVICE  set password = '"+passwordMd5+"' where userId = '" + escapeSql(userDTO.getUserId()) + "'";
		execute(sql);

	}

	/**
	 * Deletes in a fixed order: the user entity, then organization links, user-group links and
	 * role rows, each a separate delete keyed by the user id. An empty id or an unknown user stops
	 * before any delete runs.
	 */
	@Override
	public void deleteUser(UserDTO userDTO)
			throws BusinessException {
		String userId = userDTO.getUserId();
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("用户【userId】不可为空！");
		}
		SysUserService sysUserService = get(SysUserService.class, userId);
		if (sysUserService == null) {
			throw new BusinessException("用户不存在，无法删除。【userId:" + userId + "】");
		}

		delete(sysUserService);
		deleteAllOrgByUser(userId);
		deleteAllUserGroupByUser(userId);
		deleteAllRoleByUser(userId);

	}

	/**
	 * Same steps as deleteUser(UserDTO) but takes the id directly; IUserBO does not declare it.
	 */
	public void deleteUser(String userId)
			throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("用户【userId】不可为空！");
		}
		SysUserService sysUserService = get(SysUserService.class, userId);
		if (sysUserService == null) {
			throw new BusinessException("用户不存在，无法删除。【userId:" + userId + "】");
		}

		delete(sysUserService);
		deleteAllOrgByUser(userId);
		deleteAllUserGroupByUser(userId);
		deleteAllRoleByUser(userId);
	}

	/**
	 * Builds one link row per DTO from its orgId and the given userId, then hands them all to a
	 * single saveOrUpdate call. Duplicate orgIds in the list produce duplicate link objects.
	 */
	@Override
	public void addOrgToUser(String userId, List<OrganizationDTO> sysOrganizationCfgs)
			throws BusinessException {
		List<SysOrganizationList> sysOrganizationLists = new ArrayList<SysOrganizationList>();
		for (int i = 0; i < sysOrganizationCfgs.size(); i++) {
			SysOrganizationList sysOrganizationList = new SysOrganizationList();
			sysOrganizationList.setOrgId(sysOrganizationCfgs.get(i).getOrgId());
			sysOrganizationList.setUserId(userId);
			sysOrganizationLists.add(sysOrganizationList);
		}

		saveOrUpdate(sysOrganizationLists);
	}

	@Override
	public void deleteOrgToUser(String userId, String orgId) throws BusinessException {
		// Removes just the one user-organization link and leaves both the organization and the
		// user rows in place.
		String removeSql = "delete from SYS_ORGANIZATION_LIST where orgId = '" + escapeSql(orgId) + "' and userId = '" + escapeSql(userId) + "' ";
		execute(removeSql);
	}

	public void deleteAllOrgByUser(String userId) throws BusinessException {
		String removeSql = "delete from SYS_ORGANIZATION_LIST where userId = '" + escapeSql(userId) + "' ";
		execute(removeSql);
	}

	@Override
	public List<SysUserServiceDO> loadUsersByOrgUserRelation()
			throws BusinessException {
		// Returns only users that appear in at least one organization link, each user once,
		// because IN does not multiply rows the way a join would.
		String sql = "select * from sys_user_service where userid in (select userid from sys_organization_list)";
		List<SysUserService> sysUserServices = findSimpleObjectsBySql(sql, SysUserService.class);
		// Rows are mapped to the entity class and then copied into SysUserServiceDO instances, the
		// type the interface returns.
		List<SysUserServiceDO> sysUserServiceDOList = BeanHelper.copyAs(sysUserServices,
				SysUserServiceDO.class);
		return sysUserServiceDOList;
	}

	public void deleteAllUserGroupByUser(String userId) throws BusinessException {
		String removeSql = "delete from SYS_USER_GROUP_LIST where userId = '" + escapeSql(userId) + "' ";
		execute(removeSql);
	}

	public void deleteAllRoleByUser(String userId) throws BusinessException {
		// Role assignments are matched on the keyno column, which this delete compares with the
		// user id.
		String removeSql = "delete from SYS_ROLE_ASSIGN where keyno = '" + escapeSql(userId) + "' ";
		execute(removeSql);
	}

	@Override
	public List<SysUserServiceDO> loadUsers()
			throws BusinessException {
		// Unlike loadUsersByOrgUserRelation, there is no filter here, so every row of
		// sys_user_service is returned.
		String sql = "select * from sys_user_service ";
		List<SysUserService> sysUserServices = findSimpleObjectsBySql(sql, SysUserService.class);
		List<SysUserServiceDO> sysUserServiceDOList = BeanHelper.copyAs(sysUserServices,
				SysUserServiceDO.class);
		return sysUserServiceDOList;
	}
}
