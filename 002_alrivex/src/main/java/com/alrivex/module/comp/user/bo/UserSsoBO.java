/*
 * Manages single-sign-on token rows (SysUserSso): it issues new rows with a random UUID refresh
 * token, validates them, looks them up by refresh token and updates them. A new row starts with
 * ssoFlag "0". checkSsoToken(UserSsoDTO) switches the flag to "1" when the token is consumed.
 * checkSsoToken(String) instead rejects rows that are past their lifetime or that carry a parent
 * SSO id, which UserSsoBS sets when a refresh replaces the row. Hand-built SQL passes its values
 * through escapeSqlValue before quoting them.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.SysUserSso;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.user.dto.UserSsoDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository("UserSsoBO")
public class UserSsoBO extends BaseBO implements IUserSsoBO {
	@Override
	 public UserSsoDTO getSsoToken(String userId) throws BusinessException {
		SysUserSso sysUserSso = null;
		if (userId == null) {
			throw new BusinessException("请传入用户信息！！");
		}
		// The ssoId is never set here, so the returned DTO carries whatever id the save assigns.
		sysUserSso = new SysUserSso();
		sysUserSso.setSsoFlag("0");
		sysUserSso.setUserId(userId);
		sysUserSso.setCreateTime(new Date());
		sysUserSso.setSsoRemark("");
		sysUserSso.setRefreshToken(StringHelper.getUUID());
		this.save(sysUserSso);
		this.flush();
		UserSsoDTO userSsoDTO = new UserSsoDTO();
		BeanHelper.copyProperties(userSsoDTO, sysUserSso);
		return userSsoDTO;
	}

	@Override
	 public UserSsoDTO refeshSsoToken(UserSsoDTO userSsoDTO) throws BusinessException {
		    SysUserSso sysUserSso = null;
		    String userId = userSsoDTO.getUserId();
		    String extUserId = userSsoDTO.getExtUserId();
		    String loginType = userSsoDTO.getLoginType();
		    if (userId == null) {
		        throw new BusinessException("请传入用户信息！！");
		    }
		    sysUserSso = new SysUserSso();
		    sysUserSso.setSsoFlag("0");
		    sysUserSso.setUserId(userId);
		    sysUserSso.setCreateTime(new Date());
		    sysUserSso.setExtUserId(extUserId);
		    sysUserSso.setLoginType(loginType);
		    // isExtUser receives the loginType value, so both columns hold the same string.
		    sysUserSso.setIsExtUser(loginType);
		    sysUserSso.setSsoRemark("");
		    sysUserSso.setRefreshToken(StringHelper.getUUID());
		    this.save(sysUserSso);
		    this.flush();
		    UserSsoDTO newUserSsoDTO = new UserSsoDTO();
		    BeanHelper.copyProperties(newUserSsoDTO, sysUserSso);
		    return newUserSsoDTO;
	}
		
	@Override
	public UserSsoDTO getSsoToken(UserSsoDTO userSsoDTO) throws BusinessException {
		SysUserSso sysUserSso =new SysUserSso();
		if (userSsoDTO == null) {
			throw new BusinessException("请传入用户信息！！");
		}
		// Every DTO field is copied first, then the refresh token is replaced with a fresh UUID,
		// so a caller-supplied refresh token is discarded. The same DTO instance is filled and
		// returned.
		BeanHelper.copyProperties(sysUserSso, userSsoDTO);
		sysUserSso.setRefreshToken(StringHelper.getUUID());
		this.save(sysUserSso);
		this.flush();
		BeanHelper.copyProperties(userSsoDTO, sysUserSso);
		return userSsoDTO;
	}

	@Override
	public UserSsoDTO checkSsoToken(UserSsoDTO userSsoDTO) throws BusinessException {
		if (userSsoDTO == null) {
			throw new BusinessException("请传入用户信息！！");
		}
		String userId = userSsoDTO.getUserId();
		String ssoId = userSsoDTO.getSsoId();
		// Each value is escaped and then wrapped in single quotes, so a user id ab'c appears in
		// the query as 'ab''c'.
		String sql = "select t.* from SYS_USER_SSO t where t.userId = '" + escapeSqlValue(userId) + "' and  t.ssoId='"
				+ escapeSqlValue(ssoId) + "' and t.ssoFlag = '0' ";
		SysUserSso sysUserSso = this.findObjBySql(sql, SysUserSso.class);
		if (sysUserSso == null) {
			throw new BusinessException("不存在有效的Token信息！！");
		}
		// The query matches only rows with ssoFlag '0'. Once this change is flushed, the same user
		// and token no longer pass this check.
		sysUserSso.setSsoFlag("1");
		sysUserSso.setSsoRemark("已登录");
		sysUserSso.setLoginTime(new Date());
		this.flush();
		BeanHelper.copyProperties(userSsoDTO, sysUserSso);
		return userSsoDTO;
	}

	@Override
	public UserSsoDTO checkSsoToken(String token) throws BusinessException {
			if(StringHelper.isEmpty(token)){
				throw new BusinessException("toekn不可为空！");
			}
			// Here the token string is looked up as the row's primary key, not as the refresh
			// token.
			SysUserSso sysUserSso = this.get(SysUserSso.class, token);
			if(sysUserSso == null){
				throw new BusinessException("不存在有效的Token信息！");
			}
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date createDate = sysUserSso.getCreateTime();
			Date currentDate = new Date();
			
			// EXPIREES_IN is treated as seconds and scaled to milliseconds: with a value of 3600,
			// a row created at 10:00:00 fails from just after 11:00:00.
			if(currentDate.getTime() > createDate.getTime() + Constant.EXPIREES_IN*1000){
				throw new BusinessException("token已过期！");
			}
			
			// A non-empty parent id means a refresh has already created a successor row, so this
			// token is refused even before it expires.
			if(!StringHelper.isEmpty(sysUserSso.getParentSsoId())){
				throw new BusinessException("token已失效！");
			}		
			UserSsoDTO userSsoDTO = new UserSsoDTO();
			BeanHelper.copyProperties(userSsoDTO, sysUserSso);
			return userSsoDTO;
	}

	@Override
	public UserSsoDTO loadByRefreshToken(String refreshToken) throws BusinessException {
			if(StringHelper.isEmpty(refreshToken)){
				throw new BusinessException("请传入refreshToken！");
			}
			// The caller treats a null result as an unknown refresh token.
			String sql = "select * from SYS_USER_SSO t where t.refreshToken = '" + escapeSqlValue(refreshToken) + "' ";
			UserSsoDTO userSsoDTO = this.findSimpleObjectBySql(sql, UserSsoDTO.class);
			return userSsoDTO;
	}

	@Override
	public UserSsoDTO updateUserSso(UserSsoDTO userSsoDTO) throws BusinessException {
		// The row must already exist. The DTO's fields are copied onto it, the row is updated and
		// flushed, and the result is copied back into the same DTO.
		if(StringHelper.isEmpty(userSsoDTO.getSsoId())){
			throw new BusinessException("toekn不可为空！");
		}
		SysUserSso sysUserSso = this.get(SysUserSso.class, userSsoDTO.getSsoId());
		if(sysUserSso == null){
			throw new BusinessException("token不存在！");
		}
		BeanHelper.copyProperties(sysUserSso, userSsoDTO);
		this.update(sysUserSso);
		this.flush();
		BeanHelper.copyProperties(userSsoDTO, sysUserSso);
		return userSsoDTO;
	}

	// 转义SQL字符串字面量中的反斜杠和单引号
	private static String escapeSqlValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
