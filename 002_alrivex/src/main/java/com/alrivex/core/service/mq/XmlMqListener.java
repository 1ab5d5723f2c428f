/*
 * Handles one JMS text message that carries an XML request. The text is parsed into a BusinessXML,
 * and its businessNo and optional method select, through ServiceConfig, the class to build and the
 * logging flags. Results are not returned: the business method writes them into that same
 * BusinessXML, and this listener adds only the businessId or, on failure, the error. The
 * transaction is begun only when none is active and is committed or rolled back only by the call
 * that began it. A ServiceInfo record sits in ServiceThreadLocal during the call, and one
 * LogServiceCfgDTO is logged before the business runs and again in finally.
 */
package com.alrivex.core.service.mq;

import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.core.service.webservice.AXmlBusiness;
import com.alrivex.core.xml.businessxml.BusinessXML;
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
 * @ClassName: XmlMqListener 
 * @Description: XML消息的监听处理类。
 */
public class XmlMqListener implements MessageListener {

	/**
	 * 对消息队列中的消息做出相应的处理
	 * 
	 * @param message	消息
	 */
	public void onMessage(Message message) {
		TextMessage textMessage = (TextMessage) message;
		String sXml = null;
		//得获取消息的内容
		try {
			sXml = textMessage.getText();
		} catch (JMSException e) {
			//异常处理为直接打印信息
			e.printStackTrace();
			// A failed read ends handling here, with no transaction, ServiceInfo or log entry.
			return;
		}
		
		String businessNo = null;// 交易编号
		String methodName = null;// 方法名
		int timeOut = 0;// 超时时间
		UserTransaction xact = null;
		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();// 初始化
		boolean isLog = false;
		// Both flags stay false until the config lookups succeed, so a missing businessNo writes
		// no log.
		boolean isLogMsg = false;
		boolean newTransactionFlag = false;
		// 获取流水号
		String businessId = StringHelper.getUUID();
		
		// 业务入参检查
		BusinessXML businessXML = null;
		// Every failure below, including a failed commit, is caught as Throwable and recorded as
		// an error response.
		try {
			if (null == sXml || "".equals(sXml)) {
				throw new BusinessException("服务调用错误，入参不可为空。");
			}
			businessXML = new BusinessXML(sXml);
			businessNo = businessXML.getBusinessNo();
			methodName = businessXML.getMethod();
			if (null == businessNo || "".equals(businessNo)) {
				throw new BusinessException("服务调用错误，businessNo入参不可为空。");
			}
			// 获取业务实例类定义
			String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
			String businessName = ServiceConfig.getConfigXML().getName(businessNo);
			isLog = ServiceConfig.getConfigXML().isLog(businessNo);
			isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
				
			// 获取业务实例
			AXmlBusiness business = null;
			try {
				Class<?> c = Class.forName(businessClass);
				Class<?>[] pTypes = {};
				// Needs a public no-argument constructor; a BusinessException it throws is
				// rethrown as is, and any other failure is wrapped.
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object[] arg = {};
				business = (AXmlBusiness) ctor.newInstance(arg);
			} catch (InvocationTargetException ex) {
				Throwable e = ex.getTargetException();
				if (e instanceof BusinessException) {
					throw (BusinessException) e;
				}
				throw new BusinessException(e);
			} catch (Exception e) {
				throw new BusinessException(e);
			}
			// 开启事务
			xact = SystemConfig.getConfigXML().getUserTransaction();
			{// 设置Transaction策略
				int status = xact.getStatus();
				if (Status.STATUS_NO_TRANSACTION == status){
					// Marks that this call began the transaction, so only this call commits or
					// rolls it back; a zero timeout restores the JTA default.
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
				serviceInfo.setMsgType("xml");
				serviceInfo.setServiceType("http");
				// Set before the business runs so code on this thread can read the call's identity
				// and set the target fields that finally copies into the log.
				ServiceThreadLocal.setServiceInfo(serviceInfo);
			}
			// Request 日志
			{
				logServiceCfgDTO.setBusinessId(businessId);
				logServiceCfgDTO.setBusinessNo(businessNo);
				logServiceCfgDTO.setBusinessName(businessName);
				logServiceCfgDTO.setMethod(methodName);
				logServiceCfgDTO.setMsgType("xml");
				logServiceCfgDTO.setServiceType("http");
				if (isLogMsg) {
					logServiceCfgDTO.setRequestMsg(sXml);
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
				// A null or blank method runs doBusiness; otherwise a public method of that name
				// taking one BusinessXML is called, and any return value is ignored because
				// results are written into businessXML.
				business.doBusiness(businessXML);				
			} else {
				try {
					Class<?>[] ptypes = new Class[1];
					ptypes[0] = Class.forName("com.alrivex.core.xml.businessxml.BusinessXML");
					Method method = business.getClass().getMethod(methodName, ptypes);
					method.invoke(business, businessXML);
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
			businessXML.setBusinessId(businessId);
			// 日志记录
			logServiceCfgDTO.setErrorFlag(Constant.SUCC);
			logServiceCfgDTO.setErrorMessage("");
		} catch (Throwable e) {
			e.printStackTrace();
			// 异常回滚
			if (null != xact) {
				try {
					if (newTransactionFlag) {
						xact.rollback();
					} else {
						// Marking rollback-only stops the outer owner of the transaction from
						// committing this work.
						xact.setRollbackOnly();
					}
				} catch (Exception e1) {}
			}
			// 报文返回
			if (businessXML == null) {
				// When the text was empty or could not be parsed there is no request object, so a
				// fresh one is made to carry the error.
				try {
					businessXML = new BusinessXML();
				} catch (BusinessException e1) {
					e1.printStackTrace();
				}
			}
			try {
				businessXML.setBusinessId(businessId);
				// The Throwable itself is passed on, so BusinessXML decides how the error appears
				// in the response.
				businessXML.setError(e);
			} catch (BusinessException e1) {
				e1.printStackTrace();
			}
			// 日志记录
			logServiceCfgDTO.setErrorFlag(Constant.ERROR);
			logServiceCfgDTO.setErrorMessage(e.getMessage());
		} finally {
			// Response 日志
			String xml = businessXML.toString();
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
						logServiceCfgDTO.setResponseMsg(xml);
					}
					if (isLog) {
						UserLogHelper.logService(logServiceCfgDTO);
					}				
				} catch (Exception e) {}
			}
			// Cleared on every path so later work on this thread does not see this call's
			// ServiceInfo.
			ServiceThreadLocal.setServiceInfo(null);
		}
	}
}
