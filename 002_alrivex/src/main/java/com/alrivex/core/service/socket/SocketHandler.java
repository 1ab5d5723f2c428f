/*
 * Runs a fixed set of worker threads that take client sockets from a shared static queue and
 * answer one request per connection. SocketServer adds sockets to the queue through
 * processRequest. Each worker blocks in run until a socket is available, stores it in its own
 * connection field and calls handleConnection. That method reads one framed message and treats it
 * as XML when it starts with '<' and as JSON otherwise. It then creates the business class
 * configured for the businessNo, runs it inside a UserTransaction it may begin, logs the call and
 * writes one framed reply before closing the stream.
 */
package com.alrivex.core.service.socket;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.core.service.webservice.AJsonBusiness;
import com.alrivex.core.service.webservice.AXmlBusiness;
import com.alrivex.core.xml.businessxml.BusinessXML;
import com.alrivex.module.comp.log.logservice.dto.LogServiceCfgDTO;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.socket.SocketHelper;
import com.alrivex.util.string.StringHelper;

import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * <p>Module:Socket服务</p>
 *
 * <p>Description:处理Socket请求的线程</p>
 */
public class SocketHandler implements Runnable {
	
	
    /**
     * 链接socket
     */
    protected Socket connection;

    /**
     * Socket服务对象集合
     */
    public static List pool = new LinkedList();

    /**
     * Socket报文头长度
     */
    protected int headSize;
    
    /**
     * 服务名称
     */
    protected String socketHandlerName;

    /**
     * 构造函数
     * 
     * @param name Socket服务名称
     * @param headSize 头长度
     */
    public SocketHandler(String name, int headSize) {
    	// The same headSize is used to read the request in receiveMsg and to frame the reply in
    	// transMessage, so clients must use one header length for both directions.
    	this.socketHandlerName = name;
        this.headSize = headSize;
    }

