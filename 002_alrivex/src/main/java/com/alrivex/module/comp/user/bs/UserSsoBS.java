/*
 * Service facade for SSO tokens: most methods pass straight through to the UserSsoBO bean.
 * refreshSsoToken adds the rotation logic that turns one valid refresh token into a new token row.
 */
package com.alrivex.module.comp.user.bs;

import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.user.bo.IUserSsoBO;
import com.alrivex.module.comp.user.dto.UserSsoDTO;
import com.alrivex.util.string.StringHelper;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository("UserSsoBS")
public class UserSsoBS extends BaseBO implements IUserSsoBS {
	@Autowired
	@Qualifier("UserSsoBO")
	private IUserSsoBO userSsoBO;
	
	@Override
	public UserSsoDTO getSsoToken(String userId) throws BusinessException {
		return userSsoBO.getSsoToken(userId);
	}

	@Override
	public UserSsoDTO getSsoToken(UserSsoDTO userSsoDTO) throws BusinessException {
		return userSsoBO.getSsoToken(userSsoDTO);
	}
	
	@Override
	public UserSsoDTO checkSsoToken(UserSsoDTO userSsoDTO) throws BusinessException {
		return userSsoBO.checkSsoToken(userSsoDTO);
	}

	@Override
	public UserSsoDTO checkSsoToken(String token) throws BusinessException {
		return userSsoBO.checkSsoToken(token);
	}

	@Override
	public UserSsoDTO refreshSsoToken(String refreshToken) throws BusinessException {
		UserSsoDTO userSsoDTO = userSsoBO.loadByRefreshToken(refreshToken);
		if(userSsoDTO==null){
			throw new BusinessException("refresh token不存在！");
		}
		Date createDate = userSsoDTO.getCreateTime();
		// Expiry is measured from the old row's creation time, so a refresh token lasts no longer
		// than the access token issued with it.
		if(new Date().getTime() > createDate.getTime() + Constant.EXPIREES_IN*1000){
			throw new BusinessException("token已过期！");
		}
		
		if(StringHelper.isNotEmpty(userSsoDTO.getParentSsoId())){
			throw new BusinessException("refresh token已失效！");
		}
		// The successor row is created first so that its ssoId exists. Storing that id as the old
		// row's parentSsoId makes both the old token and its refresh token fail later checks, so
		// each refresh token works only once.
		UserSsoDTO newUserSsoDTO = userSsoBO.refeshSsoToken(userSsoDTO);
		userSsoDTO.setParentSsoId(newUserSsoDTO.getSsoId());
		userSsoBO.updateUserSso(userSsoDTO);
		return newUserSsoDTO;
	}

}
