/*
 * Persistence contract for modules and their actions: load, save and delete for each. It also
 * offers a lookup of an action's full program_module_action name and of the modules a user reaches
 * through menu assignments.
 */
package com.alrivex.module.comp.module.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;

import java.io.Serializable;
import java.util.List;

public interface IModuleBO extends Serializable {

	public ModuleDTO loadModule(String moduleId) throws BusinessException;

	public void saveModule(ModuleDTO moduleDTO) throws BusinessException;

	/**
	 * ModuleBO refuses this while the module still has actions.
	 */
	public void deleteModule(ModuleDTO moduleDTO) throws BusinessException;

	public ModuleActionDTO loadModuleAction(String actionId) throws BusinessException;

	public void saveModuleAction(ModuleActionDTO actionDTO) throws BusinessException;

	/**
	 * ModuleBO refuses this while role authorizations still reference the action.
	 */
	public void deleteModuleAction(ModuleActionDTO actionDTO) throws BusinessException;

	/**
	 * <pre>
	 * 获取actionId对应的功能点全名字.
	 * </pre>
	 * @param actionId
	 * @return 形如：系统管理_权限管理_保存角色
	 * @throws BusinessException
	 */
	public String queryActionFullName(String actionId) throws BusinessException;

	/**
	 * <pre>
	 * 根据用户ID加载模块.
	 * </pre>
	 * @param userId
	 * @return
	 */
	public List<SysModuleDO> loadModuleByUserId(String userId) throws BusinessException;
}
