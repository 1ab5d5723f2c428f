/*
 * Contract for a job that SelfExcitedBusiness creates reflectively and runs inside a transaction
 * it begins and commits.
 */
package com.alrivex.core.service.selfexcited;

import com.alrivex.core.exception.exception.BusinessException;

import javax.transaction.UserTransaction;

public interface ISelfExcitedBusiness {

    public void doBusiness(UserTransaction xact) throws BusinessException;

}
