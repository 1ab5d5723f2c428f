/*
 * Exposes the query configuration operations as a Spring service bean named QueryBS, passing every
 * argument and result straight through to the injected QueryBO business object. The class-level
 * Transactional annotation with REQUIRED propagation makes each public method join the caller's
 * transaction or start a new one. Work done inside the business object during one call therefore
 * shares that single transaction.
 */
package com.alrivex.module.comp.query.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.query.bo.IQueryBO;
import com.alrivex.module.comp.query.dto.QueryCfgDTO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.module.comp.query.dto.QueryImportDTO;
import com.alrivex.module.comp.query.dto.QueryListDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service( "QueryBS" )
@Transactional( propagation = Propagation.REQUIRED)
public class QueryBS extends BaseBS implements IQueryBS{
	
	/**
	 * The bean is injected by name rather than by type. A bean registered as QueryBO that
	 * implements IQueryBO must exist, or the Spring context fails to start.
	 */
	@Autowired	
	@Qualifier("QueryBO")
	private IQueryBO queryBO;
	
	@Override
	public QueryDTO loadQuery(String dataId) throws BusinessException {
		return queryBO.loadQuery(dataId);
	}
	
	@Override
	public QueryCfgDTO loadQueryCfg(String queryNo) throws BusinessException{
		return queryBO.loadQueryCfg(queryNo);
	}
	
	@Override
	public QueryListDTO loadQueryList(String dataId, String fldName, String queryWindow) throws BusinessException{
		return queryBO.loadQueryList(dataId,fldName, queryWindow);
	}
	
	@Override
	public void saveQueryCfg(QueryCfgDTO queryDTO) throws BusinessException{
		queryBO.saveQueryCfg(queryDTO);
	}
	
	@Override
	public void deleteQuery(QueryCfgDTO queryDTO) throws BusinessException{
		queryBO.deleteQuery(queryDTO);
	}
	
	@Override
	public void deleteQueryWindow(QueryCfgDTO queryDTO) throws BusinessException{
		queryBO.deleteQueryWindow(queryDTO);
	}

	@Override
	public void copyQueryWindow(QueryCfgDTO queryDTO) throws BusinessException {
		queryBO.copyQueryWindow(queryDTO);
	}	

	@Override
	public void saveQueryList(QueryListDTO queryListDTO) throws BusinessException{
		queryBO.saveQueryList(queryListDTO);
	}

	/**
	 * Delegates without any checks, so a null DTO reaches the business object as is.
	 */
	@Override
	public void importQuery(QueryImportDTO queryImportDTO) throws BusinessException {
		queryBO.importQuery(queryImportDTO);
	}	
}
