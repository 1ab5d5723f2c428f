package com.alrivex.module.comp.module.dto;

import com.alrivex.datamodel.module.data.SysModuleDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 模块数据对象
 * 
 *
 */
public class ModuleDTO extends SysModuleDO implements IDTO
{
	
}
