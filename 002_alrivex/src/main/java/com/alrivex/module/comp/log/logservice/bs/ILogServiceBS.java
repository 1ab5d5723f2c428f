/*
 * Declares the business operations of the service log: loading, saving and deleting a cfg record
 * and its step-numbered list records by business id, loading both together, and one JSON entry
 * point that turns an incoming log entry into one of these records.
 */
package com.alrivex.module.comp.log.logservice.bs;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;

import java.io.Serializable;

public interface ILogServiceBS extends Serializable {

    public LogServiceCfgDTO loadLogServiceCfg(String businessId) throws BusinessException;

    /**
     * The step argument narrows the load to one step record of the business id; how a null step is
     * treated is left to the implementation.
     */
    public LogServiceListDTO loadLogServiceList(String businessId, Integer step) throws BusinessException;

    public LogServiceDTO loadLogService(String businessId) throws BusinessException;

    public void saveLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException;

    public void saveLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException;

    public void delLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException;

    public void delLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException;

    /**
     * Takes a log entry as loose JSON, so callers need no DTO types; the implementation reads the
     * record kind and the fields from its keys.
     */
    public void log(JSONObject json) throws BusinessException;
}
