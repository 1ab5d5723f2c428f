package com.alrivex.module.comp.module.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;

import java.io.Serializable;

/**
 * 模块信息管理的接口类
 * 
 *
 */
public interface IModuleBS extends Serializable
{

	/**
	 * 加载模块
	 * @param moduleId   模块Id
	 * @return moduleDTO 模块数据传输对象
	 * @throws BusinessException
	 */
	public ModuleDTO loadModule(String moduleId) throws BusinessException;
	
	/**
	 * 保存模块
	 * @param moduleDTO  模块数据传输对象
	 * @throws BusinessException 
	 */
	public void saveModule(ModuleDTO moduleDTO) throws BusinessException;
	
	/**
	 * 删除模块
	 * @param moduleDTO   模块数据传输对象
	 * @throws BusinessException
	 */
	public void deleteModule(ModuleDTO moduleDTO) throws BusinessException;
	
	/**
	 * 加载模块动作
	 * @param actionId   动作id
	 * @return moduledto 模块动作数据传输对象
	 * @throws BusinessException
	 */
	public ModuleActionDTO loadModuleAction(String actionId) throws BusinessException;
	
	/**
	 * 保存模块动作   
	 * @param moduledto  模块动作数据传输对象
	 * @throws BusinessException
	 */
	public void saveModuleAction(ModuleActionDTO moduledto) throws BusinessException;
	
	/**
	 * 删除模块动作
	 * @param moduledto  模块动作数据传输对象
	 * @throws BusinessException
	 */
	public void deleteModuleAction(ModuleActionDTO moduledto) throws BusinessException;	
}
