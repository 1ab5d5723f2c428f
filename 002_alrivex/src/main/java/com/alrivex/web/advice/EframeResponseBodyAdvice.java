/*
 * Rewrites every controller response before it is written. Requests whose Service-Type header says
 * Microservices get their body wrapped as a ResponseForm. Unless the path matches an ignore
 * pattern or crypto is off, the result is then serialized to JSON with fastjson and replaced by
 * its AES-encrypted string. The wrapping step uses the body's frameControlIsError and
 * frameControlErrorMessage fields to choose between ResponseForm.data and ResponseForm.fail.
 */
package com.alrivex.web.advice;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.core.config.ignoreurlconfig.IgnoreUrlsConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.util.object.ObjectUtil;
import com.alrivex.util.security.AESHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.response.ResponseForm;

import java.net.URI;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * ResponseBody处理
 *
 */
@ControllerAdvice
public class EframeResponseBodyAdvice implements ResponseBodyAdvice<Object> {

    private static final String KEY = SystemConfig.getConfigXML().getCryptoKey();

    @Override
    public boolean supports(MethodParameter methodParameter, Class<? extends HttpMessageConverter<?>> aClass) {
        return true;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter methodParameter, MediaType mediaType, Class aClass, ServerHttpRequest request, ServerHttpResponse response) {
        List<String> serviceTypes = request.getHeaders().get("Service-Type");
        boolean serviceTypeFlag = false;
        if (serviceTypes != null) {
            for (String serviceType : serviceTypes) {
                // Any one of the header's values matching, ignoring case, is enough.
                if ("Microservices".equalsIgnoreCase(serviceType)) {
                    serviceTypeFlag = true;
                }
            }
        }
        if(serviceTypeFlag) {
            try {
                // Any exception while reading these fields or building the form is swallowed by
                // the empty catch, and the body goes on unchanged.
                String frameControlIsError = ObjectUtil.getFieldValueByName("frameControlIsError", body);
                String frameControlErrorMessage = ObjectUtil.getFieldValueByName("frameControlErrorMessage", body);
                // 如果正常返回，则将原响应内容改为{data:...}结构
                if(!StringHelper.isNotEmpty(frameControlIsError) && frameControlIsError != Constant.ERROR) {
                    body = ResponseForm.data(body);
                }
                else {
                    System.out.println("Response异常");
                    body = ResponseForm.fail(frameControlErrorMessage);
                }
            }
            catch (Exception e) {
            }
        }

        // 如果是忽略的URL或没有加密，直接返回
        Boolean cryptoFlag = SystemConfig.getConfigXML().getCrypto();
        URI uri = request.getURI();
        AntPathMatcher matcher = new AntPathMatcher();
        List<String> ignoreUrls = IgnoreUrlsConfig.getIgnoreUrls();
        for (String ignoreUrl : ignoreUrls) {
            if (((PathMatcher) matcher).match(ignoreUrl, uri.getPath())) {
                return body;
            }
        }
        if (!cryptoFlag) {
            return body;
        }

        // 加密
        String returnStr = "";
        try {
            // Marks the response so the client knows the body is encrypted.
            response.getHeaders().add("cryptoFlag", "true");
            // date 默认转换字符串 fastjson
            JSONObject.DEFFAULT_DATE_FORMAT="yyyy-MM-dd HH:mm:ss";
            // Null fields are kept, and circular reference detection is off so repeated objects
            // are written in full rather than as references. Dates use fastjson's default date
            // format set just above.
            String srcData = JSONObject.toJSONString(body,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteDateUseDateFormat);
            returnStr = AESHelper.encrypt(srcData);

            return returnStr;
        } catch (Exception e) {
            // Any serialization or encryption failure becomes an IllegalStateException, so the
            // unencrypted body is not returned.
            throw new IllegalStateException("响应内容加密失败", e);
        }
    }
}
