/*
 * Serves a SOAP operation that takes one JSON text, looks up the business class for its businessNo
 * in ServiceConfig, builds it through its public no-argument constructor and runs either the
 * method named by "method" or its doBusiness. Around that call it may start and end a user
 * transaction. It stores a ServiceInfo in ServiceThreadLocal for the business code and clears it
 * afterwards. When the config asks, it writes a log record before and after the call. The reply is
 * the JSON text with businessId, error and errorMsg added.
 */
package com.alrivex.core.service.webservice;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.string.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.transaction.UserTransaction;

/**
 * @desc WebService服务内部调动统一入口类，接收JSON格式数据
 *
 */
@WebService(targetNamespace = "http://www.eframe.org/", name = "JsonService.WebService", serviceName = "JsonService.WebService")
public class JsonWebService {

	@WebMethod(operationName = "doBusiness", action = "http://www.eframe.org/doBusiness")
	@WebResult(targetNamespace = "http://www.eframe.org/", name = "doBusinessResult")
	public String doBusiness(@WebParam(name = "message", targetNamespace = "http://www.eframe.org/") String message) {
		String businessNo = null;

		String methodName = null;

		int timeOut = 0;
		UserTransaction xact = null;
		// Starts as a success reply so the catch block has an object to fill when parsing never
		// happens; after parsing it holds the request, and later the business result.
		JSONObject json = new JSONObject();
		String jsonStr = "";
		// One fresh id per call, put in the reply, the thread info and the log record so the three
		// can be matched.
		String businessId = StringHelper.getUUID();

		json.put("error", Constant.SUCC);
		json.put("errorMsg", "");

		boolean newTransactionFlag = false;
		boolean isLog = false;
		boolean isLogMsg = false;

		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();

		try {
			if (message == null || "".equals(message)) {
				throw (new BusinessException("服务调用错误，入参不可为空。"));
			}
			json = JSONObject.parseObject(message);

			businessNo = json.getString("businessNo");
			methodName = json.getString("method");
			if (businessNo == null || "".equals(businessNo)) {
				throw (new BusinessException("服务调用错误，businessNo入参不可为空。"));
			}

			String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
			String businessName = ServiceConfig.getConfigXML().getName(businessNo);
			// An empty timeout setting leaves timeOut at 0; a non-numeric one makes parseInt
			// throw, which ends in the error reply.
			String time = ServiceConfig.getConfigXML().getTimeOut(businessNo);
			if (StringHelper.isNotEmpty(time)) {
				timeOut = Integer.parseInt(time);
			}
			isLog = ServiceConfig.getConfigXML().isLog(businessNo);
			isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
			AJsonBusiness business = null;

			// Any failure here becomes a BusinessException, such as an unknown class, no public
			// no-argument constructor or a class that is not an AJsonBusiness; a BusinessException
			// thrown by the constructor itself is passed on unchanged.
			try {
				// 实例化业务类
				Class<?> c = Class.forName(businessClass);
				Class<?>[] pTypes = new Class[] { };
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object arg[] = new Object[] { };

				business = (AJsonBusiness) ctor.newInstance(arg);
			}
			catch (InvocationTargetException ex) {
				Throwable e = ex.getTargetException();
				if (e instanceof BusinessException) {
					BusinessException ee = (BusinessException) e;
					throw ee;
				} else {
					BusinessException ee = new BusinessException(e);
					throw ee;
				}
			}
			catch (Exception e) {
				BusinessException ee = new BusinessException(e);
				throw ee;
			}

			// A transaction is started only when getStatus returns 6; newTransactionFlag then
			// marks that this call owns it, so only then does this call commit or roll back. In
			// any other status the existing transaction is left to its owner.
			xact = SystemConfig.getConfigXML().getUserTransaction();
			int status = xact.getStatus();
			if (6 == status) {
				newTransactionFlag = true;
				xact.setTransactionTimeout(timeOut);
				xact.begin();
			}

			ServiceInfo serviceInfo = new ServiceInfo();
			serviceInfo.setBusinessId(businessId);
			serviceInfo.setBusinessNo(businessNo);
			serviceInfo.setBusinessName(businessName);
			serviceInfo.setMethod(methodName);
			serviceInfo.setMsgType("json");
			serviceInfo.setServiceType("webservice");

			// Set before the business code runs, since the finally block reads the target id and
			// name back from it.
			ServiceThreadLocal.setServiceInfo(serviceInfo);

			//########################日志服务##########################//
			logServiceCfgDTO.setBusinessId(businessId);
			logServiceCfgDTO.setBusinessNo(businessNo);
			logServiceCfgDTO.setBusinessName(businessName);
			logServiceCfgDTO.setMethod(methodName);
			logServiceCfgDTO.setMsgType("json");
			logServiceCfgDTO.setServiceType("webservice");
			if (isLogMsg) {
				logServiceCfgDTO.setRequestMsg(message);
			}
			logServiceCfgDTO.setRequestTime(new Date());

			// Logging failures are ignored so they cannot fail the call.
			if (isLog) {
				try {
					UserLogHelper.logService(logServiceCfgDTO);
				}
				catch (Exception e) {
				}
			}

			//########################执行业务##########################//
			if (methodName != null && !"".equals(methodName.trim())) {
				try {
					Class<?>[] ptypes = new Class[1];

					ptypes[0] = Class.forName("com.alibaba.fastjson.JSONObject");
					Method method = business.getClass().getMethod(methodName, ptypes);

					json = (JSONObject) method.invoke(business, json);
				}
				catch (InvocationTargetException ex) {
					Throwable e = ex.getTargetException();
					if (e instanceof BusinessException) {
						BusinessException ee = (BusinessException) e;
						throw ee;
					} else {
						BusinessException ee = new BusinessException(e);
						throw ee;
					}
				}
				catch (Exception e) {
					BusinessException ee = new BusinessException(e);
					throw ee;
				}
			} else {
				json = business.doBusiness(json);
			}

			// Commit comes before the success fields are set, so a failing commit lands in the
			// catch and yields an error reply.
			if (xact != null && newTransactionFlag) {
				xact.commit();
			}
			// A null result is replaced so the reply still carries the status fields.
			if (json == null) {
				json = new JSONObject();
			}
			json.put("businessId", businessId);
			json.put("error", Constant.SUCC);
			json.put("errorMsg", "");
			logServiceCfgDTO.setErrorFlag(Constant.SUCC);
			logServiceCfgDTO.setErrorMessage("");
		}
		catch (Throwable e) {
			// Rollback errors are dropped so the original failure stays the one reported.
			try {
				if (xact != null) {
					if (newTransactionFlag) {
						xact.rollback();
					}
				}
			}
			catch (Exception ee) {
			}
			// The error fields go into whatever json holds at this point, so a failure after
			// parsing returns the request's own fields as well.
			json.put("businessId", businessId);
			json.put("error", Constant.ERROR);
			json.put("errorMsg", e.getMessage());

			logServiceCfgDTO.setErrorFlag(Constant.ERROR);
			logServiceCfgDTO.setErrorMessage(e.getMessage());
		}
		finally {
			// Built once so the same text is both logged and returned.
			jsonStr = json.toString();
			//########################日志服务##########################//
			try {
				String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
				String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
				logServiceCfgDTO.setTargetId(targetId);
				logServiceCfgDTO.setTargetName(targetName);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared so the next request handled on this thread does not see this call's info.
			ServiceThreadLocal.setServiceInfo(null);
			//########################日志服务##########################//
			try {
				logServiceCfgDTO.setResponseTime(new Date());
				if (isLogMsg) {
					logServiceCfgDTO.setResponseMsg(jsonStr);
				}
				if (isLog) {
					UserLogHelper.logService(logServiceCfgDTO);
				}
			}
			catch (Exception e) {
			}
			return jsonStr;
		}
	}
}
