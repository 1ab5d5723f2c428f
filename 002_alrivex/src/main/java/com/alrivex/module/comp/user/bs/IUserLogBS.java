package com.alrivex.module.comp.user.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.user.dto.UserLogDTO;

import java.io.Serializable;

/**
 * Log types written by UserLogBO: "1" login, "2" logout, "3" business. Dates are stored as
 * yyyy-MM-dd. Loading a missing logId yields an empty DTO, not null. Saving with an empty or
 * unknown logId inserts a new row. Deleting an unknown logId throws BusinessException. Business
 * entries record no IP.
 */
public interface IUserLogBS extends Serializable{
	
	 /**
	  *  根据日志Id获取用户日志信息
	  * @param logId
	  * @return UserLogDTO
	  * @throws BusinessException
	  */
	 public UserLogDTO loadUserLogById(String logId)throws BusinessException;
	 
	 /**
	  * 保存用户日志
	  * @param userLogDTO
	  * @throws BusinessException
	  */
	 public void saveUserLog(UserLogDTO userLogDTO)throws BusinessException;
	 
	 /**
	  * 删除用户日志
	  * @param userLogDTO
	  * @throws BusinessException
	  */
	 public void deleteUserLog(UserLogDTO userLogDTO)throws BusinessException;
	 
	 /**
	  * 日志记录类型：登录时调用，记录日志信息
	  * @param ip
	  * @param logRemark
	  * @throws BusinessException
	  */
	 public void logLogin(String ip                  //登录ip
			 			 ,String logRemark      //日志备注
			 				)throws BusinessException;
	 
	 /**
	  * 
	  * 日志记录类型：登录时调用，记录日志信息,获取登录日志的登陆方式，即，PC,APP,H5
	  * @param ip
	  * @param logRemark
	  * @param loginMethod
	  * @throws BusinessException
	  */
	 public void logLogin(String ip                  //登录ip
				         ,String logRemark      //日志备注
				         ,String loginMethod    //获得登录方式即PC/APP              
		 				)throws BusinessException;
	 
	 /**
	  * 
	  * 日志记录类型：登出时调用，记录日志信息,如登录IP
	  * @param ip
	  * @param logRemark
	  * @throws BusinessException
	  */
	 public void logLogout(String ip                  //登录ip
				 			,String logRemark      //日志备注
				 				)throws BusinessException;
	 
	 /**
	  * 
	  * 日志记录类型：登出时调用，记录日志信息,获得登出日志的登出方法,PC/APP,H5
	  * @param ip
	  * @param logRemark
	  * @param LoginMethod
	  * @throws BusinessException
	  */
	 public void logLogout(String ip                   //登录ip
				 		   ,String logRemark       //日志备注
				 		   ,String LoginMethod     //获得登录日志的登录方式，即PC/APP
				 			)throws BusinessException;
	 
	 /**
	  * 记录业务信息，如受理编号、受理名称、受理信息主表名称、受理信息主表主键，默认取第一个字段
	  * @param businessNO         //业务受理编号 
	  * @param businessName       //业务受理名称
	  * @param businessTable      //业务操作表名
	  * @param businessTableKey   //业务操作表主键，默认取第一个字段
	  * @param logRemark          //日志类型为3需要备注
	  * @throws BusinessException
	  */
	 public void logBusiness(String businessNO //业务受理编号 
				 			, String businessName    //业务受理名称
				 			, String businessTable   //业务操作表名
				 			, String businessTableKey //业务操作表主键，默认取第一个字段
				 			, String logRemark) throws BusinessException;//日志类型为3需要备注
	

}
