package com.alrivex.module.comp.log.logservice.dto;

import com.alrivex.datamodel.log.logservice.data.LogServiceListDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 服务接口日志 DTO
 * @see com.alrivex.datamodel.log.logservice.data.LogServiceListDO
 */
public class LogServiceListDTO extends LogServiceListDO implements IDTO {

}
