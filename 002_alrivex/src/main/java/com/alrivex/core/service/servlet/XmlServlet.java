/*
 * Handles one XML service call per request. The body is parsed into a BusinessXML whose businessNo
 * selects the implementing class, timeout and logging flags from ServiceConfig. Its method name
 * selects either doBusiness or a named public method taking that BusinessXML. Business methods
 * return nothing used here: they write results into the same BusinessXML, and its string form
 * becomes the reply. A transaction is begun and ended here only when none is active, a ServiceInfo
 * is exposed through ServiceThreadLocal during the call, and a LogServiceCfgDTO gathers request
 * and response data for logging.
 */
package com.alrivex.core.service.servlet;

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

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Xml服务方式的Servlet，业务实现Xml服务功能
 * 
 */
@WebServlet(name="XmlServlet",urlPatterns={"/XmlServlet"},loadOnStartup=1)
public class XmlServlet extends BaseServletSupport {
	/**
	 * 解析前台传递的请求信息，进行业务校验、事务开启、业务执行、返回结果封装
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param sXml String 入参
	 */
	@Override
	public void handleEvent(HttpServletRequest request, HttpServletResponse response, String sXml) {
		String businessNo = null;
		String methodName = null;
		int timeOut = 0;
		UserTransaction xact = null;
		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
		boolean isLog = false;
		boolean isLogMsg = false;
		// Set only when this call began the transaction, so a transaction owned by an outer caller
		// is never committed or rolled back here.
		boolean newTransactionFlag = false;
		String businessId = StringHelper.getUUID();
		// Stays null if the body is empty or parsing fails; the error path then builds an empty
		// BusinessXML so a reply can still be produced.
		BusinessXML businessXML = null;
		try {
			try {

				if (sXml == null || "".equals(sXml))
					throw new BusinessException("\u670d\u52a1\u8c03\u7528\u9519\u8bef\uff0c\u5165\u53c2\u4e0d\u53ef\u4e3a\u7a7a\u3002");
				businessXML = new BusinessXML(sXml);

				businessNo = businessXML.getBusinessNo();
				methodName = businessXML.getMethod();
				if (businessNo == null || "".equals(businessNo))
					throw new BusinessException("\u670d\u52a1\u8c03\u7528\u9519\u8bef\uff0cbusinessNo\u5165\u53c2\u4e0d\u53ef\u4e3a\u7a7a\u3002");
				String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
				String businessName = ServiceConfig.getConfigXML().getName(businessNo);
				String time = ServiceConfig.getConfigXML().getTimeOut(businessNo);
				if (StringHelper.isNotEmpty(time))
					timeOut = Integer.parseInt(time);
				isLog = ServiceConfig.getConfigXML().isLog(businessNo);
				isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
				
				AXmlBusiness business = null;
				try {
					// The configured class needs a public no-argument constructor and must be an
					// AXmlBusiness; any failure is wrapped in a BusinessException.
					Class<?> c = Class.forName(businessClass);

					Class<?>[] pTypes = new Class[] {};
					Constructor<?> ctor = c.getConstructor(pTypes);

					Object[] arg = new Object[] {};
					business = (AXmlBusiness) ctor.newInstance(arg);

				} catch (InvocationTargetException ex) {
					

					// Unwraps exceptions thrown by the constructor itself so a BusinessException
					// raised there keeps its own message.
					Throwable e = ex.getTargetException();
					if (e instanceof BusinessException)
						throw (BusinessException) e;
					throw new BusinessException(e);
				} catch (Exception e) {
					throw new BusinessException(e);
				}
				
				xact = SystemConfig.getConfigXML().getUserTransaction();
				int status = xact.getStatus();

				// 判断当前服务是否在事务中
				if (Status.STATUS_NO_TRANSACTION == status) {
					// 若当前服务不在事务中，需将标记置 true，并设置超时时间后开启一个新的事务
					newTransactionFlag = true;
					// A timeout of 0, the value when none is configured, restores the transaction
					// manager's default under JTA.
					xact.setTransactionTimeout(timeOut);
					xact.begin();
				}

				ServiceInfo serviceInfo = new ServiceInfo();
				serviceInfo.setBusinessId(businessId);
				serviceInfo.setBusinessNo(businessNo);
				serviceInfo.setBusinessName(businessName);
				serviceInfo.setMethod(methodName);
				serviceInfo.setMsgType("xml");
				serviceInfo.setServiceType("http");
				
				// Stored before the business call so business code can read the context and set
				// target details that the finally block logs.
				ServiceThreadLocal.setServiceInfo(serviceInfo);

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
						UserLogHelper.logService(logServiceCfgDTO);
					} catch (Exception e) {
						
					}
				}
				
				if(methodName==null||"".equals(methodName.trim())){
					// Any return value is ignored; the reply is built from businessXML itself, so
					// the business code must write its output into it.
					business.doBusiness(businessXML);
				}else{

					try {

						Class<?>[] ptypes = new Class[1];

						ptypes[0] = Class.forName("com.alrivex.core.xml.businessxml.BusinessXML");

						// getMethod matches only public methods with exactly one BusinessXML
						// parameter; the invoked method's return value is discarded.
						Method method = business.getClass().getMethod(methodName, ptypes);

						Object[] arg1 = new Object[1];

						arg1[0] = businessXML;

						 method.invoke(business, arg1);

					} catch (InvocationTargetException ex) {
						Throwable e = ex.getTargetException();
						if (e instanceof BusinessException)
							throw (BusinessException) e;
						throw new BusinessException(e);
					} catch (Exception e) {
						throw new BusinessException(e);
					}
				}
				// 服务方法执行完成进行事务提交
				if (xact != null) {
					// 若当前服务是新建的事务，需在服务方法处理完毕后对事务进行提交
					if (newTransactionFlag) {
						xact.commit();
					}

				}
				// 给返回串的处理状态标记为成功
				businessXML.setBusinessId(businessId);
				// On success only businessId is added to the reply; no success status is written,
				// unlike the error path, which calls setError.
				logServiceCfgDTO.setErrorFlag(Constant.SUCC);
				logServiceCfgDTO.setErrorMessage("");
				
				
			} catch (Throwable e) {
				// Catching Throwable means errors as well as exceptions end in an error reply
				// rather than escaping before the response is sent.
				e.printStackTrace();
				// 若在服务方法处理的过程中出现异常，需将事务回滚
				if (xact != null) {
					try {						
						// A failing rollback is swallowed so the original error is the one
						// reported.
						if(newTransactionFlag)
							xact.rollback();
					} catch (Exception e1) {
					}
				}
				// 给返回串的处理状态标记为失败
				if (businessXML == null) {
					try {
						businessXML = new BusinessXML();
					} catch (BusinessException e1) {
						e1.printStackTrace();
					}
				}
				try {
					businessXML.setBusinessId(businessId);
					// setError records the failure on the reply; if either step fails, the problem
					// is only printed and the reply is sent as it stands.
					businessXML.setError(e);
				} catch (BusinessException e1) {
					e1.printStackTrace();
				}
				logServiceCfgDTO.setErrorFlag(Constant.ERROR);
				logServiceCfgDTO.setErrorMessage(e.getMessage());

			}

		} finally {
			// Serialized once, so the logged response and the sent reply are the same text.
			String xml = businessXML.toString();
			try {
				// 记录目标系统信息
				String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
				// Problems reading the target details are only printed, so they cannot block
				// logging or the reply.
				String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
				logServiceCfgDTO.setTargetId(targetId);
				logServiceCfgDTO.setTargetName(targetName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				logServiceCfgDTO.setResponseTime(new Date());
				if (isLogMsg) {
					logServiceCfgDTO.setResponseMsg(xml);
				}
				if (isLog) {
					// Second log write, with response time, error flag and, if enabled, the reply
					// text; its failures are ignored.
					UserLogHelper.logService(logServiceCfgDTO);
				}
			} catch (Exception e) {
			}

			try {
				// 发送请求响应信息给前台
				sendResponseString(response, xml);
			} catch (Exception e1) {
				//如果出现异常，不可丢出异常了，会导致后面的代码无法执行
				System.out.println("Service.Service finally\u4e2d ,\u51fa\u73b0\u5f02\u5e38\uff1a");
				e1.printStackTrace();
			}
			// Cleared after every request so a reused thread does not expose this request's
			// context to the next one.
			ServiceThreadLocal.setServiceInfo(null);
		}

	}
}
