/*
 * Contract for persisting service call logs. A header (configuration) is keyed by business ID, and
 * its detail rows are keyed by business ID plus step. There are load, save and delete operations
 * for each kind, plus a combined load of a header with its details.
 */
package com.alrivex.module.comp.log.logservice.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;

import java.io.Serializable;

public interface ILogServiceBO extends Serializable {
	public LogServiceCfgDTO loadLogServiceCfg(String businessId) throws BusinessException;
	/**
	 * step together with businessId identifies a single detail row.
	 */
	public LogServiceListDTO loadLogServiceList(String businessId, Integer step) throws BusinessException;
	public LogServiceDTO loadLogService(String businessId) throws BusinessException;
	
	public void saveLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException;
	public void saveLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException;
	
	/**
	 * In LogServiceBO, deleting a header also removes all of its detail rows.
	 */
	public void delLogServiceCfg(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException;
	public void delLogServiceList(LogServiceListDTO logServiceListDTO) throws BusinessException;

}
