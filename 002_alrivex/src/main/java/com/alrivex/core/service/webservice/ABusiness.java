/*
 * Base class for business handlers that take a typed parameter object. The constructor resolves
 * the subclass's generic type argument for T and stores it, so a dispatcher can learn which
 * parameter class doBusiness expects. A static helper returns the UserTransaction held by
 * SystemConfig's configuration.
 */
package com.alrivex.core.service.webservice;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.baseparam.BaseParam;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.transaction.UserTransaction;

public abstract class ABusiness<T> {

	private Class doBusinessParamClass = null;
	
	public ABusiness(){
		Class clazz = this.getClass();
		
	    Type type = clazz.getGenericSuperclass();//这便是T的所在
	    
	    // Resolution works only when the concrete class directly extends ABusiness with a concrete
	    // class as T; otherwise one of these casts throws ClassCastException during construction.
	    ParameterizedType parameterizedType = (ParameterizedType)type;

	    Class paramClass = (Class)parameterizedType.getActualTypeArguments()[0];
	    
	    this.doBusinessParamClass = paramClass;
	}
	
	public Class getDoBusinessParamClass(){
		return this.doBusinessParamClass;
	}
	
	public abstract BaseParam doBusiness(T param)throws BusinessException;

	public static UserTransaction getCurrentUserTransaction()throws BusinessException{
		return SystemConfig.getConfigXML().getUserTransaction();
	}
}
