/*
 * Base class for business handlers that the servlet instantiates by configured class name, so
 * subclasses need a public no-argument constructor. The servlet wraps doBusiness in a transaction
 * and sends back its returned message with sender and recipient swapped.
 */
package com.alrivex.core.service.weixin.business;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.weixin.msg.Msg;

import javax.transaction.UserTransaction;

public abstract class AWXBusiness {
	/**
	 * 消息处理业务接口
	 * 
	 * @param msg
	 * @return 业务处理后，回复的消息内容
	 * @throws BusinessException
	 */
	public abstract Msg doBusiness(Msg msg) throws BusinessException;

	/**
	 * 获取用户当前的事务
	 * 
	 * @return javax.transaction.UserTransaction
	 * @throws BusinessException
	 *             xact异常
	 */
	public static UserTransaction getCurrentUserTransaction()
			throws BusinessException {
		// Same source the servlet uses to begin and commit, letting subclasses reach that
		// transaction.
		return SystemConfig.getConfigXML().getUserTransaction();
	}
}
