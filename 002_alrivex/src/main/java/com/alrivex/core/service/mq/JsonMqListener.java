/*
 * Handles one JMS text message that carries a JSON request. It reads the businessNo and optional
 * method fields, looks up the implementing class and the logging flags in ServiceConfig, and
 * builds that class with its no-argument constructor. It then runs doBusiness or the named method
 * on the parsed object inside a JTA transaction from SystemConfig, which it begins only when none
 * is active. A ServiceInfo record sits in ServiceThreadLocal during the call. One LogServiceCfgDTO
 * is filled in step by step and logged once before the business runs and once in finally, when
 * logging is on.
 */
package com.alrivex.core.service.mq;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.string.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * @ClassName: JsonMqListener 
 * @Description: Json消息的监听处理类。
 */
public class JsonMqListener implements MessageListener{

	/**
	 * 对消息队列中的消息做出相应的处理
	 * 
	 * @param message	消息
	 */
	public void onMessage(Message message) {
		TextMessage textMessage = (TextMessage) message;
		String sJson = null;
		//得获取消息的内容
		try {
			sJson = textMessage.getText();
		}
		catch (JMSException e) {
			//异常处理为直接打印信息
			e.printStackTrace();
			// A failed read ends handling here, so no transaction, ServiceInfo or log entry is
			// created for the message.
			return;
		}
		String businessNo = null;// 交易编号
		String methodName = null;// 方法名
		int timeOut = 0;// 超时时间
		UserTransaction xact = null;
		// Starts empty so the catch block can add error fields even if parsing never ran; after
		// parsing it holds the request, and later the business result.
		JSONObject json = new JSONObject();// 返回结果
		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();// 初始化
		// Both flags stay false until the config lookups succeed, so an early failure such as a
		// missing businessNo writes no log.
		boolean isLog = false;
		boolean isLogMsg = false;
		boolean newTransactionFlag = false;
		// 获取流水号
		String businessId = StringHelper.getUUID();
		
		// 业务入参检查
		try {
			// Each check throws BusinessException, which the Throwable catch turns into an error
			// result; for example, a request without businessNo ends as the parsed request plus
			// businessId, error set to Constant.ERROR and the check's text in errorMsg.
			if (null == sJson || "".equals(sJson)) {
				throw new BusinessException("服务调用错误，入参不可为空。");
			}
			json = JSONObject.parseObject(sJson);
			businessNo = json.getString("businessNo");
			methodName = json.getString("method");
			if (null == businessNo || "".equals(businessNo)) {
				throw new BusinessException("服务调用错误，businessNo入参不可为空。");
			}
			// 获取业务实例类定义
			String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
			String businessName = ServiceConfig.getConfigXML().getName(businessNo);
			isLog = ServiceConfig.getConfigXML().isLog(businessNo);
			isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
			
			// 获取业务实例
			AJsonBusiness business = null;
			try {
				Class<?> c = Class.forName(businessClass);
				Class<?>[] pTypes = {};
				// A BusinessException thrown by the constructor passes through unchanged; any
				// other failure is wrapped in one.
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object[] arg = {};
				business = (AJsonBusiness) ctor.newInstance(arg);
			}
			catch (InvocationTargetException ex) {
				Throwable e = ex.getTargetException();
				if (e instanceof BusinessException) {
					throw (BusinessException) e;
				}
				throw new BusinessException(e);
			}
			catch (Exception e) {
				throw new BusinessException(e);
			}
			// 开启事务
			xact = SystemConfig.getConfigXML().getUserTransaction();
			{// 设置Transaction策略
				int status = xact.getStatus();
				// newTransactionFlag records that this call owns the transaction, which later
				// picks commit or rollback; under JTA a timeout of zero restores the default.
				if (Status.STATUS_NO_TRANSACTION == status){
					newTransactionFlag = true;
					xact.setTransactionTimeout(timeOut);
					xact.begin();
				}
			}
			// 设置ThreadLocal
			{
				ServiceInfo serviceInfo = new ServiceInfo();
				serviceInfo.setBusinessId(businessId);
				serviceInfo.setBusinessNo(businessNo);
				serviceInfo.setBusinessName(businessName);
				serviceInfo.setMethod(methodName);
				serviceInfo.setMsgType("json");
				serviceInfo.setServiceType("http");
				// Set before the business runs so code on this thread can read the call's identity
				// and supply the target id and name that finally copies into the log.
				ServiceThreadLocal.setServiceInfo(serviceInfo);
			}
			// Request 日志
			{
				logServiceCfgDTO.setBusinessId(businessId);
				logServiceCfgDTO.setBusinessNo(businessNo);
				logServiceCfgDTO.setBusinessName(businessName);
				logServiceCfgDTO.setMethod(methodName);
				logServiceCfgDTO.setMsgType("json");
				logServiceCfgDTO.setServiceType("http");
				if (isLogMsg) {
					logServiceCfgDTO.setRequestMsg(sJson);
				}
				logServiceCfgDTO.setRequestTime(new Date());
				if (isLog) {
					try {
						UserLogHelper.logService(logServiceCfgDTO);//记录日志
					}
					catch (Exception e) {}
				}
			}
			// 开始业务
			if (null == methodName || "".equals(methodName.trim())) {
				json = business.doBusiness(json);
			} else {
				try {
					Class<?>[] ptypes = new Class[1];
					ptypes[0] = Class.forName("com.alibaba.fastjson.JSONObject");
					Method method = business.getClass().getMethod(methodName, ptypes);
					json = (JSONObject) method.invoke(business, json);
				} catch (InvocationTargetException ex) {
					Throwable e = ex.getTargetException();
					if (e instanceof BusinessException) {
						throw (BusinessException) e;
					}
					throw new BusinessException(e);
				} catch (Exception e) {
					throw new BusinessException(e);
				}
			}
			// 提交事务
			if (null != xact && newTransactionFlag) {
				xact.commit();
			}
			// 报文返回
			if (null == json) {
				json = new JSONObject();
			}
			json.put("businessId", businessId);
			json.put("error", Constant.SUCC);
			json.put("errorMsg", "");
			// 日志记录
			logServiceCfgDTO.setErrorFlag(Constant.SUCC);
			logServiceCfgDTO.setErrorMessage("");
		}
		catch (Throwable e) {
			e.printStackTrace();
			// 异常回滚
			if (null != xact) {
				try {
					if (newTransactionFlag) {
						xact.rollback();
					} else {
						// A transaction owned by an outer caller is only marked rollback-only, so
						// that caller cannot commit the work.
						xact.setRollbackOnly();
					}
				}
				catch (Exception e1) {}
			}
			// 报文返回
			json.put("businessId", businessId);
			json.put("error", Constant.ERROR);
			// 日志记录
			logServiceCfgDTO.setErrorFlag(Constant.ERROR);
			// The log receives the raw message, which may be null, while errorMsg receives an
			// empty string in that case.
			logServiceCfgDTO.setErrorMessage(e.getMessage());
			String msg = e.getMessage();
			if (null == msg) {
				msg = "";
			}
			json.put("errorMsg", msg);
		}
		finally {
			// Response 日志
			String jsonStr = json.toString();
			try {
				String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
				String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
				logServiceCfgDTO.setTargetId(targetId);
				logServiceCfgDTO.setTargetName(targetName);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			{
				try {
					logServiceCfgDTO.setResponseTime(new Date());
					if (isLogMsg) {
						logServiceCfgDTO.setResponseMsg(jsonStr);
					}
					if (isLog) {
						UserLogHelper.logService(logServiceCfgDTO);
					}
				}
				catch (Exception e) {}
			}
			ServiceThreadLocal.setServiceInfo(null);
		}
	}
}
