/*
 * Declares the single sign-on token operations. Tokens are issued from a user id or a user DTO,
 * refreshed, checked from either a DTO or a raw token string, looked up by refresh token, and the
 * stored record is updated. Each call returns a UserSsoDTO.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.user.dto.UserSsoDTO;

import java.io.Serializable;

public abstract interface IUserSsoBO extends Serializable
{
	public abstract UserSsoDTO getSsoToken(String userId)
			throws BusinessException;

	public abstract UserSsoDTO refeshSsoToken(UserSsoDTO userSsoDTO)
			throws BusinessException;

	public abstract UserSsoDTO checkSsoToken(UserSsoDTO userSsoDTO)
			throws BusinessException;

	public abstract UserSsoDTO checkSsoToken(String token)
			throws BusinessException;

	/* 通过用户信息获取token */
	public abstract UserSsoDTO getSsoToken(UserSsoDTO userSsoDTO)
			throws BusinessException;

	public abstract UserSsoDTO loadByRefreshToken(String refreshToken)
			throws BusinessException;

	public abstract UserSsoDTO updateUserSso(UserSsoDTO userSsoDTO)
			throws BusinessException;
}
