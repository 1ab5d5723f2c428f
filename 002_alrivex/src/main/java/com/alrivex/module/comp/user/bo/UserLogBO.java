/*
 * Persists user log records: it loads, saves and deletes SysUserLog rows by copying fields between
 * the entity and UserLogDTO. It also has convenience methods that build a login, logout or
 * business-operation entry and pass it to saveUserLog. Each of these methods stamps the current
 * day as a yyyy-MM-dd string, so entries carry no time of day. None of them sets a log id, so
 * saveUserLog always inserts a new row for them.
 */
package com.alrivex.module.comp.user.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.SysUserLog;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.user.dto.UserLogDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository("UserLogBO")
public class UserLogBO extends BaseBO implements IUserLogBO{

	@Override
	public UserLogDTO loadUserLogById(String logId) throws BusinessException {
		// If no row has this id, the method returns an empty DTO rather than null, so callers must
		// look at its fields, not test the reference.
		SysUserLog sysUserLog = this.get(SysUserLog.class, logId);
		UserLogDTO userLogDTO = new UserLogDTO();
		if(sysUserLog!=null){
			BeanHelper.copyProperties(userLogDTO, sysUserLog);
		}
		return userLogDTO;
	}

	@Override
	public void saveUserLog(UserLogDTO userLogDTO) throws BusinessException {
		SysUserLog sysUserLog = null;
		if(userLogDTO == null){
			throw new BusinessException("请传入用户日志信息！！");
		}
		// An empty log id, or an id that matches no row, leads to a fresh entity and therefore an
		// insert. Otherwise the existing row is overwritten with the DTO's fields.
		if(!StringHelper.isEmpty(userLogDTO.getLogId())){
			sysUserLog = this.get(SysUserLog.class, userLogDTO.getLogId());
		}
		if(sysUserLog==null){
			sysUserLog = new SysUserLog();
		}
		BeanHelper.copyProperties(sysUserLog, userLogDTO);
		this.saveOrUpdate(sysUserLog);
		this.flush();
		// Copying the entity back lets the caller's DTO see what was stored, including any id
		// assigned on save.
		BeanHelper.copyProperties(userLogDTO, sysUserLog);
	}
	
	@Override
	public void deleteUserLog(UserLogDTO userLogDTO) throws BusinessException {
		// Only the log id is used to find the row; every other DTO field is ignored.
		String logId = userLogDTO.getLogId();
		SysUserLog sysUserLog = this.get(SysUserLog.class, logId);
		if(sysUserLog == null){
			throw new BusinessException("用户日志不存在，无法删除。【logId:" + logId + "】");
		}
		this.delete(sysUserLog);
	}

	@Override
	public void logLogin(String ip                  //登录ip
			, String logRemark      //日志备注
			) throws BusinessException {
		UserLogDTO userLogDTO = new UserLogDTO();                   //用户日志记录DTO
		userLogDTO.setLogType("1");                                 //记录日志类型，1为登录，2为登出，3为业务操作
		userLogDTO.setLogIp(ip);                                    //登录ip
		Date logDate = new Date();                                  //获得当前日期
		// The date has day precision: two logins on the same day get the same logdate value.
		String logDateStr = StringHelper.toString(logDate, "yyyy-MM-dd"); //将日期转换为字符串
		userLogDTO.setLogdate(logDateStr);                                //设置日志日期
		userLogDTO.setLogRemark(logRemark);                               //日志备注
		this.saveUserLog(userLogDTO);                                     //保存用户日志 
	}
	
	@Override
	public void logLogin(String ip                  //登录ip
						,String logRemark      //日志备注
						,String loginMethod)    //获得登录方式即PC/APP
		throws BusinessException {
			UserLogDTO userLogDTO = new UserLogDTO();
			userLogDTO.setLogType("1");
			userLogDTO.setLogIp(ip);  
			userLogDTO.setLoginMethod(loginMethod);
			Date logDate = new Date();
			String logDateStr = StringHelper.toString(logDate, "yyyy-MM-dd");
			userLogDTO.setLogdate(logDateStr);
			userLogDTO.setLogRemark(logRemark);
			this.saveUserLog(userLogDTO);
	}

	@Override
	public void logLogout(String ip                 //登录ip
			, String logRemark      //日志备注
			) throws BusinessException {
	UserLogDTO userLogDTO = new UserLogDTO();
	userLogDTO.setLogType("2");
	userLogDTO.setLogIp(ip);
	Date logDate = new Date();
	String logDateStr = StringHelper.toString(logDate, "yyyy-MM-dd");
	userLogDTO.setLogdate(logDateStr);
	userLogDTO.setLogRemark(logRemark);
	this.saveUserLog(userLogDTO);
	}
	
	@Override
	public void logLogout(String ip                 //登录ip
						 ,String logRemark      //日志备注
						 ,String loginMethod    //登录方式
						 ) throws BusinessException{
		UserLogDTO userLogDTO = new UserLogDTO();
		userLogDTO.setLogType("2");
		userLogDTO.setLogIp(ip);
		userLogDTO.setLoginMethod(loginMethod);
		Date logDate = new Date();
		String logDateStr = StringHelper.toString(logDate, "yyyy-MM-dd");
		userLogDTO.setLogdate(logDateStr);
		userLogDTO.setLogRemark(logRemark);
		this.saveUserLog(userLogDTO);
	}

	/**
	 * Business entries carry no IP or login method. They record only the business number, name,
	 * table and key plus the remark.
	 */
	@Override
	public void logBusiness(String businessNO //业务受理编号 
			, String businessName    //业务受理名称
			, String businessTable   //业务操作表名
			, String businessTableKey //业务操作表主键，默认取第一个字段
			, String logRemark) throws BusinessException {
		UserLogDTO userLogDTO = new UserLogDTO(); 
		userLogDTO.setLogType("3");
		Date logDate = new Date();
		String logDateStr = StringHelper.toString(logDate, "yyyy-MM-dd");
		userLogDTO.setLogdate(logDateStr);
		userLogDTO.setLogRemark(logRemark);
		userLogDTO.setBusinessNO(businessNO);
		userLogDTO.setBusinessName(businessName);
		userLogDTO.setBusinessTable(businessTable);
		userLogDTO.setBusinessTableKey(businessTableKey);
		this.saveUserLog(userLogDTO);
	}
	
	
}
