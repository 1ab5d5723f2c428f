/*
 * Declares data-level operations on stored tokens keyed by app id and token type. These are a
 * plain save, a save that fetches a fresh access token when the stored one is stale, a lookup by
 * key, two lookups that return a token only within a given timeout, and a delete. All of them
 * throw BusinessException.
 */
package com.alrivex.module.comp.weixin.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.weixin.dto.WeixinTokenDTO;

import java.io.Serializable;

public abstract interface IWeixinBO extends Serializable {
	
	public abstract void saveWeixinToken(WeixinTokenDTO weixinTokenDTO)throws BusinessException;
	
	public abstract void saveWeixinAccessToken(WeixinTokenDTO weixinTokenDTO)throws BusinessException;
	
	public abstract WeixinTokenDTO loadWeixinToken(String appId, String tokenType)throws BusinessException;
	
	public abstract WeixinTokenDTO loadCurrentAccessToken(String appId, long timeOut)throws BusinessException;
	
	public abstract WeixinTokenDTO loadCurrentJsApiTicket(String appId, long timeOut)throws BusinessException;
	
	public abstract void deleteWeixinToken(String appId, String tokenType)throws BusinessException;
	
}
