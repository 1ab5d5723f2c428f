/*
 * Handles the messaging platform's callbacks for the WinXinServlet path. A GET verifies the
 * server: the configured token, timestamp and nonce are sorted, concatenated and SHA-1 hashed, and
 * echostr is echoed back when the hash equals signature. A POST hands the request and response
 * streams to an anonymous Session whose text handler picks a business class by service ID and runs
 * its doBusiness inside a UserTransaction. The handler then sends the reply, or the error text,
 * back through callback. The writetoBytes helper reads a stream fully into a byte array.
 */
package com.alrivex.core.service.weixin;

import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.weixin.business.AWXBusiness;
import com.alrivex.core.service.weixin.msg.Msg;
import com.alrivex.core.service.weixin.msg.Msg4Event;
import com.alrivex.core.service.weixin.msg.Msg4Image;
import com.alrivex.core.service.weixin.msg.Msg4Link;
import com.alrivex.core.service.weixin.msg.Msg4Location;
import com.alrivex.core.service.weixin.msg.Msg4Text;
import com.alrivex.core.service.weixin.msg.Msg4Video;
import com.alrivex.core.service.weixin.msg.Msg4Voice;
import com.alrivex.core.service.weixin.utils.WeixinSecurity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * 类功能描述：本类是入口类
 */
