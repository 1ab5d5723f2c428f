/*
 * Exposes module and module-action load, save and delete as the Spring service named ModuleBS,
 * passing each argument straight to the injected ModuleBO and returning its result unchanged. The
 * class-level REQUIRED propagation makes every public call join the caller's transaction or open a
 * new one. All BO work done in one call therefore commits or rolls back together, and any
 * BusinessException from the BO reaches the caller as is.
 */
package com.alrivex.module.comp.module.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.module.bo.IModuleBO;
import com.alrivex.module.comp.module.dto.ModuleActionDTO;
import com.alrivex.module.comp.module.dto.ModuleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块信息管理类
 * 
 *
 */
@Service("ModuleBS")
@Transactional(propagation = Propagation.REQUIRED)
public class ModuleBS extends BaseBS implements IModuleBS {

	/**
	 * Resolved by the bean name ModuleBO, which must match the name the BO is registered under,
	 * since it is the only collaborator every method delegates to.
	 */
	@Autowired
	@Qualifier("ModuleBO")
	private IModuleBO moduleBO;

	@Override
	public ModuleDTO loadModule(String moduleId) throws BusinessException {
		return this.moduleBO.loadModule(moduleId);
	}

	@Override
	public void saveModule(ModuleDTO moduleDTO) throws BusinessException {
		this.moduleBO.saveModule(moduleDTO);
	}

	@Override
	public void deleteModule(ModuleDTO moduleDTO) throws BusinessException {
		this.moduleBO.deleteModule(moduleDTO);
	}

	@Override
	public ModuleActionDTO loadModuleAction(String actionId) throws BusinessException {
		return this.moduleBO.loadModuleAction(actionId);
	}

	@Override
	public void saveModuleAction(ModuleActionDTO moduledto) throws BusinessException {
		this.moduleBO.saveModuleAction(moduledto);
	}

	@Override
	public void deleteModuleAction(ModuleActionDTO moduledto) throws BusinessException {
		this.moduleBO.deleteModuleAction(moduledto);
	}

}
