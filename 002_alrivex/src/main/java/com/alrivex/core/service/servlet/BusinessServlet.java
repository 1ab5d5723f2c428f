/*
 * Handles one service call posted to /BusinessServlet. It parses an XML or JSON envelope, verifies
 * the body's signature against the caller's stored public key, and checks the caller's right to
 * the business number and method. It then builds the configured ABusiness class by reflection and
 * runs either the named method or doBusiness, inside a JTA transaction that it begins only when
 * none is active. ServiceThreadLocal carries the call's identity to business code, while
 * logserviceCfgDTO collects request and response details for UserLogHelper. On success and on
 * failure alike, the finally block serializes outParam in the request's format and sends it.
 */
package com.alrivex.core.service.servlet;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.baseparam.BaseParam;
import com.alrivex.core.service.baseparam.EmptyParam;
import com.alrivex.core.service.serviceinfo.ServiceInfo;
import com.alrivex.core.service.serviceinfo.ServiceThreadLocal;
import com.alrivex.core.service.webservice.ABusiness;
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

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * 标准业务调用Servlet
 *
 */
@WebServlet(name = "BusinessServlet", urlPatterns = {"/BusinessServlet"}, loadOnStartup = 1)
public class BusinessServlet extends BaseServletSupport {
    /**
     * 处理服务调用事件
     *
     * @param a_request   HttpServletRequest
     * @param a_response  HttpServletResponse
     * @param a_requestParam 请求服务的入参
     */
    @Override
    public void handleEvent(HttpServletRequest a_request, HttpServletResponse a_response, String a_requestParam) {

        // The signature header is read here but its absence is rejected only after parsing, so the
        // error reply for a missing signature already comes back in the request's own format.
        String sig = a_request.getHeader("signInfo");
        //接收到的参数的摘要
        String mdSparam = StringHelper.MD5Encoder(a_requestParam, "UTF-8");

        //静态业务信息
        String bno = null;// 业务号码
        String method = null;//  方法名
        // Transaction timeout used only when this call begins its own transaction; it stays 0 when
        // the configuration has none, and a JTA timeout of 0 restores the transaction service's
        // default.
        int to = 0;// 超时
        UserTransaction xact = null;// 事物
        boolean isLog = false;// 是否记录日志
        boolean isLog_msg = false;// 是否记录报文内容
        // Set only when this call began the transaction, so commit and rollback below touch only
        // that transaction and leave one already open on the thread to its owner.
        boolean newTransactionFlag = false;// 是否需要建立新的事物

        //动态服务信息
        String bid = StringHelper.getUUID();// 当前调用的服务方法的流水号
        // Chooses both how the input is parsed and how the reply is serialized in finally; if
        // parsing fails before detection, it stays false and the reply is JSON.
        boolean xmlFlag = false;
        String msgType = "";// 消息格式
        String user_id = "";// 调用人
        String operateUserId = "";
        String operateUserName = "";
        String operateType = "";
        String returnMsg = "";

        // 传递参数
        String data = "";// 业务入参报文/json内容

        // 返回数据
        BaseParam outParam = new EmptyParam();// 业务输出参数

        // Filled step by step as the call proceeds, so after an early failure it holds only the
        // fields set before the error plus the error itself.
        LogServiceCfgDTO logserviceCfgDTO = new LogServiceCfgDTO();// 业务信息日志

        // 开始响应业务
        try {
            // Puts a placeholder ServiceInfo on the thread so that the finally block, which reads
            // targetId and targetName from ServiceThreadLocal, has an object even if the call
            // fails before the real info is set.
            ServiceThreadLocal.setServiceInfo(new ServiceInfo());
            // Runs exactly once; every early exit is a thrown exception that the outer catch turns
            // into an error reply.
            do {
                // 校验请求参数不能为空
                if (a_requestParam == null || "".equals(a_requestParam)) {
                    returnMsg = "服务调用错误，入参不可为空。";
                    throw new BusinessException(returnMsg);
                }

                // 判断请求消息的格式
                xmlFlag = (a_requestParam.indexOf("<?xml") == 0);

                // Only text starting with "<?xml" at index 0 counts as XML; a leading space or
                // byte-order mark sends the request down the JSON branch.
                if (xmlFlag) { // xml格式消息
                    // 设置消息类型
                    msgType = "xml";

                    // 获取消息参数（不解析外部实体）
                    SAXReader reader = new SAXReader();
                    // These three features stop the parser from resolving external entities or
                    // fetching an external DTD named in the request text.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document document = reader.read(new StringReader(a_requestParam));

                    // businessNo, method, userId and data are required here: a missing element
                    // yields a null Node, getText throws NullPointerException, and because that
                    // exception has no message the reply carries errorMsg "".
                    Node businessNoNode = document.selectSingleNode("/param/head/businessNo");
                    bno = businessNoNode.getText();

                    Node nodeMethod = document.selectSingleNode("/param/head/method");
                    method = nodeMethod.getText();

                    Node nodeUser_id = document.selectSingleNode("/param/head/userId");
                    user_id = nodeUser_id.getText();

                    Node nodeOperateUserId = document.selectSingleNode("/param/head/operateUserId");
                    // The three operator fields are optional and default to "" when the element is
                    // absent.
                    operateUserId = nodeOperateUserId != null ? nodeOperateUserId.getText() : "";

                    Node nodeOperateUserName = document.selectSingleNode("/param/head/operateUserName");
                    operateUserName = nodeOperateUserName != null ? nodeOperateUserName.getText() : "";

                    Node nodeOperateType = document.selectSingleNode("/param/head/operateType");
                    operateType = nodeOperateType != null ? nodeOperateType.getText() : "";

                    Node nodeData = document.selectSingleNode("/param/data");
                    data = nodeData.getText();

                } else { // json格式消息
                    msgType = "json";

                    // A missing head object leaves head null and the next line throws; missing
                    // head fields come back null rather than "", and a null operateType is turned
                    // into "0" below.
                    JSONObject json = JSONObject.parseObject(a_requestParam);
                    JSONObject head = json.getJSONObject("head");
                    bno = head.getString("businessNo");
                    method = head.getString("method");
                    user_id = head.getString("userId");
                    operateUserId = head.getString("operateUserId");
                    operateUserName = head.getString("operateUserName");
                    operateType = head.getString("operateType");
                    data = json.getString("data");
                }
                String sp_pk = "";// 服务调用人的publicKey

                // Any value other than "0", "1" or "2" is normalized to "0"; for example "3", ""
                // and null all become "0".
                if (!"1".equals(operateType) && !"0".equals(operateType) && !"2".equals(operateType)) {
                    operateType = "0";
                }

                if (!StringHelper.isNotEmpty(sig)) {
                    returnMsg = "未进行数据签名！";
                    throw new BusinessException(returnMsg);
                } else {

                    // 接受请求
                    IUserBS userBS = (IUserBS) SpringHelper.getBean("UserBS");
                    if (!StringHelper.isNotEmpty(user_id)) {
                        returnMsg = "服务调用人不能为空！";
                        throw new BusinessException(returnMsg);
                    }

                    // The caller must exist in the user store, and its stored CA field serves as
                    // the RSA public key for verification.
                    UserDTO sp = userBS.loadUserById(user_id);//查询数据库对应
                    if (sp == null) {
                        returnMsg = "该系统无此调用人！" + "userId:" + user_id;
                        throw new BusinessException(returnMsg);
                    }
                    sp_pk = sp.getCa();

                    if (StringHelper.isEmpty(sp_pk)) {
                        returnMsg = "服务调用人无publicKey！";
                        throw new BusinessException(returnMsg);
                    }
                    // The MD5 digest string is passed through decryptBASE64, and the resulting
                    // bytes are checked with the caller's key against the signInfo header.
                    if (!RSAHelper.verify(RSAHelper.decryptBASE64(mdSparam), sp_pk, sig)) {
                        returnMsg = "数据签名不通过！";
                        throw new BusinessException(returnMsg);
                    }
                }


                // 判断用户权限
                IServiceBS serviceBS = (IServiceBS) SpringHelper.getBean("ServiceBS");
                // 判断是否有权限调用此服务
                if (!serviceBS.checkServiceAssign(user_id, bno, method)) {
                    returnMsg = "服务调用错误，当前调用人" + user_id + "无操作权限。";
                    throw new BusinessException(returnMsg);
                }

                // This check runs after checkServiceAssign has already accepted the given user,
                // businessNo and method.
                if (bno == null || "".equals(bno)) {//校验服务编号不能为空
                    returnMsg = "服务调用错误，businessNo入参不可为空。";
                    throw new BusinessException(returnMsg);
                }
                // 根据配置获取业务处理类
                String bclass = ServiceConfig.getConfigXML().getClass(bno);//根据业务编号获取处理类
                // The class, name, timeout and log switches are all looked up in the service
                // configuration by the same businessNo.
                String bname = ServiceConfig.getConfigXML().getName(bno);//根据业务编号获取业务名称
                String timeout = ServiceConfig.getConfigXML().getTimeOut(bno);//根据业务编号获取超时时间
                // A timeout that is not a plain integer, such as "30s", makes parseInt throw, and
                // the call ends as an error.
                if (StringHelper.isNotEmpty(timeout))
                    to = Integer.parseInt(timeout);
                isLog = ServiceConfig.getConfigXML().isLog(bno);//根据业务编号获取是否记录服务日志。
                isLog_msg = ServiceConfig.getConfigXML().isLogMsg(bno);//根据业务编号获取是否记录报文内容。

                // 获取业务处理对象
                ABusiness business = null;

                // 使用反射初始化对象
                try {
                    // The configured class needs a public no-argument constructor; a null or
                    // unknown class name and any lookup failure are all wrapped into
                    // BusinessException.
                    Class<?> c = Class.forName(bclass);

                    Class<?>[] pTypes = new Class[]{
                    };
                    Constructor<?> ctor = c.getConstructor(pTypes);

                    Object[] arg = new Object[]{
                    };

                    business = (ABusiness) ctor.newInstance(arg);

                } catch (InvocationTargetException ex) {
                    // An exception thrown inside the constructor is unwrapped, so a
                    // BusinessException raised there reaches the caller with its own message.
                    Throwable e = ex.getTargetException();
                    if (e instanceof BusinessException) {
                        throw (BusinessException) e;
                    } else {
                        throw new BusinessException(e);
                    }
                } catch (Exception e) {
                    throw new BusinessException(e);
                }

                // The transaction is begun before ServiceInfo is set and before logging, so the
                // business call and everything after it up to commit run inside it.
                xact = SystemConfig.getConfigXML().getUserTransaction();//通过配置文件获取事务
                int status = xact.getStatus();//获取事务状态
                // When a transaction is already active, this call joins it: no timeout is applied
                // and no commit or rollback is done here.
                if (Status.STATUS_NO_TRANSACTION == status) {
                    newTransactionFlag = true;
                    xact.setTransactionTimeout(to);//设置事务超时时间
                    xact.begin();

                }

                // 设置service信息
                ServiceInfo info = new ServiceInfo();
                // Replaces the placeholder set at the start, so business code reading
                // ServiceThreadLocal sees this call's id, businessNo, name, method and format.
                info.setBusinessId(bid);
                info.setBusinessNo(bno);
                info.setBusinessName(bname);
                info.setMethod(method);
                info.setMsgType(msgType);
                info.setServiceType("http");
                ServiceThreadLocal.setServiceInfo(info);

                // 业务信息日志
                logserviceCfgDTO.setBusinessId(bid);
                logserviceCfgDTO.setBusinessNo(bno);
                logserviceCfgDTO.setBusinessName(bname);
                logserviceCfgDTO.setMethod(method);
                logserviceCfgDTO.setMsgType(msgType);
                logserviceCfgDTO.setServiceType("http");
                // The raw request text is stored only when the businessNo is configured for
                // message logging.
                if (isLog_msg) {
                    // 记录请求报文内容
                    logserviceCfgDTO.setRequestMsg(a_requestParam);
                }
                logserviceCfgDTO.setRequestTime(new Date());
                logserviceCfgDTO.setUserId(user_id);
                logserviceCfgDTO.setOperateUserId(operateUserId);
                logserviceCfgDTO.setOperateUserName(operateUserName);
                logserviceCfgDTO.setOperateType(operateType);

                // 真实的日志开关
                if (isLog) {
                    // The first log write happens at request time, and its failures are swallowed
                    // so that logging cannot abort the call; the same DTO is written again in
                    // finally with the response details.
                    try {
                        UserLogHelper.logService(logserviceCfgDTO);
                    } catch (Exception e) {
                    }
                }

                // 开始执行校验 使用反射
                if (!StringHelper.isEmpty(method)) {
                    // getMethods includes inherited public methods and returns them in no fixed
                    // order; the first one with a matching name is used, and if it lacks exactly
                    // one parameter the call fails even when a one-parameter overload exists.
                    try {
                        // 检查方法是否是 该业务类
                        Method[] methods = business.getClass().getMethods();
                        if (methods != null) {
                            boolean mf = false;
                            for (Method m : methods) {
                                String mn = m.getName();
                                if (method.equals(mn)) {
                                    Class[] clsParam = m.getParameterTypes();
                                    // 同名方法必须只有一个入参
                                    if (clsParam == null || clsParam.length != 1) {
                                        returnMsg = "CLASS:" + business.getClass() + " 未不包含指定方法 " + method;
                                        throw new BusinessException(returnMsg);
                                    }

                                    // The whole request text, head included and not just data, is
                                    // bound to the method's parameter type.
                                    BaseParam inParam = null;
                                    if (xmlFlag)
                                        inParam = (BaseParam) BaseParam.loadFromXML(a_requestParam, clsParam[0]);
                                    else
                                        inParam = (BaseParam) BaseParam.loadFromJson(a_requestParam, clsParam[0]);

                                    // Stamps the call id into the request head, which is then
                                    // copied to the reply.
                                    inParam.getHead().setBusinessId(bid);
                                    // Giving the placeholder reply the request head before
                                    // invoking means an exception from the business method still
                                    // yields an error reply carrying that head.
                                    outParam.setHead(inParam.getHead());
                                    outParam = (BaseParam) m.invoke(business, new Object[]{
                                            inParam
                                    });

                                    // 返回头信息
                                    outParam.setHead(inParam.getHead());

                                    mf = true;
                                    break;
                                }
                            }

                            // mf stays false when no public method has the requested name.
                            if (!mf) {
                                returnMsg = "CLASS:" + business.getClass() + " 未不包含指定方法 " + method;
                                throw new BusinessException(returnMsg);
                            }
                        } else {
                            returnMsg = "CLASS:" + business.getClass() + " 未不包含指定方法 " + method;
                            throw new BusinessException(returnMsg);
                        }
                    } catch (InvocationTargetException ex) {
                        // Unwraps reflection's wrapper so a BusinessException thrown by the
                        // business method keeps its own message.
                        Throwable e = ex.getTargetException();
                        if (e instanceof BusinessException) {
                            throw (BusinessException) e;
                        } else {
                            throw new BusinessException(e);
                        }
                    } catch (BusinessException e) {
                        // Re-throws this method's own BusinessExceptions unchanged, so the generic
                        // catch below does not wrap them a second time.
                        throw e;
                    } catch (Exception e) {
                        throw new BusinessException(e);
                    }

                } else {
                    // 获取入参数对象
                    Class clazz = business.getDoBusinessParamClass();
                    // With no method name given, doBusiness runs with a parameter built from the
                    // class the business object declares.
                    BaseParam inParam = null;
                    if (xmlFlag)
                        inParam = (BaseParam) BaseParam.loadFromXML(a_requestParam, clazz);
                    else
                        inParam = (BaseParam) BaseParam.loadFromJson(a_requestParam, clazz);

                    inParam.getHead().setBusinessId(bid);

                    // 设置默认返回
                    outParam.setHead(inParam.getHead());

                    // 执行业务
                    outParam = business.doBusiness(inParam);

                    // 返回头信息
                    outParam.setHead(inParam.getHead());
                }

                // Commit happens only after the business code returns normally and before the
                // success flags are set, so a failing commit is reported as an error and triggers
                // rollback.
                if (xact != null && newTransactionFlag) {
                    xact.commit();// 成功则提交事务
                }

                // 设置返回的错误信息
                outParam.getHead().setBusinessId(bid);
                // The success flag and empty message overwrite whatever the business code put in
                // the head.
                outParam.getHead().setErrorFlag(Constant.SUCC);// 错误标识
                outParam.getHead().setErrorMsg("");// 返回信息内容

                logserviceCfgDTO.setErrorFlag(Constant.SUCC);
                logserviceCfgDTO.setErrorMessage("");
            } while (false);
        } catch (Throwable e) {
            // Catching Throwable means errors and runtime exceptions also produce an error reply
            // rather than escaping the servlet.
            e.printStackTrace();
            // 判断事物
            if (xact != null) {
                try {
                    // Only a transaction this call began is rolled back, and a failed rollback is
                    // ignored so that the error reply is still built.
                    if (newTransactionFlag) {
                        xact.rollback();
                    }
                } catch (Exception ex) {
                }
            }

            // 设置返回的错误信息
            outParam.getHead().setBusinessId(bid);
            outParam.getHead().setErrorFlag(Constant.ERROR);// 错误标识
            logserviceCfgDTO.setErrorFlag(Constant.ERROR);// 错误标识
            logserviceCfgDTO.setErrorMessage(e.getMessage());

            // A null message, as with a NullPointerException, becomes "" in the reply.
            String msg = e.getMessage();
            if (msg == null)
                msg = "";
            outParam.getHead().setErrorMsg(msg);// 返回信息内容
        } finally {
            // The reply uses the request's format; both JSON requests and failures that occur
            // before format detection get JSON.
            String outParamstr = "";
            if (xmlFlag)
                outParamstr = outParam.toXML();
            else
                outParamstr = outParam.toJson();

            // A BusinessException while reading the target fields is printed and ignored; any
            // other Throwable goes to the outer catch, which writes the log and sends the reply
            // and then rethrows it.
            try {
                try {
                    String targetId = ServiceThreadLocal.getServiceInfo().getTargetId();
                    String targetName = ServiceThreadLocal.getServiceInfo().getTargetName();
                    logserviceCfgDTO.setTargetId(targetId);
                    logserviceCfgDTO.setTargetName(targetName);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                try {
                    // Same response-time logging as the normal path below, repeated because this
                    // branch rethrows and would otherwise skip it.
                    logserviceCfgDTO.setResponseTime(new Date());

                    if (isLog_msg) {
                        // 记录返回报文内容
                        logserviceCfgDTO.setResponseMsg(outParamstr);
                    }

                    if (isLog) {
                        UserLogHelper.logService(logserviceCfgDTO);
                    }

                } catch (Exception ex) {
                }

                try {
                    // The reply is still sent before the rethrow, so the client gets the
                    // serialized result even when reading the target info failed.
                    sendResponseString(a_response, outParamstr);
                } catch (Exception e1) {
                    System.out.println("BusinessServlet.Service finally中 ,出现异常：");
                    e1.printStackTrace();
                }
                throw e;

            }

            try {
                // The response time is recorded only now, after serialization, so the logged span
                // covers the whole call.
                logserviceCfgDTO.setResponseTime(new Date());

                if (isLog_msg) {
                    // 记录返回报文内容
                    logserviceCfgDTO.setResponseMsg(outParamstr);
                }

                if (isLog) {
                    UserLogHelper.logService(logserviceCfgDTO);
                }

            } catch (Exception ex) {
            }

            try {
                // Sending comes after logging; a send failure is printed and not rethrown, so the
                // servlet call still returns normally.
                sendResponseString(a_response, outParamstr);
            } catch (Exception e) {
                System.out.println("BusinessServlet.Service finally中 ,出现异常：");
                e.printStackTrace();
            }
        }
    }
}
