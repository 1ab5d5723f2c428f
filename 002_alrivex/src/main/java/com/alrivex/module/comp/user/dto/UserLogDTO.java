package com.alrivex.module.comp.user.dto;

import com.alrivex.datamodel.user.data.SysUserLogDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 用户日志
 */
public class UserLogDTO extends SysUserLogDO implements IDTO {

}
