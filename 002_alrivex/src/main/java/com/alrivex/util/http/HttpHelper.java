/*
 * Wraps outbound HTTP calls: GET and POST through Commons HttpClient, GET and POST over HTTPS
 * through HttpsURLConnection, and a signing step for XML or JSON messages. The HttpClient pair,
 * getMsg and postMsg, build a fresh client per call and set both timeouts from a value in seconds.
 * They require status 200, read the whole body through IOHelper.writeToBytes, decode it with the
 * given charset, and turn every failure into BusinessException. The HTTPS pair instead print
 * failures and return null. The signing overload of postMsg runs encryptMsg first, so the
 * signature is in the message head before the plain POST path sends it.
 */
package com.alrivex.util.http;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.io.IOHelper;
import com.alrivex.util.security.RSAHelper;
import com.alrivex.util.string.StringHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

/**
 * 接口调用时的HTTP连接及相关助手类
 * 
 */
public class HttpHelper {

	/**
	 * 调用HTTP的GET方式进行访问
	 * 
	 * @param getURL
	 *            启动链接
	 * @param timeout
	 *            超时时间(单位:秒)
	 * @return 返回服务器端的信息
	 * @throws BusinessException
	 */
	public static String getMsg(String getURL, int timeout)
			throws BusinessException {
		// Delegates with UTF-8, and that charset decodes the response body whatever charset the
		// server declares.
		return getMsg(getURL, timeout, "UTF-8");

	}

	// 调用HTTP的GET方式进行访问
	// @param getURL 启动链接
	// @param timeout (单位:秒)
	// @param charsetName 编码方式
	public static String getMsg(String getURL, int timeout, String charsetName)
			throws BusinessException {

		// 定义传输操作中的相关对象
		HttpClient myclient = null; // 定义HttpClient对象
		GetMethod mygetmethod = null; // 定义GetMethod对象，用于发送GET请求
		InputStream isParam = null; // 定义InputStream对象，用于存储送去的信息
		InputStream in = null; // 定义InputStream对象，用于从输入流中读取信息

		// Any path that reaches the return has assigned this, so the result is never null; an
		// empty body yields an empty string.
		String receiveMsg = null;

		// 如果传过来的编码方式为空，则使用UTF-8；如果传过来的编码方式不为空，则使用传过来的编码方式
		if (charsetName == null || "".equals(charsetName.trim())) {
			// A blank name such as "  " also falls back to UTF-8, because the check trims first.
			charsetName = "UTF-8";
		}

		try {
			// 生成一个新的HttpClient对象
			myclient = new HttpClient();
			myclient.getParams().setVersion(HttpVersion.HTTP_1_1);
			// Seconds become milliseconds for both limits. Timeout 30 gives 30000 ms to connect
			// and 30000 ms between reads; timeout 0 gives 0, which Java sockets treat as no limit.
			myclient.getHttpConnectionManager().getParams()
					.setConnectionTimeout(timeout * 1000); // 设置请求网络超时
															// timeout秒
			myclient.getHttpConnectionManager().getParams()
					.setSoTimeout(timeout * 1000); // 设置数据读取超时 timeout秒

			// 设置要发送的地址
			mygetmethod = new GetMethod(getURL);

			// 设置请求失败时的重试方式
			mygetmethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler());

			// 执行请求
			int statusCode = myclient.executeMethod(mygetmethod);

			// Any status other than 200, including 201 or 204, is an error, and the body is not
			// read.
			if (statusCode != HttpStatus.SC_OK) {
				throw new BusinessException("网络HTTP响应错误! (URL地址:" + getURL
						+ ");HTTP响应码:【" + statusCode + "】");
			}

			// 获取response中的内容
			in = mygetmethod.getResponseBodyAsStream(); // 获取内容
			byte[] in_b = IOHelper.writeToBytes(in);
			receiveMsg = (new String(in_b, charsetName));

		} catch (SocketTimeoutException e) {
			// Timeouts and refused connections get their own messages; other failures fall through
			// to the general handler below.
			throw new BusinessException("服务超时! (URL地址:" + getURL + ")");
		} catch (ConnectException e) {
			throw new BusinessException("网络连接失败! (URL地址:" + getURL + ")");
		} catch (Throwable e) {
			// This handler catches Throwable, so Errors are wrapped too. The non-200
			// BusinessException thrown inside the try also lands here and is printed before being
			// rethrown.
			e.printStackTrace();
			// Rethrowing it unchanged keeps the status-code message instead of wrapping it a
			// second time.
			if (e instanceof BusinessException) {
				throw (BusinessException) e;
			}
			throw new BusinessException("服务调用失败! (URL地址:" + getURL + ");错误原因:【"
					+ e.toString() + "】");
		} finally {

			// Each close has its own try, so a failing close neither replaces the exception
			// already in flight nor skips releasing the connection.
			try {
				if (isParam != null) {
					isParam.close();
				}
			} catch (Exception e) {
			}

			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}

