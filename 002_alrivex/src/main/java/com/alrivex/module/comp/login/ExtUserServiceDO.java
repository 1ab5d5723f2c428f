package com.alrivex.module.comp.login;

import com.alrivex.datamodel.user.data.SysUserServiceDO;

/**
 * 扩展用户：由虚拟用户的 USERSQL 查出的外部用户，字段与系统用户相同
 */
public class ExtUserServiceDO extends SysUserServiceDO {

}
