package com.alrivex.module.comp.imp.dto;

import com.alrivex.datamodel.imp.data.SysImpListDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 导入明细信息
 */
@SuppressWarnings("serial")
public class ImpListDTO extends SysImpListDO implements IDTO {
}
