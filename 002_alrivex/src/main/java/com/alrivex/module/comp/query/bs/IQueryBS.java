/*
 * Declares the service-layer contract for query configuration, matching IQueryBO method for
 * method. QueryBS implements it by delegating each call unchanged to the business object, so a
 * method added here needs a matching one there.
 */
package com.alrivex.module.comp.query.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.query.dto.QueryCfgDTO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.module.comp.query.dto.QueryImportDTO;
import com.alrivex.module.comp.query.dto.QueryListDTO;

/**
 * Unlike IQueryBO, this interface does not extend Serializable.
 */
public interface IQueryBS {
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
