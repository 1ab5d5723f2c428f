/*
 * Base class for handlers that receive and return fastjson JSONObject messages, with a static
 * helper returning the UserTransaction from SystemConfig's configuration.
 */
package com.alrivex.core.service.webservice;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;

import javax.transaction.UserTransaction;

public abstract class AJsonBusiness {
	public abstract JSONObject doBusiness(JSONObject param_)throws BusinessException;
	
	public static UserTransaction getCurrentUserTransaction()throws BusinessException{
		return SystemConfig.getConfigXML().getUserTransaction();
	}
}
