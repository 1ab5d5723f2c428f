/*
 * Declares the same six token operations as IWeixinBO, with identical signatures, as the
 * service-level entry point. WeixinBS implements it by forwarding each call to the BO. Every
 * method may throw BusinessException.
 */
package com.alrivex.module.comp.weixin.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.weixin.dto.WeixinTokenDTO;

import java.io.Serializable;

public abstract interface IWeixinBS extends Serializable {
	
	public abstract void saveWeixinToken(WeixinTokenDTO weixinTokenDTO)throws BusinessException;
	
	public abstract void saveWeixinAccessToken(WeixinTokenDTO weixinTokenDTO)throws BusinessException;
	
	public abstract WeixinTokenDTO loadWeixinToken(String appId, String tokenType)throws BusinessException;
	
	public abstract WeixinTokenDTO loadCurrentAccessToken(String appId, long timeOut)throws BusinessException;
	
	public abstract WeixinTokenDTO loadCurrentJsApiTicket(String appId, long timeOut)throws BusinessException;
	
	public abstract void deleteWeixinToken(String appId, String tokenType)throws BusinessException;
	
}
