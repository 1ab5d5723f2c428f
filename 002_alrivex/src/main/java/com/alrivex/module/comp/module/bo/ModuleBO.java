/*
 * Persists SysModule and SysModuleAction entities for ModuleDTO and ModuleActionDTO callers and
 * answers two read queries with plain SQL. Saves find the entity by key or create it, copy the DTO
 * in, then saveOrUpdate, flush and copy back. Deletes run a count query first, so a module with
 * actions or an action with role authorizations cannot be removed, and only then require the row
 * to exist. Caller values placed into SQL text go through escapeSql.
 */
package com.alrivex.module.comp.module.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.module.SysModule;
import com.alrivex.datamodel.module.SysModuleAction;
import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("ModuleBO")
public class ModuleBO extends BaseBO implements IModuleBO {

	@Override
	public ModuleDTO loadModule(String moduleId) throws BusinessException {

		// The entity is copied into a new ModuleDTO, so callers do not hold the persistent object.
		SysModule sysModule = load(SysModule.class, moduleId);

		ModuleDTO moduleDTO = new ModuleDTO();

		BeanHelper.copyProperties(moduleDTO, sysModule);

		return moduleDTO;
	}

	@Override
	public void saveModule(ModuleDTO moduleDTO) throws BusinessException {

		SysModule sysModule = null;

		// Only a non-blank moduleId is looked up; blank ids and ids without a stored row both
		// produce a new SysModule.
		if (!StringHelper.isEmpty(moduleDTO.getModuleId())) {
			sysModule = get(SysModule.class, moduleDTO.getModuleId());
		}

		if (sysModule == null) {
			sysModule = new SysModule();
		}

		BeanHelper.copyProperties(sysModule, moduleDTO);

		saveOrUpdate(sysModule);
		// Flushing before the copy back performs the write now, so whatever it sets on the entity
		// reaches the caller's DTO.
		flush();

		BeanHelper.copyProperties(moduleDTO, sysModule);

	}

	@Override
	public void deleteModule(ModuleDTO moduleDTO) throws BusinessException {

		// The dependency check runs before get, so a module that still has actions is refused
		// before its row is loaded.
		String moduleId = moduleDTO.getModuleId();

		//依赖项检查
		checkModuleScope(moduleId);

		SysModule sysModule = get(SysModule.class, moduleId);
		if (sysModule == null) {
			throw new BusinessException("模块不存在，无法删除。【moduleId:" + moduleId + "】");
		}

		delete(sysModule);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.module.bo.IModuleBO#loadModuleAction(java.lang
	 * .String)
	 */
	@Override
	public ModuleActionDTO loadModuleAction(String actionId) throws BusinessException {
		SysModuleAction sysModuleAction = load(SysModuleAction.class, actionId);

		ModuleActionDTO moduleActionDTO = new ModuleActionDTO();

		BeanHelper.copyProperties(moduleActionDTO, sysModuleAction);

		return moduleActionDTO;
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrivex.module.comp.module.bo.IModuleBO#saveModuleAction(com.
	 * alrivex.module.comp.module.dto.ModuleActionDTO)
	 */
	@Override
	public void saveModuleAction(ModuleActionDTO actionDTO) throws BusinessException {
		SysModuleAction sysModuleAction = null;
		// Same rule as saveModule: a blank actionId, or one with no stored row, yields a new
		// SysModuleAction.
		if (!StringHelper.isEmpty(actionDTO.getActionId()))
			sysModuleAction = get(SysModuleAction.class, actionDTO.getActionId());

		if (sysModuleAction == null) {
			sysModuleAction = new SysModuleAction();
		}

		BeanHelper.copyProperties(sysModuleAction, actionDTO);
		saveOrUpdate(sysModuleAction);
		flush();
		BeanHelper.copyProperties(actionDTO, sysModuleAction);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.module.bo.IModuleBO#deleteModuleAction(com
	 * .alrivex.module.comp.module.dto.ModuleActionDTO)
	 */
	@Override
	public void deleteModuleAction(ModuleActionDTO actionDTO) throws BusinessException {
		// The role-authorization check runs first; the not-found error can only come after it
		// passes.
		String actionId = actionDTO.getActionId();

		// 执行依赖项检查
		checkModuleActionScope(actionId);

		SysModuleAction sysModuleAction = get(SysModuleAction.class, actionId);
		if (sysModuleAction == null) {
			throw new BusinessException("模块功能点不存在，无法删除。【actionId:" + actionId + "】");
		}
		delete(sysModuleAction);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.module.bo.IModuleBO#queryActionFullName(java
	 * .lang.String)
	 */
	@Override
	public String queryActionFullName(String actionId) throws BusinessException {
		// Stays null when the join finds no row, and callers then receive null.
		String actionFullName = null;

		// 合成功能点全名字
		String sql = "select PROGRAMNAME,ACTIONNAME,MODULENAME "
				+ " from (select t.actionname,t1.modulename,t2.programname from SYS_MODULE_ACTION t,SYS_MODULE t1,SYS_PROGRAM t2 "
				+ "where t.moduleId = t1.moduleId and t1.programNo = t2.programNo  and actionId = '" + escapeSql(actionId) + "'  )t";
		Map moduleActionMap = this.findObjBySql(sql);
		if (moduleActionMap != null) {// 合成功能点名字
			// Names are glued program, module, action with underscores, e.g. 系统管理, 权限管理 and 保存角色
			// give 系统管理_权限管理_保存角色. A null name part appears as the text null.
			actionFullName = moduleActionMap.get("PROGRAMNAME") + "_" + moduleActionMap.get("MODULENAME") + "_"
					+ moduleActionMap.get("ACTIONNAME");
		}

		return actionFullName;
	}

