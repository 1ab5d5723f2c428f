package com.alrivex.module.comp.module.dto;

import com.alrivex.datamodel.module.data.SysModuleActionDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 模块动作数据传输对象
 * 
 *
 */
public class ModuleActionDTO extends SysModuleActionDO implements IDTO 
{
	
}
