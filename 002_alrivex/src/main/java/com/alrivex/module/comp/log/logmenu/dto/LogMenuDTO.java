package com.alrivex.module.comp.log.logmenu.dto;

import com.alrivex.datamodel.log.logmenu.data.LogMenuDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 菜单日志 DTO
 * @see com.alrivex.datamodel.log.logmenu.data.LogMenuDO
 */
public class LogMenuDTO extends LogMenuDO implements IDTO {

}