	/**
	 * <pre>
	 * 模块删除时的依赖项检查.
	 * 存在模块功能点禁止删除.
	 * 实现：根据MODULEID值，查询模块功能点的条数.
	 * </pre>
	 * @param moduleId
	 * @throws BusinessException
	 */
	private void checkModuleScope(String moduleId) throws BusinessException {
		// 查询出模块功能点的数量
		String sql = "SELECT t.moduleId, "
				+ "       (SELECT COUNT(*) FROM SYS_MODULE_ACTION t1 WHERE t1.moduleId = t.moduleId)ACTIONCOUNT "
				+ "FROM SYS_MODULE t WHERE moduleId = '" + escapeSql(moduleId) + "'";
		Map moduleMap = this.findObjBySql(sql);
		if (moduleMap != null) {
			String msg = "无法删除！";
			boolean isError = false;
			// ACTIONCOUNT is parsed from its string form. For example, 3 actions throw
			// 无法删除！请删除模块下功能点!, while 0 lets the delete continue; a null map skips the check.
			if (Integer.parseInt(String.valueOf(moduleMap.get("ACTIONCOUNT"))) != 0) {
				isError = true;
				msg = msg + "请删除模块下功能点!";
			}
			if (isError)
				throw new BusinessException(msg);
		}
	}

	/**
	 * <pre>
	 * 模块功能点删除时的依赖项检查.
	 * 存在角色权限引用则禁止删除。
	 * 实现：sql，查询出引用数量COUNT，根据COUNT不为0处理.
	 * </pre>
	 * @param moduleActionId
	 * @throws BusinessException
	 */
	private void checkModuleActionScope(String moduleActionId) throws BusinessException {
		// 查询存在的权限引用情况
		String sql = "SELECT t.ACTIONID, "
				+ "       (SELECT COUNT(*) FROM SYS_ROLE_AUTH t1 WHERE t1.ACTIONID = t.ACTIONID)ROLEAUTHCOUNT "
				+ "FROM SYS_MODULE_ACTION t WHERE ACTIONID = '" + escapeSql(moduleActionId) + "'";
		Map roleMap = this.findObjBySql(sql);
		if (roleMap != null) {
			String msg = "无法删除！";
			boolean isError = false;
			// Any nonzero ROLEAUTHCOUNT, e.g. 1, throws 无法删除！存在角色权限引用!; msg and isError only build
			// that one message.
			if (Integer.parseInt(String.valueOf(roleMap.get("ROLEAUTHCOUNT"))) != 0) {
				isError = true;
				msg = msg + "存在角色权限引用!";
			}
			if (isError)
				throw new BusinessException(msg);
		}
	}

	// 查询分配给用户本人或其所在用户组的菜单所属模块
	@Override
	public List<SysModuleDO> loadModuleByUserId(String userId) throws BusinessException {
		if (StringHelper.isEmpty(userId)) {
			throw new BusinessException("请传入用户Id");
		}
		// Escaped once and reused in both places the user id appears in the query.
		String escapedUserId = escapeSql(userId);
		StringBuilder sql = new StringBuilder();

		// Selects modules whose id appears on a menu service row whose menu is assigned to the
		// user. The assignment is either direct (keyType 1 with keyNo equal to userId) or through
		// a group the user belongs to (keyType 2 with keyNo among the user's groupNo values). The
		// IN lists each module once even when several menus lead to it.
		sql.append("select * from sys_module where moduleId in (")
		.append("select moduleId from sys_menu_service t,sys_menu_assign t1  where t.menuId = t1.menuId ").append(
		"and ((t1.keyType = '1' and t1.keyNo = '").append(escapedUserId).append("') ");
		sql.append("or (t1.keyType = '2' and t1.keyNo in ").append("       (select groupNo as keyNo from ").append(
				"sys_user_group_list t3 ").append(
						"   where t3.userId = '").append(escapedUserId).append("'))").append("))");

		List<SysModuleDO> sysModuleDOList = this.findSimpleObjectsBySql(sql.toString(), SysModuleDO.class);
		return sysModuleDOList;
	}

	// 转义单引号，防止拼接进SQL字符串字面量时被注入
	private static String escapeSql(String value) {
		// Each single quote is doubled, e.g. a'b becomes a''b; null stays null.
		return value == null ? null : value.replace("'", "''");
	}
}
