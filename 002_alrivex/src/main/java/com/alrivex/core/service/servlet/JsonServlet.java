/*
 * Handles one JSON service call per request. It parses the body and uses its businessNo to look up
 * the implementing class, timeout and logging flags in ServiceConfig. It then creates that class
 * reflectively and passes the parsed JSONObject to either doBusiness or the named method. The work
 * runs in a UserTransaction that this method begins, commits or rolls back only when no
 * transaction was already active. A ServiceInfo is published through ServiceThreadLocal during the
 * call and cleared afterwards, and a LogServiceCfgDTO gathers request and response data for up to
 * two UserLogHelper writes. The finally block always serializes the current json and sends it as
 * the reply.
 */
package com.alrivex.core.service.servlet;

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

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Json服务方式的Servlet，业务实现Json服务功能
 * 
 */
@WebServlet(name="JsonServlet",urlPatterns={"/JsonServlet"},loadOnStartup=1)
public class JsonServlet extends BaseServletSupport {
	/**
	 * 解析前台传递的请求信息，进行业务校验、事务开启、业务执行、返回结果封装
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param sJson String 入参
	 */
	@Override
	public void handleEvent(HttpServletRequest request, HttpServletResponse response, String sJson) {
		String businessNo = null;
		String methodName = null;
		String userId = null;
		String operateUserId = null;
		String operateUserName = null;
		
		// Zero is kept when no timeout is configured; under JTA a timeout of 0 restores the
		// transaction manager's default.
		int timeOut = 0;
		UserTransaction xact = null;
		// Starts empty so the error path and the finally block still have an object to serialize
		// if the body is empty or fails to parse.
		JSONObject json = new JSONObject();
		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
		boolean isLog = false;
		boolean isLogMsg = false;

		// Set only when this call began the transaction, so commit and rollback below never end a
		// transaction owned by an outer caller.
		boolean newTransactionFlag = false;
		String businessId = StringHelper.getUUID();
		try {
			try {
				if (sJson == null || "".equals(sJson))
					throw new BusinessException("\u670d\u52a1\u8c03\u7528\u9519\u8bef\uff0c\u5165\u53c2\u4e0d\u53ef\u4e3a\u7a7a\u3002");
				// From here json holds the request, so an error raised later is reported on top of
				// it: for a body {"businessNo":"A"} whose business code throws, the reply keeps
				// businessNo "A" and gains businessId, error and errorMsg.
				json = JSONObject.parseObject(sJson);

				businessNo = json.getString("businessNo");
				methodName = json.getString("method");
				userId = json.getString("userId");
				operateUserId = json.getString("operateUserId");
				operateUserName = json.getString("operateUserName");
				if (businessNo == null || "".equals(businessNo))
					throw new BusinessException("\u670d\u52a1\u8c03\u7528\u9519\u8bef\uff0cbusinessNo\u5165\u53c2\u4e0d\u53ef\u4e3a\u7a7a\u3002");
				String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
				String businessName = ServiceConfig.getConfigXML().getName(businessNo);
				String time = ServiceConfig.getConfigXML().getTimeOut(businessNo);
				if (StringHelper.isNotEmpty(time))
					timeOut = Integer.parseInt(time);
				isLog = ServiceConfig.getConfigXML().isLog(businessNo);
				isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
				
				AJsonBusiness business = null;
				try {
					// The configured class must have a public no-argument constructor and be an
					// AJsonBusiness; otherwise the lookup, constructor or cast fails and the error
					// is wrapped in a BusinessException.
					Class<?> c = Class.forName(businessClass);

					Class<?>[] pTypes = new Class[] {};
					Constructor<?> ctor = c.getConstructor(pTypes);

					Object[] arg = new Object[] {};
					business = (AJsonBusiness) ctor.newInstance(arg);

				} catch (InvocationTargetException ex) {
					
					Throwable e = ex.getTargetException();
					if (e instanceof BusinessException)
						throw (BusinessException) e;
					throw new BusinessException(e);
				} catch (Exception e) {
					throw new BusinessException(e);
				}
				
				xact = SystemConfig.getConfigXML().getUserTransaction();
				int status = xact.getStatus();

				if (Status.STATUS_NO_TRANSACTION == status) {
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
				serviceInfo.setServiceType("http");
				
				// Stored before the business call so business code can read the request context
				// and record target details, which the finally block copies into the log.
				ServiceThreadLocal.setServiceInfo(serviceInfo);

				logServiceCfgDTO.setBusinessId(businessId);
				logServiceCfgDTO.setBusinessNo(businessNo);
				logServiceCfgDTO.setBusinessName(businessName);
				logServiceCfgDTO.setMethod(methodName);
				logServiceCfgDTO.setMsgType("json");
				logServiceCfgDTO.setServiceType("http");
				logServiceCfgDTO.setUserId(userId);
				logServiceCfgDTO.setOperateUserId(operateUserId);
				logServiceCfgDTO.setOperateUserName(operateUserName);
				if (isLogMsg) {
					logServiceCfgDTO.setRequestMsg(sJson);
				}
				logServiceCfgDTO.setRequestTime(new Date());
				// First log write records the request before execution; a logging failure is
				// ignored so it cannot stop the call.
				if (isLog) {
					try {
						UserLogHelper.logService(logServiceCfgDTO);
					} catch (Exception e) {
						
					}
				}
				
				if(methodName==null||"".equals(methodName.trim())){
					json = business.doBusiness(json);
				}else{

					try {

						Class<?>[] ptypes = new Class[1];

						ptypes[0] = Class.forName("com.alibaba.fastjson.JSONObject");
						// getMethod finds only public methods, inherited ones included, that take
						// exactly one JSONObject. The result is cast to JSONObject, so a different
						// return type fails and is wrapped below.
						Method method = business.getClass().getMethod(methodName, ptypes);

						Object[] arg1 = new Object[1];

						arg1[0] = json;

						json = (JSONObject) method.invoke(business, arg1);
					} 
					catch (InvocationTargetException ex) {
						Throwable e = ex.getTargetException();
						if (e instanceof BusinessException)
							throw (BusinessException) e;
						throw new BusinessException(e);
					}
					catch (Exception e) {
						throw new BusinessException(e);
					}
				}
				// 服务方法执行完成进行事务提交
				if (xact != null) {
					// A joined transaction is left for its owner to commit.
					if (newTransactionFlag) {
						xact.commit();
					}
				}
				// 给返回串的处理状态标记为成功
				if (json == null)
					json = new JSONObject();
				// These status keys overwrite any keys of the same name that the business method
				// put in its result.
				json.put("businessId", businessId);
				json.put("error", Constant.SUCC);
				json.put("errorMsg", "");
				logServiceCfgDTO.setErrorFlag(Constant.SUCC);
				logServiceCfgDTO.setErrorMessage("");

			} catch (Throwable e) {
				// Catching Throwable turns errors as well as exceptions into an error reply
				// instead of letting them escape before the response is sent.
				e.printStackTrace();
				if(xact != null){
					try {
						if(newTransactionFlag){
							// Rollback failures are swallowed so the caller sees the original
							// error.
							xact.rollback();
						}
					} catch (Exception e1) {
						
					}
				}
				json.put("businessId", businessId);
				json.put("error", Constant.ERROR);
				logServiceCfgDTO.setErrorFlag(Constant.ERROR);
				logServiceCfgDTO.setErrorMessage(e.getMessage());
				// A null message is sent as an empty errorMsg, while the log receives the raw
				// null.
				String msg = e.getMessage();
				if (msg == null) 
					msg = "";
				json.put("errorMsg", msg);
			}

		} finally {
			// Serialized once, so the logged response text and the sent reply are identical.
			String jsonStr = json.toString();
			try {
				// 记录目标系统信息
				String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
				String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
				logServiceCfgDTO.setTargetId(targetId);
				logServiceCfgDTO.setTargetName(targetName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// 记录服务请求与响应信息
				logServiceCfgDTO.setResponseTime(new Date());
				if (isLogMsg) {
					logServiceCfgDTO.setResponseMsg(jsonStr);
				}
				if (isLog) {
					UserLogHelper.logService(logServiceCfgDTO);
				}
			} catch (Exception e) {
			}

			try {
				// 发送请求响应信息给前台
				sendResponseString(response, jsonStr);
			} catch (Exception e1) {
				//如果出现异常，不可丢出异常了，会导致后面的代码无法执行
				System.out.println("Service.Service finally\u4e2d ,\u51fa\u73b0\u5f02\u5e38\uff1a");
				e1.printStackTrace();
			}
			// Cleared after every request so a pooled thread does not carry this request's context
			// into the next one.
			ServiceThreadLocal.setServiceInfo(null);
		}

	}
}
