package com.alrivex.module.comp.imp.dto;

import com.alrivex.datamodel.imp.data.SysImpDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 导入信息参数
 */
@SuppressWarnings("serial")
public class ImpDTO extends SysImpDO implements IDTO {
}
