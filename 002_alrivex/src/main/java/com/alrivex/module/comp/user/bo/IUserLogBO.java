/*
 * Declares the user activity log contract. It has basic load, save and delete of log records by id
 * or DTO, plus shorthand writers for login, logout and business events. Login and logout each come
 * with and without a free-text detail. Business events take a type, a key and content along with
 * the user id and IP address.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.user.dto.UserLogDTO;

import java.io.Serializable;

public abstract interface IUserLogBO extends Serializable
{
	public abstract UserLogDTO loadUserLogById(String userLogId)
			throws BusinessException;

	public abstract void saveUserLog(UserLogDTO userLogDTO)
			throws BusinessException;

	public abstract void deleteUserLog(UserLogDTO userLogDTO)
			throws BusinessException;

	public abstract void logLogin(String userId, String ip)
			throws BusinessException;

	public abstract void logLogin(String userId, String ip,
			String detail) throws BusinessException;

	public abstract void logLogout(String userId, String ip)
			throws BusinessException;

	public abstract void logLogout(String userId, String ip,
			String detail) throws BusinessException;

	public abstract void logBusiness(String userId, String ip,
			String businessType, String businessKey, String content)
			throws BusinessException;
}
