/*
 * Serves one SOAP operation that takes an XML request (when the text starts with "<?xml") or a
 * JSON request, reads its head fields, verifies an RSA signature of the message digest against the
 * caller's stored public key, and checks that the caller is assigned the service. It then loads
 * the handler class and its settings from ServiceConfig and builds the ABusiness subclass by
 * reflection. It opens a UserTransaction only if none is active, and calls either the named method
 * or doBusiness with a BaseParam parsed into the class that method needs. Success and failure are
 * both returned as a serialized BaseParam in the request's format, with businessId and errorFlag
 * set in its head.
 */
package com.alrivex.core.service.webservice;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.baseparam.BaseParam;
import com.alrivex.core.service.baseparam.EmptyParam;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.module.comp.service.bs.IServiceBS;
import com.alrivex.module.comp.user.bs.IUserBS;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.security.RSAHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/** 
 * 描述：webservice调用 
 */

@WebService(targetNamespace = "http://www.eframe.org/", name = "BusinessService.WebService",serviceName="BusinessService.WebService")
public class BusinessWebService {

	/**
	 * @param sParam 请求报文（xml或json）
	 * @param signInfo 报文签名
	 * @return String resultStr
	 */
	@WebMethod(operationName = "doBusiness", action = "http://www.eframe.org/doBusiness")
	@WebResult(targetNamespace = "http://www.eframe.org/", name = "doBusinessResult")
	public String doBusiness(@WebParam(name = "message", targetNamespace = "http://www.eframe.org/") String sParam,
			@WebParam(name = "signInfo", targetNamespace = "http://www.eframe.org/") String signInfo) {
		
		//----------基本信息提取----------//
		//入参MD5摘要，用于签名验证
		String mdtSParam = StringHelper.MD5Encoder(sParam,"UTF-8");
		String businessNo = null;
		String method = null;
		
		String userId = "";
		String operateUserId = "";
		String operateUserName = "";
		String operateType = "";
		
		String dataString = "";
		
		int timeOut = 0;
		UserTransaction xact = null;
		
		// Starts as an EmptyParam so the catch and finally blocks always have a head to write the
		// error into and an object to serialize, even when failure happens before any handler
		// runs.
		BaseParam outParam = new EmptyParam();
		
		LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
		
		boolean isLog = false;
		boolean isLogMsg = false;
		// Records whether this call began the transaction; only then is it committed or rolled
		// back, so a transaction already active on the thread is left to its owner.
		boolean newTransactionFlag = false;
		
		//业务调用的流水号
		String businessId = StringHelper.getUUID();
		
		//判断是否是xml请求
		boolean xmlFlag = false;
		//请求方式：xml,json
		String msgType = "";
		// 公钥
		String publicKey = "";
		// A fresh ServiceInfo is put on the thread first, so the finally block reads this
		// request's target values instead of whatever an earlier call on the same thread left
		// there.
		try {
			//----------解析请求报文-----------//
			ServiceThreadLocal.setServiceInfo(new ServiceInfo());
			if(sParam == null || "".equals(sParam)){
				throw new BusinessException("服务调用错误，入参不可为空。");
			}
			
			// Only an exact prefix counts: " <?xml..." gives index 1 and is parsed as JSON, as is
			// XML without a declaration.
			xmlFlag = sParam.indexOf("<?xml") == 0;
			
			if(xmlFlag){
				msgType = "xml";
				// 禁止DOCTYPE，防止外部实体注入
				SAXReader reader = new SAXReader();
				reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document document = reader.read(new StringReader(sParam));
				// The businessNo, method, userId and data nodes are required, because a missing
				// one makes selectSingleNode return null and getText throw; the error is reported
				// through the outer catch. The operator fields are optional and fall back to "".
				Node businessNo_ = document.selectSingleNode("/param/head/businessNo");
				businessNo = businessNo_.getText();
				
				Node method_ = document.selectSingleNode("/param/head/method");
				method = method_.getText();
				
				Node userId_ = document.selectSingleNode("/param/head/userId");
				userId = userId_.getText();

				Node operateUserId_ = document.selectSingleNode("/param/head/operateUserId");
				operateUserId = operateUserId_ != null ? operateUserId_.getText() : "";
				
				Node operateUserName_ = document.selectSingleNode("/param/head/operateUserName");
				operateUserName = operateUserName_ != null ? operateUserName_.getText() : "";
				
				Node operateType_ = document.selectSingleNode("/param/head/operateType");
				operateType = operateType_ != null ? operateType_.getText() : "";
				
				Node dataString_ = document.selectSingleNode("/param/data");
				dataString = dataString_.getText();
				
			}else{
				msgType = "json";
				JSONObject json = JSONObject.parseObject(sParam);
				// A missing "head" object makes headJson null and fails on the next line; missing
				// fields here stay null rather than "" as in the XML branch.
				JSONObject headJson = json.getJSONObject("head");
				businessNo = headJson.getString("businessNo");
				method = headJson.getString("method");
				
				userId = headJson.getString("userId");
				operateUserId = headJson.getString("operateUserId");
				operateUserName = headJson.getString("operateUserName");
				operateType = headJson.getString("operateType");
				
				dataString = json.getString("data");
			}
			
			
			if(businessNo == null || "".equals(businessNo)){
				throw new BusinessException("服务调用错误，businessNo入参不可为空。");
			}
	
			//--------判断CA签名是否通过------------//
			if(!StringHelper.isNotEmpty(signInfo)){
				throw new BusinessException("未进行数据签名！");
			}
			IUserBS userBS = (IUserBS)SpringHelper.getBean("UserBS");
	        //查询接口调用人是否存在
			if(!StringHelper.isNotEmpty(userId)){
				throw new BusinessException("服务调用人不能为空！");
			}
	        UserDTO userDTO = userBS.loadUserById(userId);
	        if(userDTO ==null){
				throw new BusinessException("该系统无此调用人！userId:" + userId);
	        }
	        publicKey = userDTO.getCa();
	        if(StringHelper.isEmpty(publicKey)){
				throw new BusinessException("服务调用人无publicKey！");
	        }
	        // 用公钥验证签名
	        if (!RSAHelper.verify(RSAHelper.decryptBASE64(mdtSParam), publicKey, signInfo)){
	            throw new BusinessException("数据签名不通过！");
	        }else{
	        	System.out.println("数据验证通过！");
	        }
	        
			//-----------服务权限校验----------------//
	        IServiceBS serviceBS = (IServiceBS)SpringHelper.getBean("ServiceBS");
	        
	        // Permission is checked per caller, businessNo and method; method may be null or empty
	        // here.
	        if(!serviceBS.checkServiceAssign(userId,businessNo,method)){
				throw new BusinessException("服务调用错误，当前调用人" + userId + "无操作权限。");
	        }
	        
			//-----------服务信息获取----------------//
			String businessClass = ServiceConfig.getConfigXML().getClass(businessNo);
			String businessName = ServiceConfig.getConfigXML().getName(businessNo);
			
			// An empty timeout leaves timeOut at 0, which JTA setTransactionTimeout treats as the
			// default timeout. Non-numeric text makes parseInt throw and becomes an error
			// response.
			String time = ServiceConfig.getConfigXML().getTimeOut(businessNo);
			if(StringHelper.isNotEmpty(time)){
				timeOut = Integer.parseInt(time);
			}
			isLog = ServiceConfig.getConfigXML().isLog(businessNo);
			isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
			
			//-----声明业务对象，并业务类处理的入参类型-------//
			ABusiness business = null;
			
			try {
				// The configured class needs a public no-argument constructor and must be an
				// ABusiness subclass. A failure in the ABusiness constructor's generic lookup
				// arrives as InvocationTargetException and is wrapped below.
				Class<?> c = Class.forName(businessClass);
				Class<?>[] pTypes = new Class [] { };
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object[] arg = new Object[] { };
				business = (ABusiness) ctor.newInstance(arg);
			}catch(java.lang.reflect.InvocationTargetException ex){
				// Unwraps the constructor's own exception so that a BusinessException message
				// reaches the caller unchanged.
				Throwable e = ex.getTargetException();
				if(e instanceof BusinessException){
					throw (BusinessException)e;
				}
				throw new BusinessException(e);
			} catch (Exception e) {
				throw new BusinessException(e);
			} 
			
			xact = SystemConfig.getConfigXML().getUserTransaction();
			int status = xact.getStatus();
			if(Status.STATUS_NO_TRANSACTION == status){
				//新开事务
				newTransactionFlag = true;
				xact.setTransactionTimeout(timeOut);
				xact.begin();
			}
			
			//----------初始化服务信息对象-----------------//
			ServiceInfo serviceInfo = new ServiceInfo();
			serviceInfo.setBusinessId(businessId);
			serviceInfo.setBusinessNo(businessNo);
			serviceInfo.setBusinessName(businessName);
			serviceInfo.setMethod(method);
			
			serviceInfo.setMsgType(msgType);
			serviceInfo.setServiceType("webservice");
			ServiceThreadLocal.setServiceInfo(serviceInfo);
			
			//---------记录日志-------------//
			logServiceCfgDTO.setBusinessId(businessId);
			logServiceCfgDTO.setBusinessNo(businessNo);
			logServiceCfgDTO.setBusinessName(businessName);
			logServiceCfgDTO.setMethod(method);
			
			logServiceCfgDTO.setOperateType(operateType);
			logServiceCfgDTO.setOperateUserName(operateUserName);
			logServiceCfgDTO.setOperateUserId(operateUserId);
			logServiceCfgDTO.setUserId(userId);
			
			logServiceCfgDTO.setMsgType(msgType);
			logServiceCfgDTO.setServiceType("webservice");

			if(isLogMsg){
				logServiceCfgDTO.setRequestMsg(sParam);
			}
			logServiceCfgDTO.setRequestTime(new Date());
			
			// With isLog on, a record is written here before the handler runs and again in finally
			// with the outcome. A failure of this first write is ignored so the business call
			// still proceeds.
			if(isLog){
				try {
					UserLogHelper.logService(logServiceCfgDTO);
				} catch (Exception e) {
				}
			}
			
			//---------方法名的处理-------------//
			if(!StringHelper.isEmpty(method)){
				try {
					Method[] methods = business.getClass().getMethods();
					if(methods== null){
						throw new BusinessException("CLASS:" + business.getClass() + " 未不包含指定方法 " + method);
					}
					boolean hasMethod = false;
					for(Method m : methods){
						String name = m.getName();
						if(method.equals(name)){
							Class[] paramTypes = m.getParameterTypes();
							if(paramTypes == null || paramTypes.length != 1){
								throw new BusinessException("CLASS:" + business.getClass() + " 未不包含指定方法 " + method);
							}

							BaseParam param = null;
							if(xmlFlag){
								param = (BaseParam)BaseParam.loadFromXML(sParam, paramTypes[0]);
							}else{
								param = (BaseParam)BaseParam.loadFromJson(sParam, paramTypes[0]);
							}

							// The head is set before the call so an error response still echoes
							// the request head if the handler throws. It is set again after,
							// because the handler's returned object replaces outParam.
							outParam.setHead(param.getHead());
							
							outParam = (BaseParam)m.invoke(business, param);
							
							outParam.setHead(param.getHead());
							
							hasMethod = true;
							break;
						}
					}
					
					if(!hasMethod){
						throw new BusinessException("CLASS:" + business.getClass() + " 未不包含指定方法 " + method);
					}

				}catch(java.lang.reflect.InvocationTargetException ex){
					Throwable e = ex.getTargetException();
					if(e instanceof BusinessException){
						throw (BusinessException)e;
					}
					throw new BusinessException(e);
				}catch(BusinessException e){
					throw e;
				} catch (Exception e) {
					throw new BusinessException(e);
				}
				
			}else{
				// Without a method name, the parameter class is the T resolved by the ABusiness
				// constructor, and doBusiness is called directly.
				Class clazz = business.getDoBusinessParamClass();
				
				BaseParam param = null;
				if(xmlFlag){
					param = (BaseParam)BaseParam.loadFromXML(sParam, clazz);

				}else{
					param = (BaseParam)BaseParam.loadFromJson(sParam, clazz);
				}
				

				outParam.setHead(param.getHead());
				
				//---------调用业务处理------------------//
				outParam = business.doBusiness(param);
				
				outParam.setHead(param.getHead());
			}
			
			if(xact != null && newTransactionFlag){
				xact.commit();
			}
			
			// These are set after the commit, so a failed commit goes to the catch and is reported
			// as ERROR rather than success.
			outParam.getHead().setBusinessId(businessId);
			outParam.getHead().setErrorFlag(Constant.SUCC);
			outParam.getHead().setErrorMsg("");
			
			logServiceCfgDTO.setErrorFlag(Constant.SUCC);
			logServiceCfgDTO.setErrorMessage("");
			
		} catch (Throwable e) {
			e.printStackTrace();
			// Catches any Throwable, errors included. A rollback failure is swallowed so the error
			// response is still built.
			if(xact != null){
				try {
					if(newTransactionFlag){
						xact.rollback();
					}
				} catch (Exception e1) {
				} 
			}
			
			outParam.getHead().setBusinessId(businessId);
			outParam.getHead().setErrorFlag(Constant.ERROR);
			logServiceCfgDTO.setErrorFlag(Constant.ERROR);
			logServiceCfgDTO.setErrorMessage(e.getMessage());
			String msg = e.getMessage();
			// A null message becomes "" so the response head always carries a string.
			if(msg == null){
				msg = "";
			}
			outParam.getHead().setErrorMsg(msg);

		} finally {

			String outParamStr = "";
			// The response uses the request's format. If failure came before the format was
			// detected, for example on empty input, xmlFlag is still false and JSON is returned.
			if(xmlFlag){
				outParamStr = outParam.toXML();
			}else{
				outParamStr = outParam.toJson();
			}
			
			try {
				String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
				String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
				
				logServiceCfgDTO.setTargetId(targetId);
				logServiceCfgDTO.setTargetName(targetName);
				
			} catch (BusinessException e1) {
				e1.printStackTrace();
			}finally{
				try {
					logServiceCfgDTO.setResponseTime(new Date());
					// The response body is logged only when isLogMsg is set, matching the request
					// body logged earlier.
					if(isLogMsg){
						logServiceCfgDTO.setResponseMsg(outParamStr);
					}
					if(isLog){
						UserLogHelper.logService(logServiceCfgDTO);
					}
				} catch (Exception e1) {
				}
				// Returning from finally means this string is returned even if the try, catch or
				// logging steps above threw.
				return outParamStr;
			}
		}
		
	}
	
	
	

}