    /**
     * 处理连接请求的方法，接收请求，然后进行后续的处理。
     */
    public void handleConnection() {
        // Both streams stay null until they are obtained from the socket. The outer finally closes
        // the writer only if it was created.
        PrintWriter streamWriter = null;
        InputStream inputStream = null;

        try {
            streamWriter = new PrintWriter(connection.getOutputStream());
            String sContent = "";

            // A fresh ServiceInfo replaces whatever the previous request on this pooled thread
            // left behind. The finally blocks read target id and name from it even when a request
            // fails before its own ServiceInfo is set.
            ServiceThreadLocal.setServiceInfo(new ServiceInfo());
            // 初始化数据内容输入流
            inputStream = connection.getInputStream();
            // Any exception raised before a branch is chosen goes to the outer catch, which only
            // prints it, so the client gets no reply.
            sContent = SocketHelper.receiveMsg(inputStream, headSize);

            String businessNo = null;
            String businessClass = null;
            String businessName = null;
            String methodName = null;
            // This stays 0 unless the configuration gives a timeout. Under JTA,
            // setTransactionTimeout(0) restores the transaction manager's default.
            int timeOut = 0;

            // This is set only when this method begins the transaction itself, and commit and
            // rollback are guarded by it. A transaction already active on the thread is left to
            // its owner.
            boolean newTransactionFlag = false;
            boolean isLog = false;
            boolean isLogMsg = false;

            // This stays null if the request fails before the transaction lookup, which is why the
            // rollback checks it.
            UserTransaction xact = null;
            // 生成唯一交易ID
            String businessId = StringHelper.getUUID();
            
            // XML报文处理
            if (sContent.indexOf("<")==0) {
                // 日志记录DTO
                LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
                //返回XML结构体
                BusinessXML businessXML = null;
                try {
                    if (sContent == null || "".equals(sContent))
                        throw new BusinessException("服务调用错误，入参不可为空。");

                    // 将字符串转换为XML对象
                    businessXML = new BusinessXML(sContent);
                    // The transaction code and optional method name come from the parsed XML, and
                    // everything else is looked up in the service configuration by businessNo.
                    businessNo = businessXML.getBusinessNo(); // 取得要调用的交易代码
                    methodName = businessXML.getMethod(); // 取得要调用的方法名
                    
                    if (businessNo == null || "".equals(businessNo)) {
                        throw new BusinessException("服务调用错误，businessNo入参不可为空。");
                    }
                    
                    // 从交易配置文件中，取得交易全名称
                    businessClass = ServiceConfig.getConfigXML().getClass(
                            businessNo);
                    
                    // 从交易配置文件中，取得交易名称
                    businessName = ServiceConfig.getConfigXML().getName(
                            businessNo);
                    
                    // 从交易配置文件中，取得交易失效时间（秒）
                    String time = ServiceConfig.getConfigXML().getTimeOut(
                            businessNo);
                    
                    if(StringHelper.isNotEmpty(time)) {
                    	// A non-numeric timeout makes parseInt throw NumberFormatException. That
                    	// reaches the outer catch of this branch and becomes an error reply.
                    	timeOut = Integer.parseInt(time);
                    }
                    
                    // 是否启用用户操作日志
                    isLog = ServiceConfig.getConfigXML().isLog(businessNo);
                    
                    // 是否在用户操作日志记录报文
                    isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
                    
                    // 实例化交易类
                    AXmlBusiness business = null;
                    try {
                        // The configured class must have a public no-argument constructor and
                        // extend AXmlBusiness. A missing class name, a missing class or a wrong
                        // type all end up wrapped in BusinessException.
                        Class c = Class.forName(businessClass);
                        Class[] pTypes = new Class[] {};
                        Constructor ctor = c.getConstructor(pTypes);
                        Object[] arg = new Object[] {};
                        business = (AXmlBusiness) ctor.newInstance(arg);
                    } catch (InvocationTargetException ex) {
                        // This unwraps the exception thrown by the constructor itself. A
                        // BusinessException is rethrown unchanged so its own message reaches the
                        // reply, and anything else is wrapped.
                        Throwable e = ex.getTargetException();
                        if (e instanceof BusinessException) {
                            throw (BusinessException) e;
                        }
                        throw new BusinessException(e);
                    } catch (Exception e) {
                        throw new BusinessException(e);
                    }
                    
                    // 取得UserTransaction对象
                    xact = SystemConfig.getConfigXML().getUserTransaction();
                    // 取得事务状态
                    int status = xact.getStatus();
                    // 如果事务状态为未激活，启用事务机制
                    if (Status.STATUS_NO_TRANSACTION == status) {
                        // The timeout must be set before begin, because it applies to transactions
                        // started afterwards on this thread.
                        newTransactionFlag = true;
                        xact.setTransactionTimeout(timeOut);
                        xact.begin();
                    }
                    
                    // 服务内调用服务相关信息
					ServiceInfo serviceInfo = new ServiceInfo();
					// This per-request ServiceInfo replaces the placeholder set earlier. It lets
					// code called on this thread during the request see the id, number, name,
					// method and message type.
					serviceInfo.setBusinessId(businessId);
					serviceInfo.setBusinessNo(businessNo);
					serviceInfo.setBusinessName(businessName);
					serviceInfo.setMethod(methodName);
					serviceInfo.setMsgType("xml");
					serviceInfo.setServiceType("socket");
					ServiceThreadLocal.setServiceInfo(serviceInfo);
					
					// 日志对象记录服务调用信息
					logServiceCfgDTO.setBusinessId(businessId);
					// The DTO is filled here and again in the finally block. When isLog is true,
					// logService is called twice per request: once with the request details and
					// once with the outcome.
					logServiceCfgDTO.setBusinessNo(businessNo);
					logServiceCfgDTO.setBusinessName(businessName);
					logServiceCfgDTO.setMethod(methodName);
					logServiceCfgDTO.setMsgType("xml");
					logServiceCfgDTO.setServiceType("socket");
                    
                    // 如果用户操作日志启用，且设置记录报文，记录入参
                    if (isLogMsg) 
                        logServiceCfgDTO.setRequestMsg(sContent);
                    
                    // 日志对期记录服务请求时间
                    logServiceCfgDTO.setRequestTime(new Date());
                    
                    // 如果用户操作日志启用，记录日志
    				if (isLog) {
    					// A failure in the request log is ignored so that logging can never stop
    					// the business call.
    					try{
    						UserLogHelper.logService(logServiceCfgDTO);
    					}catch(Exception e) {
    					}
    				}
    				
                    // 如果方法名称为空，则默认调用继承AXMLBusiness中的缺省方法doBusiness()
                    if (methodName == null || "".equals(methodName.trim())) {
                        //调用交易程序
                        business.doBusiness(businessXML);
                    } else {
                        try {
                            // The named method must be public and take exactly one BusinessXML.
                            // Its return value is ignored, so it must write its result into
                            // businessXML, which is serialized as the reply.
                            Class[] ptypes = new Class[1];
                            ptypes[0] = Class.forName("com.alrivex.core.xml.businessxml.BusinessXML");
                            Method method = business.getClass().getMethod(methodName, ptypes);
                            method.invoke(business, new Object[] { businessXML });
                        } catch (InvocationTargetException ex) {
                            // This unwraps exceptions thrown inside the invoked method, so a
                            // BusinessException keeps its own message.
                            Throwable e = ex.getTargetException();
                            if (e instanceof BusinessException) {
                                throw (BusinessException) e;
                            }
                            throw new BusinessException(e);
                        } catch (Exception e) {
                            throw new BusinessException(e);
                        }
                    }
                    
                    // 若事务管理启动，则提交事务
                    if (xact != null && newTransactionFlag == true) {
                        // The commit runs only after the business call returned normally. A commit
                        // failure goes to the catch below, which tries a rollback and builds an
                        // error reply.
                        xact.commit();
                    }
                    
                    // 设置返回服务ID
                    businessXML.setBusinessId(businessId);
                    // 返回服务成功执行
                    logServiceCfgDTO.setErrorFlag(Constant.SUCC);
                    // 执行服务异常信息为空
                    logServiceCfgDTO.setErrorMessage("");
                    
                } catch (Throwable e) {
                    // 若事务管理启动，则回滚事务
                    try {
                        // Rollback errors are ignored so that the error reply is still built and
                        // sent.
                        if (xact != null) {
                            if (newTransactionFlag == true) {
                                xact.rollback();
                            }
                        }
                    } catch (Exception e1) {
                    }
                    
                    // 若XML对象不存在，直接实例化
                    if (businessXML == null) {
                        // businessXML is still null when parsing the request failed or when the
                        // failure happened before parsing. An empty structure is created so the
                        // error can still be returned.
                        try {
                            businessXML = new BusinessXML();
                        } catch (BusinessException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        // A failure while putting the id or error into the XML is only printed.
                        // The reply is still written with whatever the structure holds.
                        businessXML.setBusinessId(businessId);
                        // 在xml结构体设置错误信息
                        businessXML.setError(e);
                    } catch (BusinessException e1) {
                        e1.printStackTrace();
                    }
                    // 返回服务执行异常
                    logServiceCfgDTO.setErrorFlag(Constant.ERROR);
                    // 报错错误信息
                    logServiceCfgDTO.setErrorMessage(e.getMessage());
                } finally {
                    // 输出结果报文
                    String xml =businessXML.toString();
                    // Target id and name are read after the business code ran, so any values it
                    // placed on the thread's ServiceInfo reach the log. Failures here are only
                    // printed.
                    try {
                        String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
                        String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
                        logServiceCfgDTO.setTargetId(targetId);
                        logServiceCfgDTO.setTargetName(targetName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Errors in the response log are swallowed so that the reply below is always
                    // attempted.
                    try {
                        // 日志记录服务响应时间
                        logServiceCfgDTO.setResponseTime(new Date());
                        // 日志记录服务报文响应数据
                        if (isLogMsg)
                            logServiceCfgDTO.setResponseMsg(xml);
                        // 记录服务调用情况
                        if (isLog)
    						UserLogHelper.logService(logServiceCfgDTO);
                    } catch (Exception e) {
                    }
                    // 输出服务报文信息，加上字头信息
                    String sBusinessXML = SocketHelper.transMessage(xml, this.headSize);
                    // PrintWriter buffers this text, and it is sent when the outer finally closes
                    // the writer.
                    streamWriter.print(sBusinessXML);
                }
            }
            else {
                // JSON报文处理
                // 处理结果
                JSONObject json = new JSONObject();
                // These defaults are in place before parsing, so an error thrown before
                // parseObject still has an object to carry the error fields.
                json.put("error", Constant.SUCC);
                json.put("errorMsg", "");
                // 日志记录DTO
                LogServiceCfgDTO logServiceCfgDTO = new LogServiceCfgDTO();
                try {
                    // For an empty message, this throws and the catch replies with businessId,
                    // error set to Constant.ERROR and this message.
                    if (sContent == null || "".equals(sContent))
                        throw new BusinessException("服务调用错误，入参不可为空。");

                    // 将字符串转换为JSON对象
                    json = JSONObject.parseObject(sContent);
                    // getString returns null for a missing key, so a request without businessNo is
                    // rejected just below.
                    businessNo = json.getString("businessNo"); // 取得要调用的交易代码
                    methodName = json.getString("method"); // 取得要调用的方法名
                    
                    if (businessNo == null || "".equals(businessNo)) {
                        throw new BusinessException("服务调用错误，businessNo入参不可为空。");
                    }
                    
                    // 从交易配置文件中，取得交易全名称
                    businessClass = ServiceConfig.getConfigXML().getClass(
                            businessNo);
                    
                    // 从交易配置文件中，取得交易名称
                    businessName = ServiceConfig.getConfigXML().getName(
                            businessNo);
                    
                    // 从交易配置文件中，取得交易失效时间（秒）
                    String time = ServiceConfig.getConfigXML().getTimeOut(
                            businessNo);
                    
                    if(StringHelper.isNotEmpty(time)) {
                    	timeOut = Integer.parseInt(time);
                    }
                    
                    // 是否启用用户操作日志
                    isLog = ServiceConfig.getConfigXML().isLog(businessNo);
                    
                    // 是否在用户操作日志记录报文
                    isLogMsg = ServiceConfig.getConfigXML().isLogMsg(businessNo);
                    
                    // 实例化交易类
                    AJsonBusiness business = null;
                    try {
                        Class c = Class.forName(businessClass);
                        Class[] pTypes = new Class[] {};
                        Constructor ctor = c.getConstructor(pTypes);
                        Object[] arg = new Object[] {};
                        // Here the configured class must extend AJsonBusiness. A class meant for
                        // the XML path fails this cast and becomes a BusinessException.
                        business = (AJsonBusiness) ctor.newInstance(arg);
                    } catch (InvocationTargetException ex) {
                        Throwable e = ex.getTargetException();
                        if (e instanceof BusinessException) {
                            throw (BusinessException) e;
                        }
                        throw new BusinessException(e);
                    } catch (Exception e) {
                        throw new BusinessException(e);
                    }
                    
                    // 取得UserTransaction对象
                    xact = SystemConfig.getConfigXML().getUserTransaction();
                    // 取得事务状态
                    int status = xact.getStatus();
                    // 如果事务状态为未激活，启用事务机制
                    if (Status.STATUS_NO_TRANSACTION == status) {
                        // The transaction rules are the same as in the XML branch: only a
                        // transaction begun here is committed or rolled back.
                        newTransactionFlag = true;
                        xact.setTransactionTimeout(timeOut);
                        xact.begin();
                    }
                    
                    // 服务内调用服务相关信息
					ServiceInfo serviceInfo = new ServiceInfo();
					serviceInfo.setBusinessId(businessId);
					serviceInfo.setBusinessNo(businessNo);
					serviceInfo.setBusinessName(businessName);
					serviceInfo.setMethod(methodName);
					serviceInfo.setMsgType("json");
					serviceInfo.setServiceType("socket");
					ServiceThreadLocal.setServiceInfo(serviceInfo);
					
					// 日志对象记录服务调用信息
					logServiceCfgDTO.setBusinessId(businessId);
					logServiceCfgDTO.setBusinessNo(businessNo);
					logServiceCfgDTO.setBusinessName(businessName);
					logServiceCfgDTO.setMethod(methodName);
					logServiceCfgDTO.setMsgType("json");
					logServiceCfgDTO.setServiceType("socket");
                    
                    // 如果用户操作日志启用，且设置记录报文，记录入参
                    if (isLogMsg) 
                        logServiceCfgDTO.setRequestMsg(sContent);
                    
                    // 日志对期记录服务请求时间
                    logServiceCfgDTO.setRequestTime(new Date());
                    
                    // 如果用户操作日志启用，记录日志
    				if (isLog) {
    					try{
    						UserLogHelper.logService(logServiceCfgDTO);
    					}catch(Exception e) {
    					}
    				}
    				
                    // 如果方法名称为空，则默认调用继承AJsonBusiness中的缺省方法doBusiness()
                    if (methodName == null || "".equals(methodName.trim())) {
                        //调用交易程序
                    	json = business.doBusiness(json);
                    } else {
                        try {
                            // The named method must be public, take one JSONObject and return a
                            // JSONObject. The object it returns becomes the reply, and any other
                            // return type fails the cast and is wrapped.
                            Class[] ptypes = new Class[1];
                            ptypes[0] = Class.forName("com.alibaba.fastjson.JSONObject");
                            Method method = business.getClass().getMethod(methodName, ptypes);
                            json = (JSONObject) method.invoke(business, new Object[] { json });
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
                    
                    // 若事务管理启动，则提交事务
                    if (xact != null && newTransactionFlag == true) {
                        xact.commit();
                    }
                    
                    // If the business returns null, a new object is used so that the success reply
                    // still contains businessId, error and errorMsg.
                    if (json == null)
                        json = new JSONObject();
                    // 设置返回服务ID
                    json.put("businessId", businessId);
                    // 返回服务成功执行
                    json.put("error", Constant.SUCC);
                    // 执行服务异常信息为空
                    json.put("errorMsg", "");
                    // 返回服务成功执行
                    logServiceCfgDTO.setErrorFlag(Constant.SUCC);
                    // 执行服务异常信息为空
                    logServiceCfgDTO.setErrorMessage("");
                } catch (Throwable e) {
                    // 若事务管理启动，则回滚事务
                    try {
                        // Rollback errors are ignored. The error reply reuses json, which holds
                        // whatever was last assigned to it: the defaults, the parsed request
                        // (possibly changed by the business), or the business result if the commit
                        // failed. Its error fields are then overwritten.
                        if (xact != null) {
                            if (newTransactionFlag == true) {
                                xact.rollback();
                            }
                        }
                    } catch (Exception e1) {
                    }
                    // 在JSON输出结果集中，设置错误信息
                    json.put("businessId", businessId);
                    // 设置返回服务执行异常
                    json.put("error", Constant.ERROR);
                    // 报错错误信息
                    json.put("errorMsg", e.getMessage());
                    // 返回服务执行异常
                    logServiceCfgDTO.setErrorFlag(Constant.ERROR);
                    // 报错错误信息
                    logServiceCfgDTO.setErrorMessage(e.getMessage());
                } finally {
                    // 输出结果报文
                    String jsonStr =json.toString();
                    // Target id and name are read after the business code ran, and failures here
                    // are only printed.
                    try {
                        String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
                        String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
                        logServiceCfgDTO.setTargetId(targetId);
                        logServiceCfgDTO.setTargetName(targetName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // 日志记录服务响应时间
                        logServiceCfgDTO.setResponseTime(new Date());
                        // 日志记录服务报文响应数据
                        if (isLogMsg)
                            logServiceCfgDTO.setResponseMsg(jsonStr);
                        // 记录服务调用情况
                        if (isLog)
    						UserLogHelper.logService(logServiceCfgDTO);
                    } catch (Exception e) {
                    }
                    // 输出服务报文信息，加上字头信息
                    String sBusinessXML = SocketHelper.transMessage(jsonStr, this.headSize);
                    // The framed reply stays buffered in the writer until the outer finally closes
                    // it.
                    streamWriter.print(sBusinessXML);
                }
            }
        } catch (Exception e) {
            // This catch receives failures from obtaining the streams or receiving the message.
            // They are only printed.
            e.printStackTrace();
        } finally {
            // Closing the PrintWriter flushes the reply and closes the socket's output stream,
            // which closes the socket. The writer is null only if getOutputStream failed.
            if (streamWriter != null)
                streamWriter.close();
        }
    }

    /**
     * 线程池中加入新的连接
     * 
     * @param requestToHandle 增加的链接
     */
    public static void processRequest(Socket requestToHandle) {
        // 排他锁，添加连接，唤醒等待的处理线程
        synchronized (pool) {
            // Adding at index size() appends the socket, so workers take connections in arrival
            // order. notifyAll wakes every waiting worker, and only those that find the queue
            // non-empty once they hold the lock take a socket.
            pool.add(pool.size(), requestToHandle);
            pool.notifyAll();
        }
    }

	@Override
	public void run() {
	      // Each worker loops forever, taking one socket at a time, and handles it outside the
	      // lock so the other workers can take sockets meanwhile.
	      while (true) { 
	            // 排他锁，获取连接请求，然后处理
	            synchronized (pool) {
	                // The while loop rechecks the queue after each wake-up, so a notifyAll with an
	                // empty queue, such as the one from SocketServer.stop, sends the worker back
	                // to waiting. An interrupt is printed and the wait resumes.
	                while (pool.isEmpty()) 
	                    try {
	                        pool.wait();
	                    } catch (InterruptedException e) {
	                		e.printStackTrace();
	                    }
	                
	                // 结束线程
	                boolean stop = false;
	                if(stop== true){
	                	break;
	                }
	                	
	                // 空出列表第一个位置，使connection表示第一个连接
	                connection = (Socket) pool.remove(0);
	            }
	            // 开始进行后续操作
	            handleConnection(); 
	        } 
	}
    
}
