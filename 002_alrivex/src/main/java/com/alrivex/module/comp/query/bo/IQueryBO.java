/*
 * Declares the business-object operations on query configurations, their list rows and bulk
 * import. Each operation declares BusinessException for failure. QueryBS forwards every one of its
 * calls to an implementation of this contract.
 */
package com.alrivex.module.comp.query.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.query.dto.QueryCfgDTO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.module.comp.query.dto.QueryImportDTO;
import com.alrivex.module.comp.query.dto.QueryListDTO;

import java.io.Serializable;

/**
 * Because this extends Serializable, each field of an implementation must itself be serializable
 * or be marked transient.
 */
public interface IQueryBO extends Serializable{
	public QueryDTO loadQuery(String dataId) throws BusinessException;
	public QueryCfgDTO loadQueryCfg(String queryNo) throws BusinessException;
	public QueryListDTO loadQueryList(String dataId, String fldName, String queryWindow) throws BusinessException;
	public void saveQueryCfg(QueryCfgDTO queryDTO) throws BusinessException;
	public void deleteQuery(QueryCfgDTO queryDTO) throws BusinessException;
	public void deleteQueryWindow(QueryCfgDTO queryDTO) throws BusinessException;
	public void copyQueryWindow(QueryCfgDTO queryDTO) throws BusinessException;
	public void saveQueryList(QueryListDTO queryListDTO) throws BusinessException;
	public void importQuery(QueryImportDTO queryImportDTO) throws BusinessException;
}
