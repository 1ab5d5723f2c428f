/*
 * Contract for issuing, validating and refreshing SSO tokens. UserSsoBS implements it by passing
 * most calls to UserSsoBO and rotating rows in refreshSsoToken.
 */
package com.alrivex.module.comp.user.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.user.dto.UserSsoDTO;

import java.io.Serializable;

public interface IUserSsoBS extends Serializable {
	public UserSsoDTO getSsoToken(String userId) throws BusinessException;
	
	public UserSsoDTO getSsoToken(UserSsoDTO userSsoDTO) throws BusinessException;
	
	public UserSsoDTO checkSsoToken(UserSsoDTO userSsoDTO) throws BusinessException;

	public UserSsoDTO checkSsoToken(String token) throws BusinessException ;

	public UserSsoDTO refreshSsoToken(String refreshToken) throws BusinessException;

	
}
