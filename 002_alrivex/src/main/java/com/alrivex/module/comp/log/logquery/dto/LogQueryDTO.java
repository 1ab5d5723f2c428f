package com.alrivex.module.comp.log.logquery.dto;

import com.alrivex.datamodel.log.logquery.data.LogQueryDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 查询日志 DTO
 * @see com.alrivex.datamodel.log.logquery.data.LogQueryDO
 */
public class LogQueryDTO extends LogQueryDO implements IDTO {

}
