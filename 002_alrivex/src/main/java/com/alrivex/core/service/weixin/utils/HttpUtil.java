/*
 * Performs a single GET with 30-second connect and read timeouts and returns the body decoded in
 * the given charset. It fails with a BusinessException on any non-200 status or I/O error.
 */
package com.alrivex.core.service.weixin.utils;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.io.IOHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类功能描述：调用微信接口（GET方式，http或https地址均可）
 */
public class HttpUtil {

	/** 连接及读取超时时间(单位:毫秒) */
	private static final int TIMEOUT = 30000;

	/**
	 * 以GET方式调用微信接口
	 * 
	 * @param url
	 *            接口地址（含参数）
	 * @param charsetName
	 *            返回内容的编码方式，为空时使用UTF-8
	 * @return 返回服务器端的信息
	 * @throws BusinessException
	 *             连接失败或HTTP响应码不是200
	 */
	public static String sendHttpsGET(String url, String charsetName) throws BusinessException {
		// A null, empty or whitespace-only charset falls back to UTF-8.
		if (charsetName == null || "".equals(charsetName.trim())) {
			charsetName = "UTF-8";
		}
		HttpURLConnection conn = null;
		try {
			// HttpURLConnection covers both http and https URLs.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// getResponseCode is what opens the connection and sends the request.
			int statusCode = conn.getResponseCode();
			if (statusCode != HttpURLConnection.HTTP_OK) {
				// For a non-200 status the body is not read; the message carries the URL and the
				// status code.
				throw new BusinessException("网络HTTP响应错误! (URL地址:" + url + ");HTTP响应码:【" + statusCode + "】");
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(IOHelper.writeToBytes(in), charsetName);
			}
		} catch (BusinessException e) {
			// Rethrown as is, so the status error above is not wrapped again by the generic catch
			// below.
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a malformed URL, a timeout or an unknown charset, becomes
			// a BusinessException that includes the URL and the cause text.
			throw new BusinessException("服务调用失败! (URL地址:" + url + ");错误原因:【" + e.toString() + "】");
		} finally {
			// disconnect runs on success and on failure, so the connection is released either way.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