@WebServlet(name = "WinXinServlet", urlPatterns = { "/WinXinServlet" }, loadOnStartup = 1)
public class WinXinServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	// Chunk size for writetoBytes: 1024 * 100 = 102400 bytes per read.
	private static final int BYTE_SIZE = 1024 * 100;

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// If the token lookup throws, the exception is only printed and verification continues
		// without a token.
		String TOKEN = null;
		try {
			// 配置微信协议Token信息
			TOKEN = WeixinConfig.getWeixinToken();
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		// 验证协议参数
		System.out.println("WinXinServlet   doGet 认证开始！");
		String signature = request.getParameter("signature");
		String timestamp = request.getParameter("timestamp");
		String nonce = request.getParameter("nonce");
		String echostr = request.getParameter("echostr");
		// Without timestamp or nonce the method returns without writing a body, while a missing
		// signature simply fails the comparison below.
		if (timestamp == null || nonce == null) {
			return;
		}

		// Its toString joins exactly the first three elements with no separator, so the list must
		// hold all three values before it is printed.
		List<String> list = new ArrayList<String>(3) {
			private static final long serialVersionUID = 2621444383666420433L;

			@Override
			public String toString() {
				return this.get(0) + this.get(1) + this.get(2);
			}
		};

		list.add(TOKEN);
		list.add(timestamp);
		list.add(nonce);

		// Sorting by natural String order makes the hashed text independent of the order in which
		// the values arrive; for example "b", "c", "a" becomes "abc".
		Collections.sort(list);

		// The comparison below uses String.equals, so it succeeds only if encode yields the same
		// text form as the signature parameter.
		String tmpStr = new WeixinSecurity().encode(list.toString(), "SHA-1");

		Writer out = response.getWriter();

		// 如果和验证加密内容相符
		if (signature != null && signature.equals(tmpStr)) {
			// 返回验证随机数
			System.out
					.println("WinXinServlet   doGet 请求验证成功，返回随机码！   echostr：" + echostr);
			out.write(echostr);
		} else {
			System.out
					.println("WinXinServlet   doGet 请求验证成功，返回失败！   echostr：" + echostr);
			out.write("");
		}

		out.flush();
		out.close();

	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The encoding is set before the body stream is obtained, and the replies are declared as
		// UTF-8 HTML.
		request.setCharacterEncoding("utf-8");
		response.setContentType("text/html; charset=utf-8");

		InputStream is = request.getInputStream();
		OutputStream os = response.getOutputStream();

		Session session = new Session() {

			@Override
			public void onTextMsg(Msg4Text msg) {
				String toUserName = msg.getToUserName();
				String fromUserName = msg.getFromUserName();
				System.out.println("getToUserName::" + msg.getToUserName());
				System.out.println("getFromUserName::" + msg.getFromUserName());
				System.out.println("getCreateTime::" + msg.getCreateTime());
				System.out.println("收到消息::" + msg.getContent());
				String content = msg.getContent();
				String businessNo = null;
				// Transaction timeout used when the service has no timeout configured or the value
				// fails to parse.
				int timeOut = 60;
				String businessClass = null;
				UserTransaction xact = null;
				Msg reMsg = null;
				try {
					// IDs are tried in list order and the first one contained anywhere in the
					// content wins; with IDs ["10", "100"] and content "1001", "10" is chosen.
					List<String> ids = ServiceConfig.getConfigXML().getWXIds();
					if (ids != null && !ids.isEmpty()) {
						if (content == null) {
							throw new BusinessException(
									"【onTextMsg函数错误，content为空！】服务未设置。");
						} else {
							for (int i = 0; i < ids.size(); i++) {
								String id = ids.get(i);
								if (content.indexOf(id) >= 0) {
									businessNo = id;
									break;
								}
							}

							if (businessNo == null || "".equals(businessNo)) {
								throw new BusinessException(
										"【//CONFIGROOT/WX/BUSINESS】服务未设置指定服务ID。");
							} else {
								businessClass = ServiceConfig.getConfigXML()
										.getWXClass(businessNo);
								AWXBusiness business = null;
								if (businessClass != null
										&& !"".equals(businessClass)) {
									String sTimeOut = ServiceConfig
											.getConfigXML().getWXTimeOut(
													businessNo);
									if (sTimeOut != null
											&& !"".equals(sTimeOut)) {
										// A non-numeric timeout is ignored and the default of 60
										// stays.
										try {
											timeOut = Integer
													.parseInt(sTimeOut);
										} catch (Exception e) {
										}
									}
									// 实例化指定服务Class

									try {
										// The class needs a public no-argument constructor and
										// must extend AWXBusiness, and any failure here, including
										// the cast, is wrapped in a BusinessException.
										Class<?> c = Class
												.forName(businessClass);
										Class<?>[] pTypes = new Class[] {};
										Constructor<?> ctor = c
												.getConstructor(pTypes);
										Object[] arg = new Object[] {};
										business = (AWXBusiness) ctor
												.newInstance(arg);
									} catch (Exception e) {
										throw new BusinessException(e);
									}
								} else {
									throw new BusinessException(
											"【//CONFIGROOT/WX/BUSINESS】服务未设置指定服务Class。");
								}
								// 生成事务
								xact = SystemConfig.getConfigXML()
										.getUserTransaction();
								// A new transaction is begun only when none is active; otherwise
								// doBusiness runs in the existing one, and commit is still called
								// on it.
								int status = xact.getStatus();
								if (Status.STATUS_NO_TRANSACTION == status) {
									xact.setTransactionTimeout(timeOut);
									xact.begin();
								}
								reMsg = business.doBusiness(msg);
								xact.commit();
								// Sender and recipient are swapped so the reply goes back to the
								// user who wrote, keeping the original creation time.
								reMsg.setFromUserName(toUserName);
								reMsg.setToUserName(fromUserName);
								reMsg.setCreateTime(msg.getCreateTime());
								// Returning here still runs the finally block, so the business
								// reply reaches callback.
								return;
							}
						}
					}
					// Reached only when the configured ID list is null or empty.
					throw new BusinessException("【//CONFIGROOT/WX/BUSINESS】服务未设置。");
				} catch (Exception e) {
					e.printStackTrace();
					if (xact != null) {
						try {
							if (xact.getStatus() != Status.STATUS_NO_TRANSACTION) {
								xact.rollback();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					reMsg = new Msg4Text();
					reMsg.setFromUserName(toUserName);
					reMsg.setToUserName(fromUserName);
					reMsg.setCreateTime(msg.getCreateTime());
					((Msg4Text) reMsg).setContent(e.getMessage());
					((Msg4Text) reMsg).setFuncFlag("0");
					return;
				} finally {
					// Runs on every path, so each text message produces exactly one callback, with
					// either the business reply or the error reply.
					callback(reMsg);
				}
			}

			@Override
			public void onImageMsg(Msg4Image msg) {
				System.out.println("收到图片" + msg.getPicUrl());
			}

			@Override
			public void onEventMsg(Msg4Event msg) {
				String eType = msg.getEvent();
				if ("subscribe".equals(eType)) {
					// 如果是关注订阅事件
					System.out.println("关注人：" + msg.getFromUserName());
				} else if ("unsubscribe".equals(eType)) {
					// 如果取消关注
					System.out.println("取消关注人："
							+ msg.getFromUserName());
				} else {
					System.out.println("反正有事件推过来");
				}
			}

			@Override
			public void onLinkMsg(Msg4Link msg) {
				System.out.println("收到URL：" + msg.getUrl());
			}

			@Override
			public void onLocationMsg(Msg4Location msg) {
				System.out.println("收到地理位置消息：");
				System.out.println("X:" + msg.getLocation_X());
				System.out.println("Y:" + msg.getLocation_Y());
				System.out.println("Scale:" + msg.getScale());
			}

			@Override
			public void onErrorMsg(int errorCode) {
			}

			@Override
			public void onVoiceMsg(Msg4Voice msg) {

			}

			@Override
			public void onVideoMsg(Msg4Video msg) {

			}
		};

		session.process(is, os);

		session.close();
	}

	// Reads until read returns a value of zero or less, appending each chunk, and returns all
	// bytes read; the input stream is left open for the caller.
	public static byte[] writetoBytes(InputStream in) throws Exception {

		byte[] out = null;
		byte[] b = new byte[BYTE_SIZE];
		ByteArrayOutputStream bais = null;

		try {
			bais = new ByteArrayOutputStream();

			int c = 0;

			while ((c = in.read(b, 0, BYTE_SIZE)) > 0) {
				bais.write(b, 0, c);
			}

			out = bais.toByteArray();
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (bais != null)
					bais.close();
			} catch (IOException e) {
			}
		}

		return out;
	}
}
