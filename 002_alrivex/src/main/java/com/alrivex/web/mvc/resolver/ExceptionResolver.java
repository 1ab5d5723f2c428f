/*
 * Turns an exception thrown by a Spring MVC handler into the response. When the handler method
 * carries @ResponseBody, the error is written straight to the body and an empty ModelAndView is
 * returned; otherwise the error page view is returned with the message in its model. A
 * Service-Type header of Microservices switches the body to a serialized ResponseForm.fail, and
 * the system crypto setting decides whether the body is AES-encrypted and marked with a cryptoFlag
 * header. Every body goes out through sendResponseString.
 */
package com.alrivex.web.mvc.resolver;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.util.security.AESHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.response.ResponseForm;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionResolver implements HandlerExceptionResolver {

	/**
	 * Chunk size for sendResponseString's copy loop: 102400 bytes per write.
	 */
	private static final int BYTE_SIZE = 1024*100;

	public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
		ex.printStackTrace();

		//强转拦截的请求
		HandlerMethod handlerMethod = handler instanceof HandlerMethod ? (HandlerMethod) handler : null;
		System.out.println(handlerMethod == null ? null : handlerMethod.getMethod());

		//请求类的方法
		Method method = handlerMethod == null ? null : handlerMethod.getMethod();

		//判断请求加密标识
		Boolean cryptoFlag = SystemConfig.getConfigXML().getCrypto();

		//从请求头中获取服务类型
		String serviceTypes = request.getHeader("Service-Type");

		//判断是否是微服务进行调用
		boolean serviceTypeFlag = false;
		if(StringHelper.isNotEmpty(serviceTypes)){
			// The match is exact and case-sensitive; any other value, or no header, keeps the
			// frameControl JSON shape.
			if(serviceTypes.equals("Microservices")){
				serviceTypeFlag = true;
			}
		}

		//判断方法是是否是JSON请求
		boolean annotationFlag = method != null && method.isAnnotationPresent(ResponseBody.class);
		// Only a @ResponseBody on the method itself counts, and a handler that is not a
		// HandlerMethod has no method, so both cases fall through to the error view below.
		if(annotationFlag){
			JSONObject json = new JSONObject();
			json.put("frameControlIsError", "1");
			json.put("frameControlErrorMessage", ex.getMessage());
			if(serviceTypeFlag){
				if(cryptoFlag){
					response.setHeader("cryptoFlag", "true");
					sendResponseString(response, AESHelper.encrypt(JSONObject.toJSONString(ResponseForm.fail(ex.getMessage()))), null);
				}else{
					sendResponseString(response, JSONObject.toJSONString(ResponseForm.fail(ex.getMessage())), null);
				}
				// An empty ModelAndView, not null, tells Spring the exception is resolved without
				// rendering a view, since the body has already been written.
				return new ModelAndView();
			}
			if(cryptoFlag){
				response.setHeader("cryptoFlag", "true");
				sendResponseString(response, AESHelper.encrypt(json.toJSONString()), null);
			}else{
				// Only this branch sets a JSON content type; the encrypted and microservice bodies
				// go out with the HTML default.
				sendResponseString(response, json.toJSONString(), "application/json; charset=UTF-8");
			}
			return new ModelAndView();
		}

		Map<String, Object> model = new HashMap<>();
		model.put("frameControlIsError", "1");
		model.put("frameControlErrorMessage", ex.getMessage());
		return new ModelAndView("/frame/error/error", model);
	}

	/**
	 * 发送string数据
	 * @param response
	 * @param send
	 * @param type
	 * @return void
	 */
	public final void sendResponseString(HttpServletResponse response , String send, String type) {
		// A null or blank type falls back to HTML in UTF-8, so the JSON error bodies above are
		// sent as text/html unless a JSON type is passed.
		if (type == null || "".equals(type.trim())) {
			type = "text/html; charset=UTF-8";
		}
		InputStream byteStream = null;
		DataOutputStream out = null;
		try {
			if (send == null) {
				send = "";
			}
			response.setContentType(type);
			out = new DataOutputStream(response.getOutputStream());
			byte[] postmsg = send.getBytes("UTF-8");
			int length = 0;
			byteStream = new ByteArrayInputStream(postmsg);
			byte[] buff = new byte[BYTE_SIZE];
			// The UTF-8 bytes are copied in BYTE_SIZE chunks; a 250000-byte body, for example, is
			// written as 102400, 102400 and 45200 bytes.
			while ((length = byteStream.read(buff, 0, BYTE_SIZE)) > 0) {
				out.write(buff, 0, length);
			}
			out.flush();
		} catch (Exception e) {
			// Any failure while writing is swallowed without logging, so the caller cannot tell
			// whether the body was sent.
			return;
		} finally {
			if (byteStream != null) {
				try {
					byteStream.close();
				} catch (Exception e) {
					e.printStackTrace();
			}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
