/*
 * Declares the query log contract: load one LogQueryDTO by its id, and save one DTO as a new
 * record.
 */
package com.alrivex.module.comp.log.logquery.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;

import java.io.Serializable;

/**
 * 操作查询记录相关接口
 */
public interface ILogQueryBO extends Serializable {
    LogQueryDTO loadLogQuery(String queryLogId) throws BusinessException;
    void saveLogQueryDO(LogQueryDTO logQueryDTO) throws BusinessException;
}
