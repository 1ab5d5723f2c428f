package com.alrivex.module.comp.user.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.user.bo.IUserLogBO;
import com.alrivex.module.comp.user.dto.UserLogDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * @Title: UserLogBS.java
 * @Description: 用户日志记录操作BS
 */
@Service("UserLogBS")
@Transactional(propagation = Propagation.REQUIRED)
public class UserLogBS extends BaseBS implements IUserLogBS{

	/**
	 * Log writes run in the caller's transaction when one exists, so if that transaction rolls
	 * back, the log entry is rolled back with it.
	 */
	@Autowired
	@Qualifier("UserLogBO")
	private IUserLogBO userLogBO;
	
	 /**
	 * 
	 * 根据日志Id获取用户日志信息
	 * @param logId
	 * @return
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#loadUserLogById(java.lang.String)
	 */
	@Override
	public UserLogDTO loadUserLogById(String logId) throws BusinessException {
		// A missing logId returns an empty DTO, not null.
		return userLogBO.loadUserLogById(logId);
	}

	 /**
	 * 
	 * 保存用户日志
	 * @param userLogDTO
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#saveUserLog(com.alrivex.module.comp.user.dto.UserLogDTO)
	 */
	@Override
	public void saveUserLog(UserLogDTO userLogDTO) throws BusinessException {
		// A null DTO raises BusinessException. An empty logId inserts a new entry.
		userLogBO.saveUserLog(userLogDTO);
	}

	 /**
	 * 
	 * 删除用户日志
	 * @param userLogDTO
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#deleteUserLog(com.alrivex.module.comp.user.dto.UserLogDTO)
	 */
	@Override
	public void deleteUserLog(UserLogDTO userLogDTO) throws BusinessException {
		// An unknown logId raises BusinessException with the id in its message.
		userLogBO.deleteUserLog(userLogDTO);
	}

	/**
	 * 
	 * 日志记录类型：登录时调用，记录日志信息
	 * @param ip
	 * @param logRemark
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#logLogin(java.lang.String, java.lang.String)
	 */
	@Override
	public void logLogin(String ip            //登陆ip
						,String logRemark     //备注
						) throws BusinessException {
		// Writes a type "1" entry dated with the current day only.
		userLogBO.logLogin(ip, logRemark);
	}
	
	/**
	 * 
	 * 日志记录类型：登录时调用，记录日志信息,除了登陆ip还包括登录方式，是PC/APP/H5登陆
	 * @param ip
	 * @param logRemark
	 * @param loginMethod
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#logLogin(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void logLogin(String ip          //登录ip
						,String logRemark   //备注
						,String loginMethod //获得登录的方式，即PC/APP/H5 
						) throws BusinessException { 
		userLogBO.logLogin(ip, logRemark, loginMethod);
	}
	
	/**
	 * 
	 * 日志记录类型：登出时调用，记录日志信息,如登录IP
	 * @param ip
	 * @param logRemark
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#logLogout(java.lang.String, java.lang.String)
	 */
	@Override
	public void logLogout(String ip            //ip
						 ,String logRemark     //备注
						 ) throws BusinessException {
			// Writes a type "2" entry dated with the current day only.
			userLogBO.logLogout(ip, logRemark);                                                                               
	}

	/**
	 * 
	 * 日志记录类型：登出时调用，记录日志信息，如登录方式，即，PC/APP/H5
	 * @param ip
	 * @param logRemark
	 * @param LoginMethod      登陆方式     
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#logLogout(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void logLogout(String ip          //登出ip    
						, String logRemark   //备注   
						, String LoginMethod //获得登陆信息的登陆方式，即PC/APP/H5
						) throws BusinessException {
		userLogBO.logLogout(ip, logRemark, LoginMethod);
	}
	
	/**
	 * 
	 * 记录业务信息，如受理编号、受理名称、受理信息主表名称、受理信息主表主键，默认取第一个字段
	 * @param businessNO          //业务受理编号 
	 * @param businessName        //业务受理名称
	 * @param businessTable       //业务操作表名
	 * @param businessTableKey    //业务操作表主键，默认取第一个字段
	 * @param logRemark           //日志类型为3需要备注
	 * @throws BusinessException 
	 * @see com.alrivex.module.comp.user.bs.IUserLogBS#logBusiness(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void logBusiness(String businessNO               //业务受理编号 
							,String businessName            //业务受理名称
							,String businessTable           //业务操作表名
							,String businessTableKey        //业务操作表主键，默认取第一个字段
							,String logRemark               //日志类型为3需要备注
							) throws BusinessException {
		// Writes a type "3" entry. No IP is recorded for business entries.
		userLogBO.logBusiness(businessNO, businessName, businessTable, businessTableKey, logRemark);
		
	}	
		
}
