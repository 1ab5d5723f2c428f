/*
 * Intercepts request bodies bound to @RequestBody parameters. When the system config turns crypto
 * on, it replaces the body with its AES-decrypted text before Jackson reads it. The body is read
 * fully as UTF-8 text and decrypted with AESHelper's default key; if that throws, it is decrypted
 * again with the key from the config. With crypto off, the same text is handed back unchanged.
 */
package com.alrivex.web.advice;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.util.io.IOHelper;
import com.alrivex.util.security.AESHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonInputMessage;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.servlet.mvc.method.annotation.JsonViewRequestBodyAdvice;

/**
 * RequestBody处理
 *
 */
@ControllerAdvice
public class EframeRequestBodyAdvice extends JsonViewRequestBodyAdvice {

    /**
     * Read once when the class loads, so a later change to the configured key is not seen here.
     */
    private static final String KEY = SystemConfig.getConfigXML().getCryptoKey();

    @Override
    public boolean supports(MethodParameter methodParameter, Type type, Class<? extends HttpMessageConverter<?>> aClass) {
        boolean hasRequestBody = methodParameter.getParameterAnnotation(RequestBody.class) != null;
        return hasRequestBody;

    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> selectedConverterType) throws IOException {
        HttpHeaders headers = inputMessage.getHeaders();

        Boolean cryptoFlag = SystemConfig.getConfigXML().getCrypto();
        InputStream body = inputMessage.getBody();
        // Consumes the original stream; from here on only this text copy exists, so every return
        // path must wrap it in a new stream.
        String bodyText = IOHelper.writeToString(body, "utf-8");

        // 解密，失败时改用配置的密钥再试
        try {
            if (cryptoFlag) {
                // Content-Length is removed because the decrypted body differs in length from the
                // encrypted one the header described.
                headers.remove("Content-Length");
                String bodyDec = AESHelper.decrypt(bodyText);
                InputStream inputStream = new ByteArrayInputStream(bodyDec.getBytes("UTF-8"));
                return new MappingJacksonInputMessage(inputStream, headers);
            } else {
                InputStream inputStream = new ByteArrayInputStream(bodyText.getBytes("UTF-8"));
                return new MappingJacksonInputMessage(inputStream, headers);
            }
        } catch (Exception e) {
            if (cryptoFlag) {
                headers.remove("Content-Length");
                // Second attempt; if this decryption also fails, its exception leaves the method.
                String bodyDec = AESHelper.decrypt(bodyText, KEY);
                InputStream inputStream = new ByteArrayInputStream(bodyDec.getBytes("UTF-8"));
                return new MappingJacksonInputMessage(inputStream, headers);
            } else {
                InputStream inputStream = new ByteArrayInputStream(bodyText.getBytes("UTF-8"));
                return new MappingJacksonInputMessage(inputStream, headers);
            }
        }
    }

    @Override
    public Object afterBodyRead(Object body, HttpInputMessage inputMessage, MethodParameter parameter, Type targetType, Class<? extends HttpMessageConverter<?>> selectedConverterType) {
        return body;
    }

    @Override
    public Object handleEmptyBody(Object body, HttpInputMessage inputMessage, MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> selectedConverterType) {
        // Returning null means an empty body yields null rather than an object.
        return null;
    }
}
