/*
 * Extends SysMenuServiceDO with four public fields: sql and key type, number and name, read and
 * written directly without accessors.
 */
package com.alrivex.module.comp.menu.dto;

import com.alrivex.datamodel.menu.data.SysMenuServiceDO;
import com.alrivex.module.comp.base.IDTO;

public class MenuDTO extends SysMenuServiceDO implements IDTO {

	public String sql;
	public String keyType;
	public String keyNo;
	public String keyName;

}
