/*
 * Forwards each token operation unchanged to the injected IWeixinBO, inside a class-level REQUIRED
 * transaction. That transaction matters for saveWeixinAccessToken: the row lock the BO takes is
 * held until the call's transaction commits or rolls back.
 */
package com.alrivex.module.comp.weixin.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.weixin.bo.IWeixinBO;
import com.alrivex.module.comp.weixin.dto.WeixinTokenDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("WeixinBS")
@Transactional(propagation=Propagation.REQUIRED)
public class WeixinBS extends BaseBO implements IWeixinBS {
	
    /**
     * Resolved by the bean name WeixinBO; this class holds no token logic of its own.
     */
    @Autowired @Qualifier("WeixinBO") private IWeixinBO weixinBO;
    
	@Override
    public void saveWeixinToken (WeixinTokenDTO weixinTokenDTO) throws BusinessException {
	    this.weixinBO.saveWeixinToken(weixinTokenDTO);
    }

	@Override
    public void saveWeixinAccessToken (WeixinTokenDTO weixinTokenDTO) throws BusinessException {
        // Runs inside the transaction opened here or by a caller, which the BO's locking query
        // relies on.
        this.weixinBO.saveWeixinAccessToken(weixinTokenDTO);
    }
	
	@Override
    public WeixinTokenDTO loadWeixinToken (String appId, String tokenType) throws BusinessException {
	    return this.weixinBO.loadWeixinToken(appId, tokenType);
    }

    @Override
    public WeixinTokenDTO loadCurrentAccessToken (String appId, long timeOut) throws BusinessException {
        return this.weixinBO.loadCurrentAccessToken(appId, timeOut);
    }
    
    @Override
    public WeixinTokenDTO loadCurrentJsApiTicket (String appId, long timeOut) throws BusinessException {
        return this.weixinBO.loadCurrentJsApiTicket(appId, timeOut);
    }
    
    @Override
    public void deleteWeixinToken (String appId, String tokenType) throws BusinessException {
        this.weixinBO.deleteWeixinToken(appId, tokenType);
    }

	
}
