/*
 * Declares the serializable service contract for query logs: load one log by its ID, save a log
 * DTO, and record a log built from a JSON payload.
 */
package com.alrivex.module.comp.log.logquery.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;

import java.io.Serializable;

// 查询日志
public interface ILogQueryBS extends Serializable {
	public LogQueryDTO loadLogQuery(String queryLogId) throws BusinessException;
	public void saveLogQueryDO(LogQueryDTO logQueryDTO) throws BusinessException;
	public void log(final JSONObject jsonObject) throws BusinessException;
}
