/*
 * Exposes SysUserSsoDO as an IDTO, adding no fields or methods.
 */
package com.alrivex.module.comp.user.dto;

import com.alrivex.datamodel.user.data.SysUserSsoDO;
import com.alrivex.module.comp.base.IDTO;

public class UserSsoDTO extends SysUserSsoDO implements IDTO{

}
