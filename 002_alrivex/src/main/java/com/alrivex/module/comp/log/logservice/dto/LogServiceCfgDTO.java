package com.alrivex.module.comp.log.logservice.dto;

import com.alrivex.datamodel.log.logservice.data.LogServiceCfgDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 服务接口日志 DTO
 * @see com.alrivex.datamodel.log.logservice.data.LogServiceCfgDO
 */
public class LogServiceCfgDTO extends LogServiceCfgDO implements IDTO {

}