			// This runs only after the body has been fully copied into a byte array above, so
			// releasing the connection cannot cut the read short.
			if (mygetmethod != null) {
				mygetmethod.releaseConnection();
			}
		}
		return receiveMsg;
	}

	// 调用HTTP的POST方式进行访问
	// @param SendURL 服务器相应路径
	// @param msg 待提交的信息
	// @param timeout (单位:秒)
	// @return 返回服务器端的信息
	public static String postMsg(String SendURL, String msg, int timeout,
			String charsetName) throws BusinessException {
		// 定义传输操作中的相关对象
		HttpClient myclient = null; // 定义HttpClient对象
		PostMethod mypostmethod = null; // 定义PostMethod对象，用于发送POST请求
		InputStream isParam = null; // 定义InputStream对象，用于存储送去的信息
		InputStream in = null; // 定义InputStream对象，用于从输入流中读取信息

		String receiveMsg = null; // 返回对象

		if (charsetName == null || "".equals(charsetName.trim())) {
			charsetName = "UTF-8";
		}


		// Unlike getMsg, only Exception is caught here, so an Error escapes unwrapped. A null msg
		// still becomes a BusinessException through the NullPointerException thrown at getBytes.
		try {
			myclient = new HttpClient();
			myclient.getParams().setVersion(HttpVersion.HTTP_1_1);
			myclient.getHttpConnectionManager().getParams()
					.setConnectionTimeout(timeout * 1000); // 设置请求网络超时
															// timeout秒
			myclient.getHttpConnectionManager().getParams()
					.setSoTimeout(timeout * 1000); // 设置数据读取超时 timeout秒

			mypostmethod = new PostMethod(SendURL);

			mypostmethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler());

			// 设定传送的内容
			byte[] postmsg = msg.getBytes(charsetName);
			// The same charset encodes the request and decodes the response. isParam is kept in a
			// variable so the finally block can close it.
			isParam = new ByteArrayInputStream(postmsg);
			mypostmethod.setRequestBody(isParam);

			// 执行HTTP请求
			int statusCode = myclient.executeMethod(mypostmethod);

			// Same rule as getMsg: only 200 counts as success.
			if (statusCode != HttpStatus.SC_OK) {
				throw new BusinessException("网络HTTP响应错误! (URL地址:" + SendURL
						+ ");HTTP响应码:【" + statusCode + "】");
			}

			// 获取相关内容
			in = mypostmethod.getResponseBodyAsStream(); // 获取内容
			byte[] in_b = IOHelper.writeToBytes(in);
			receiveMsg = (new String(in_b, charsetName));
			
		} catch (SocketTimeoutException e) {
			throw new BusinessException("服务超时! (URL地址:" + SendURL + ")");
		} catch (ConnectException e) {
			throw new BusinessException("网络连接失败! (URL地址:" + SendURL + ")");
		} catch (Exception e) {
			// A BusinessException from the status check passes through unchanged; anything else is
			// wrapped, with its toString in the message.
			if (e instanceof BusinessException) {
				throw (BusinessException) e;
			}
			throw new BusinessException("服务调用失败! (URL地址:" + SendURL + ");错误原因:【"
					+ e.toString() + "】");
		} finally {
			try {
				if (isParam != null) {
					isParam.close();
				}
			} catch (Exception e) {
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			if (mypostmethod != null) {
				mypostmethod.releaseConnection();
			}
		}
		return receiveMsg;
	}

	/**
	 * 调用HTTP的POST方式进行访问
	 * 
	 * @param SendURL
	 *            服务器相应路径
	 * @param msg
	 *            待提交的信息
	 * @param timeout
	 *            超时时间(单位:秒)
	 * @return 返回服务器端的信息
	 * @throws BusinessException
	 */
	public static String postMsg(String SendURL, String msg, int timeout)
			throws BusinessException {

		// This is a plain UTF-8 POST without signing. The signing overload differs only in taking
		// a String key before the int timeout, so argument order picks the overload.
		return postMsg(SendURL, msg, timeout, "UTF-8");

	}

	/**
	 * 带有签名内容的调用方式
	 * 
	 * @param SendURL
	 *            服务器相应路径
	 * @param msg
	 *            待提交的信息
	 * @param timeout
	 *            超时时间(单位:秒)
	 * @return 返回服务器端的信息
	 * @throws BusinessException
	 */
	public static String postMsg(String SendURL, String msg,
			String privateKey, int timeout) throws BusinessException {

		// If the message cannot be parsed as XML, encryptMsg throws BusinessException and nothing
		// is sent.
		msg = encryptMsg(msg, privateKey);

		// The signed message is always posted as UTF-8; a JSON parse error from encryptMsg
		// propagates as fastjson's own unchecked exception.
		return postMsg(SendURL, msg, timeout, "UTF-8");

	}

	/**
	 * Posts data over HTTPS and returns the decoded body, or null when any caught step fails,
	 * because failures are only printed. Null data sends an empty body. No timeouts are set here.
	 * An http URL fails the cast to HttpsURLConnection with a ClassCastException, which is not
	 * caught.
	 */
	public static String sendHttpsPOST(String url, String data,
			String charsetName) {

		if (charsetName == null || "".equals(charsetName.trim())) {
			charsetName = "UTF-8";
		}

		String result = null;
		SSLContext sslcontext;
		try {
			sslcontext = SSLContext.getInstance("TLS");
			// 使用默认的证书校验
			sslcontext.init(null, null, null);

			URL requestUrl = new URL(url);
			HttpsURLConnection httpsConn = (HttpsURLConnection) requestUrl
					.openConnection();
			httpsConn.setSSLSocketFactory(sslcontext.getSocketFactory());
			httpsConn.setRequestMethod("POST");
			httpsConn.setDoOutput(true);

			// getOutputStream opens the connection, so the request method and doOutput must be set
			// before this line.
			OutputStream out = httpsConn.getOutputStream();

			if (data != null) {
				out.write(data.getBytes(charsetName));
			}

			out.flush();
			out.close();

			// The empty array is overwritten before use; result stays null if reading fails.
			byte[] in_b = new byte[0];

			// An error status makes getInputStream throw IOException, which the outer handler
			// catches, so the caller gets null rather than the error body.
			try {
				in_b = IOHelper.writeToBytes(httpsConn.getInputStream());
				result = (new String(in_b, charsetName));
			} catch (BusinessException e) {
				e.printStackTrace();
			}

		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Works like sendHttpsPOST without a body and returns the decoded body or null. It applies no
	 * status check beyond the exception getInputStream throws.
	 */
	public static String sendHttpsGET(String url, String charsetName) {

		if (charsetName == null || "".equals(charsetName.trim())) {
			charsetName = "UTF-8";
		}

		String result = null;
		SSLContext sslcontext;
		try {
			sslcontext = SSLContext.getInstance("TLS");
			// 使用默认的证书校验
			sslcontext.init(null, null, null);

			URL requestUrl = new URL(url);
			HttpsURLConnection httpsConn = (HttpsURLConnection) requestUrl
					.openConnection();
			httpsConn.setSSLSocketFactory(sslcontext.getSocketFactory());
			httpsConn.setRequestMethod("GET");

			byte[] in_b = new byte[0];

			// getInputStream sends the request here; nothing earlier in this method contacts the
			// server.
			try {
				in_b = IOHelper.writeToBytes(httpsConn.getInputStream());
				result = (new String(in_b, charsetName));
			} catch (BusinessException e) {
				e.printStackTrace();
			}

		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Signs the data part of an XML or JSON message, writes the signature into the head and
	 * returns the rewritten message. Only XML parse errors become BusinessException. A missing
	 * data, head or signInfo node fails with NullPointerException, and malformed JSON fails with
	 * fastjson's exception.
	 */
	public static String encryptMsg(String msg, String privateKey) {
		boolean xmlFlag = false;
		String msgType = "";

		String head = "";
		String data = "";

		try {
			// Only text starting exactly with "<?xml" is treated as XML; leading whitespace, or
			// XML without the declaration, goes to the JSON branch.
			xmlFlag = msg.indexOf("<?xml") == 0;
			if (xmlFlag) {
				msgType = "xml";
				Document document = DocumentHelper.parseText(msg);

				Node dataNode = document.selectSingleNode("/param/data");
				data = dataNode.getText();

			} else {
				msgType = "json";
				JSONObject json = JSONObject.parseObject(msg);

				JSONObject dataJson = json.getJSONObject("data");
				data = dataJson.toString();
			}

			// For XML the hashed text is the text content of /param/data. For JSON it is
			// fastjson's re-serialization of the data object, so spacing and key order come from
			// fastjson's output, not from the input text.
			String md5Data = StringHelper.toMD5(data);

			String privateKeyEncryptData = RSAHelper.sign(
					RSAHelper.decryptBASE64(md5Data), privateKey);

			if (msgType == "xml") {
				// The message is parsed again and only signInfo is changed, but the returned text
				// is dom4j's serialization of the whole document.
				Document document = DocumentHelper.parseText(msg);
				Node node = document.selectSingleNode("/param/head/signInfo");
				node.setText(privateKeyEncryptData);

				msg = document.asXML().toString();
			} else {
				JSONObject json = JSONObject.parseObject(msg);
				// put replaces any signInfo value already in the head object.
				json.getJSONObject("head").put("signInfo",
						privateKeyEncryptData);

				msg = json.toString();
			}

		} catch (DocumentException e) {
			throw new BusinessException("XML报文解析失败", e);
		}

		return msg;
	}

}
