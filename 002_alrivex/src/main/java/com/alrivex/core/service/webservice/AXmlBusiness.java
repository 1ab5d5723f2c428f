/*
 * Base class for handlers that work on a BusinessXML message and return nothing, with a static
 * helper returning SystemConfig's configured UserTransaction.
 */
package com.alrivex.core.service.webservice;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.businessxml.BusinessXML;

import javax.transaction.UserTransaction;

public abstract class AXmlBusiness {

	public abstract void doBusiness(BusinessXML param_)throws BusinessException;
	
	public static UserTransaction getCurrentUserTransaction()throws BusinessException{
		return SystemConfig.getConfigXML().getUserTransaction();
	}
}
