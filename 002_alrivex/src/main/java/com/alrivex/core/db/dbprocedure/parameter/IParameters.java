/*
 * An ordered collection of procedure parameters, with views filtered by direction and bulk setters
 * that hand values to input or output parameters in list order. getParameter takes a 1-based
 * index.
 */
package com.alrivex.core.db.dbprocedure.parameter;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.Iterator;
import java.util.List;

public interface IParameters {
	
	public void addParameter(IParameter parameter);
	
	public IParameter[] getParameters();
	
	public IParameter[] getInParameters();
	
	public IParameter[] getOutParameters();
	
	public void setInParametersValue(List<Object> inParametersValue)throws BusinessException;
	
	public void setOutParametersValue(List<Object> outParametersValue)throws BusinessException;
	
	public Iterator<IParameter> iterator();
	
	public IParameter getParameter(int index)throws BusinessException;
}
