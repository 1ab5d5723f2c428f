/*
 * Records user activity logs through static calls. Business, login and logout records go to the
 * Spring bean named UserLogBS. Service, menu and query records become JSON, are tagged with type,
 * logType and the configured programNo, and are sent as a string to the MQ destination
 * log_service_sender. Service records add business and target fields from the thread's ServiceInfo
 * when one is present. Menu and query records need the thread's LoginInfo, and without it nothing
 * is sent. No method lets an Exception reach its caller: the bean-based ones print the stack
 * trace, and the JSON ones drop it silently.
 */
package com.alrivex.util.log;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.module.comp.log.logmenu.dto.LogMenuDTO;
import com.alrivex.module.comp.log.logquery.dto.LogQueryDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.log.logservice.dto.LogServiceListDTO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.user.bs.IUserLogBS;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.mq.MQHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自动日志工具类。
 */
public class UserLogHelper {
	
	/**
	 * 记录业务日志
	 * 
	 * @param businessNO 业务编号
	 * @param businessName 业务名称
	 * @param businessTable 业务表名
	 * @param businessTableKey 业务表主键信息
	 * @param logRemark 日志备注信息
	 * @throws BusinessException 异常
	 */
	public static void logBusiness(String businessNO, String businessName, String businessTable, String businessTableKey, String logRemark) throws BusinessException {
		try {
			// The bean is looked up on every call, so these helpers work only once a Spring
			// context holding UserLogBS is available. Before that the lookup fails and the failure
			// is only printed.
			IUserLogBS userLogBS = (IUserLogBS) SpringHelper.getBean("UserLogBS");
			userLogBS.logBusiness(businessNO, businessName, businessTable, businessTableKey, logRemark);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录系统登录日志
	 * 
	 * @param ip 登录IP
	 * @param logRemark 日志备注信息
	 */
	public static void logLogin(String ip, String logRemark) {
		try {
			IUserLogBS userLogBS = (IUserLogBS) SpringHelper.getBean("UserLogBS");
			userLogBS.logLogin(ip, logRemark);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录系统登录日志
	 * 
	 * @param ip 登录IP
	 * @param logRemark 日志备注信息
	 * @param loginType 登录方式
	 */
	public static void logLogin(String ip, String logRemark, String loginType) {
		try {
			IUserLogBS userLogBS = (IUserLogBS) SpringHelper.getBean("UserLogBS");
			// The two-argument overload passes no login type; this one forwards loginType to the
			// bean's matching overload.
			userLogBS.logLogin(ip, logRemark, loginType);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录系统登出日志
	 * 
	 * @param ip 登录IP
	 * @param logRemark 日志备注信息
	 */
	public static void logLogout(String ip, String logRemark) {
		try {
			IUserLogBS userLogBS = (IUserLogBS) SpringHelper.getBean("UserLogBS");
			userLogBS.logLogout(ip, logRemark);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录系统登出日志
	 * 
	 * @param ip 登录IP
	 * @param logRemark 日志备注信息
	 * @param LoginMethod 登出方式
	 */
	public static void logLogout(String ip, String logRemark, String LoginMethod) {
		try {
			IUserLogBS userLogBS = (IUserLogBS) SpringHelper.getBean("UserLogBS");
			userLogBS.logLogout(ip, logRemark, LoginMethod);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录服务日志
	 * @param logServiceCfgDTO 日志数据传输对象
	 * @throws BusinessException 异常 
	 */
	public static void logService(LogServiceCfgDTO logServiceCfgDTO) throws BusinessException {
		try {
			// May be null outside a service call; then businessId, targetId and targetName are
			// left out of the message.
			ServiceInfo serviceInfo = ServiceThreadLocal.getServiceInfo();
			JSONObject json = JSONHelper.toJSONObject(logServiceCfgDTO);
			
			// 设置服务日志的参数信息
			json.put("type", "ServiceLog");
			json.put("logType", "cfg");
			// programNo is read from the system config on each call, so every message carries the
			// running program's number.
			json.put("programNo", SystemConfig.getConfigXML().getProgramNo());
			
			if(serviceInfo != null) {
				json.put("businessId", serviceInfo.getBusinessId());
				json.put("targetId", serviceInfo.getTargetId());
				json.put("targetName", serviceInfo.getTargetName());
			}
			
			String jsonStr = json.toJSONString();
			// Any failure while building or sending the message is swallowed by the empty catch,
			// so the caller gets no signal.
			MQHelper.sendMessage("log_service_sender", jsonStr);
			
		}catch(Exception ex) {}
	}
	
	/**
	 * 记录服务日志（列表处理）
	 * @param logServiceListDTO 日志数据传输对象
	 * @throws BusinessException 异常 
	 */
	public static void logService(LogServiceListDTO logServiceListDTO) throws BusinessException {
		try {
			ServiceInfo serviceInfo = ServiceThreadLocal.getServiceInfo();
			JSONObject json = JSONHelper.toJSONObject(logServiceListDTO);
			
			// 设置服务日志的参数信息
			json.put("type", "ServiceLog");
			// 'list' separates this record from the single-configuration one sent by the other
			// overload, which uses 'cfg'.
			json.put("logType", "list");
			json.put("programNo", SystemConfig.getConfigXML().getProgramNo());
			
			if(serviceInfo != null) {
				json.put("businessId", serviceInfo.getBusinessId());
				String targetId = logServiceListDTO.getTargetId();
				// The thread's target is used only when the DTO has no targetId of its own. For
				// example, an empty DTO targetId with a service target T1 gives targetId T1.
				if(StringHelper.isEmpty(targetId)) {
					json.put("targetId", serviceInfo.getTargetId());
					json.put("targetName", serviceInfo.getTargetName());
				}				
			}
			
			String jsonStr = json.toJSONString();
			MQHelper.sendMessage("log_service_sender", jsonStr);
			
		}catch(Exception ex) {}
	}
	
	/**
	 * 记录菜单日志
	 * @param logMenuDTO 日志数据传输对象
	 * @throws BusinessException 异常 
	 */
	public static void logMenu(LogMenuDTO logMenuDTO) throws BusinessException {
		try {
			// Menu logging is switched by its config flag; with the flag off or a null DTO,
			// nothing is built or sent.
			if(!SystemConfig.getConfigXML().getLogMenuFlag()) return;
			if(logMenuDTO == null) return;
			
			LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
			JSONObject json = JSONHelper.toJSONObject(logMenuDTO);
			
			// 设置菜单日志的参数信息
			json.put("type", "MenuLog");
			json.put("logType", "cfg");
			json.put("programNo", SystemConfig.getConfigXML().getProgramNo());
			// With no LoginInfo on this thread this line throws, and the catch drops it, so no
			// menu log is sent.
			json.put("operatorNo", loginInfo.getLoginUserId());
			json.put("operatorName", loginInfo.getLoginUserName());
			
			if(StringHelper.isEmpty(logMenuDTO.getMenuNo()) || StringHelper.isEmpty(logMenuDTO.getMenuName())) {
				// The method's own catch takes this exception, so an entry that lacks a menu
				// number or name is discarded rather than reported.
				throw new BusinessException("记录菜单日志中，菜单编号和菜单名称，不能为空");
			}
			
			// One Date feeds both fields so the date and the time agree. Each field is filled only
			// when the DTO left it null, using the patterns yyyy-MM-dd and yyyy-MM-dd HH:mm:ss.
			Date now = new Date();
			if(logMenuDTO.getOperateDate() == null) {
				DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
				json.put("operateDate", dateFormat.format(now));
			}
			if(logMenuDTO.getOperateTime() == null) {
				DateFormat timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				json.put("operateTime", timeFormat.format(now));
			}
			
			String jsonStr = json.toJSONString();
			MQHelper.sendMessage("log_service_sender", jsonStr);
		}catch(Exception ex) {}
	}
	

	/**
	 * 记录查询日志
	 * @param logQueryDTO 日志数据传输对象
	 * @throws BusinessException 异常 
	 */
	public static void logQuery(LogQueryDTO logQueryDTO) throws BusinessException {
		try {
			// Gated by the SQL log flag, not the menu flag.
			if(!SystemConfig.getConfigXML().getLogSqlFlag()) return;
			if(logQueryDTO == null) return;
			
			LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
			JSONObject json = JSONHelper.toJSONObject(logQueryDTO);
			
			// 设置查询日志的参数信息
			json.put("type", "QueryLog");
			json.put("logType", "cfg");
			json.put("programNo", SystemConfig.getConfigXML().getProgramNo());
			json.put("operatorNo", loginInfo.getLoginUserId());
			json.put("operatorName", loginInfo.getLoginUserName());
			
			// This check runs after the JSON is built, so an empty querySql still costs the
			// conversion but sends nothing.
			if(StringHelper.isEmpty(logQueryDTO.getQuerySql()) ) {
				// 查询语句为空时不记录
				return;
			}
			
			if(StringHelper.isEmpty(logQueryDTO.getQueryType())){
				// The default goes into both the DTO and the JSON, because the JSON was built from
				// the DTO before this point.
				logQueryDTO.setQueryType("未知");
				json.put("queryType", "未知");
			}
			
			Date now = new Date();
			if(logQueryDTO.getOperateDate() == null) {
				DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
				json.put("operateDate", dateFormat.format(now));
			}
			if(logQueryDTO.getOperateTime() == null) {
				DateFormat timeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				json.put("operateTime", timeFormat.format(now));
			}
			
			String jsonStr = json.toJSONString();
			MQHelper.sendMessage("log_service_sender", jsonStr);
		}catch(Exception ex) {}
	}

}
