package com.alrivex.module.comp.kit.dto;

import com.alrivex.datamodel.kit.data.SysKitServiceDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 用户已分配的工具（按用户及其用户组的工具分配、所属系统查询）
 */
public class KitContextDTO extends SysKitServiceDO implements IDTO {

}
