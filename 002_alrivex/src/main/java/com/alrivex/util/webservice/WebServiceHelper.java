/*
 * Calls SOAP web services in two ways and returns the reply as a string. The first method uses an
 * Axis Call, declaring each map entry as an input parameter and passing the map's values as the
 * arguments. The second checks that the WSDL address answers HTTP 200, builds the SOAP envelope
 * itself and sends it through a JAX-WS Dispatch. It then reads the text of the first "return"
 * element in the reply.
 */
package com.alrivex.util.webservice;

import com.alrivex.core.exception.exception.BusinessException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.w3c.dom.Document;

/**
 * 调用WebService帮助类
 * 
 */
public class WebServiceHelper {

	/**
	 * 调用
	 * @param url
	 * @param nameSpace
	 * @param method
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String callWebService(String url, String nameSpace, String method, Map<String, Object> params) throws Exception {
		Service service = new Service();

		Call call = (Call) service.createCall();

		call.setTargetEndpointAddress(url);

		call.setOperationName(new QName(nameSpace, method));

		// Parameters are declared in entrySet order and invoked with values().toArray(). Both walk
		// the same map, so names and values line up as long as the map is not changed in between.
		for (Map.Entry<String, Object> param : params.entrySet()) {
			String paramName = param.getKey();
			Object paramValue = param.getValue();
			// A null value gives no type, so it is declared as xsd:string.
			if(null == paramValue) {
				System.out.println("addParameter type: String(null)");
				call.addParameter(new QName(nameSpace, paramName), XMLType.XSD_STRING, ParameterMode.IN);
				continue;
			}
			System.out.println("addParameter type:" + paramValue.getClass().getSimpleName());
			// The type is chosen by simple class name: a String gives xsd:string and an Integer
			// gives xsd:int. Anything else, such as a Long, is declared as xsd:string.
			if("string".equalsIgnoreCase(paramValue.getClass().getSimpleName())) {
				call.addParameter(new QName(nameSpace, paramName), XMLType.XSD_STRING, ParameterMode.IN);
			}
			else if("integer".equalsIgnoreCase(paramValue.getClass().getSimpleName())) {
				call.addParameter(new QName(nameSpace, paramName), XMLType.XSD_INT, ParameterMode.IN);
			} 
			else {
				call.addParameter(new QName(nameSpace, paramName), XMLType.XSD_STRING, ParameterMode.IN);
			}
		}

		call.setUseSOAPAction(true);

		// Namespace and method are joined with no separator, so "urn:svc:" and "query" give
		// "urn:svc:query"; the namespace must carry its own trailing delimiter.
		call.setSOAPActionURI(nameSpace + method);

		call.setReturnType(XMLType.XSD_STRING);

		String result = (String) call.invoke(params.values().toArray());

		return result;
	}

	/**
	 * 调用
	 * 
	 * @param soapPortocol
	 *            SOAP Protocol: SOAP 1.1 Protocol = SOAPConstants.SOAP_1_1_PROTOCOL
	 *            SOAP 1.2 Protocol = SOAPConstants.SOAP_1_2_PROTOCOL
	 * @param wsdlUrl
	 *            wsdl地址
	 * @param targetNamespace
	 *            参见wsdl中：<wsdl:definitions targetNamespace="xxxxxxxxxx">
	 * @param serviceName
	 *            参见wsdl中：<wsdl:service name="xxxxxxxxxx">
	 * @param port
	 *            参见wsdl中：<wsdl:port binding="tns:demoHttp" name="xxxxx">
	 * @param nameSpace
	 *            方法所在的命名空间
	 * @param methodName
	 *            方法名
	 * @param methodPrefix
	 *            方法前缀
	 * @param params
	 *            参数
	 * @return
	 * @throws BusinessException 
	 */
	public static String callWebService(String soapPortocol, String wsdlUrl, String targetNamespace, String serviceName,
			String port, String nameSpace, String methodName, String methodPrefix, Map<String, Object> params) throws BusinessException {
		try{
			javax.xml.ws.Service service = null;
			URL url = new URL(wsdlUrl);
			// Probes the WSDL address first with a 2-second connect and 10-second read timeout, so
			// an unreachable platform fails before the service is built. The BusinessException
			// thrown for a non-200 answer is wrapped again by the outer catch.
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setConnectTimeout(2000);
			httpConn.setReadTimeout(10000);
			try {
				if (httpConn == null || HttpURLConnection.HTTP_OK != httpConn.getResponseCode())
					throw new BusinessException("平台服务连接失败");
			} finally {
				httpConn.disconnect();
			}
	
			QName sname = new QName(targetNamespace, serviceName);
			
			service = javax.xml.ws.Service.create(url, sname);
			Dispatch<SOAPMessage> dispatch = service.createDispatch(new QName(targetNamespace, port), SOAPMessage.class, javax.xml.ws.Service.Mode.MESSAGE);
			SOAPMessage msg = MessageFactory.newInstance(soapPortocol).createMessage();
			SOAPEnvelope envelope = msg.getSOAPPart().getEnvelope();
			SOAPBody body = envelope.getBody();          
			QName ename = new QName(nameSpace, methodName, methodPrefix);               
			SOAPBodyElement ele = body.addBodyElement(ename);
			for (Map.Entry<String, Object> param : params.entrySet()) {
				String paramName = param.getKey();
				Object paramValue = param.getValue();
				// Each entry becomes a child element holding String.valueOf of the value, so a
				// null value is sent as the text "null".
				ele.addChildElement(paramName).setValue(String.valueOf(paramValue));
			}
			msg.setContentDescription("application/soap+xml");
			// 设置超时
			dispatch.getRequestContext().put("com.sun.xml.internal.ws.connect.timeout", 7200);
			dispatch.getRequestContext().put("com.sun.xml.internal.ws.request.timeout", 7200);
			SOAPMessage response = dispatch.invoke(msg); 
			Document doc = response.getSOAPPart().getEnvelope().getBody().extractContentAsDocument();
			// Takes the first element named "return" anywhere in the body. If there is none,
			// item(0) is null and the resulting exception reaches the catch below.
			String returnStr = doc.getElementsByTagName("return").item(0).getTextContent();
			return returnStr;
		}
		catch(Exception e) {
			throw new BusinessException(e);
		}
	}
}
