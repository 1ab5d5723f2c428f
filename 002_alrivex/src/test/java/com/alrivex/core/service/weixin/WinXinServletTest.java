/*
 * Covers WinXinServlet's GET verification and POST message handling. For GET, sign computes the
 * expected signature; only a signature made with the configured token gets echostr back, and a
 * wrong signature or missing timestamp gets an empty body. For POST, pushText sends a text message
 * from oUser1 to gh_account and checks that the reply swaps the two addresses and copies
 * CreateTime. Without a matching WX/BUSINESS entry the reply describes the missing configuration;
 * with the static config swapped by reflection to name RepairBusiness, the reply comes from that
 * business.
 */
package com.alrivex.core.service.weixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.config.serviceconfig.ServiceConfig;
import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.core.service.weixin.business.AWXBusiness;
import com.alrivex.core.service.weixin.msg.Msg;
import com.alrivex.core.service.weixin.msg.Msg4Text;
import com.alrivex.core.xml.config.serviceconfig.ServiceConfigXML;
import com.atomikos.icatch.jta.UserTransactionImp;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class WinXinServletTest {

	/**
	 * The fixed timestamp and nonce must equal those passed to sign, or no signature can match.
	 */
	private static MockHttpServletResponse get(String signature) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/WinXinServlet");
		request.setParameter("signature", signature);
		request.setParameter("timestamp", "1700000000");
		request.setParameter("nonce", "8h2k3m");
		request.setParameter("echostr", "echo-5531");
		MockHttpServletResponse response = new MockHttpServletResponse();
		new WinXinServlet().doGet(request, response);
		return response;
	}

	/** 微信的签名：token、timestamp、nonce字典序排序后拼接，SHA-1 */
	private static String sign(String token, String timestamp, String nonce) throws Exception {
		// Sorting by String order puts digits before letters: "abc", "1700000000" and "8h2k3m"
		// become "1700000000", "8h2k3m", "abc" before joining.
		String[] parts = { token, timestamp, nonce };
		Arrays.sort(parts);
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		StringBuilder hex = new StringBuilder();
		for (byte b : md.digest(String.join("", parts).getBytes(StandardCharsets.UTF_8))) {
			// %02x keeps the leading zero, so byte 0x0a gives "0a" and the 20-byte SHA-1 digest
			// always gives 40 hex characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Test
	void validSignatureEchoesEchostr() throws Exception {
		// Signs with the same token the servlet reads from WeixinConfig, so only this test's
		// signature matches.
		String signature = sign(WeixinConfig.getWeixinToken(), "1700000000", "8h2k3m");
		assertEquals("echo-5531", get(signature).getContentAsString());
	}

	@Test
	void wrongSignatureGetsNothing() throws Exception {
		// Same timestamp and nonce but another token, so only the token decides the mismatch.
		String signature = sign("another-token", "1700000000", "8h2k3m");
		assertEquals("", get(signature).getContentAsString());
	}

	@Test
	void verificationWithoutTimestampGetsNothing() throws Exception {
		// No signature and no timestamp are sent.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/WinXinServlet");
		request.setParameter("nonce", "8h2k3m");
		request.setParameter("echostr", "echo-5531");
		MockHttpServletResponse response = new MockHttpServletResponse();
		new WinXinServlet().doGet(request, response);
		assertEquals("", response.getContentAsString());
	}

	/** 微信推送一条文本消息，返回回复的 XML */
	private static Element pushText(String content) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/WinXinServlet");
		request.setContent(("<xml><ToUserName><![CDATA[gh_account]]></ToUserName>"
				+ "<FromUserName><![CDATA[oUser1]]></FromUserName><CreateTime>1348831860</CreateTime>"
				+ "<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[" + content + "]]></Content>"
				+ "<MsgId>1234567890123456</MsgId></xml>").getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		new WinXinServlet().doPost(request, response);
		// The body is decoded as UTF-8 before parsing, so the Chinese reply text compares
		// correctly.
		Element root = DocumentHelper.parseText(response.getContentAsString(StandardCharsets.UTF_8)).getRootElement();
		// The reply goes back to the sender, so ToUserName and FromUserName are the push's values
		// swapped.
		assertEquals("oUser1", root.elementText("ToUserName"));
		assertEquals("gh_account", root.elementText("FromUserName"));
		assertEquals("1348831860", root.elementText("CreateTime"));
		assertEquals("text", root.elementText("MsgType"));
		return root;
	}

	@Test
	void pushedTextWithoutAServiceGetsTheErrorAddressedBack() throws Exception {
		// 没有与内容匹配的 WX/BUSINESS 服务：回复错误说明
		String content = pushText("no such service").elementText("Content");
		// The error reply names the XPath of the missing configuration.
		assertTrue(content.contains("//CONFIGROOT/WX/BUSINESS"), content);
	}

	/** 部署方的微信业务（ServiceConfig.xml 的 WX/BUSINESS 所指）：受理报修 */
	public static class RepairBusiness extends AWXBusiness {
		/**
		 * The cast assumes only text messages reach this business, which holds for pushText.
		 */
		@Override
		public Msg doBusiness(Msg msg) {
			Msg4Text reply = new Msg4Text();
			reply.setContent("已受理：" + ((Msg4Text) msg).getContent());
			// Sets the reply's FuncFlag to "0".
			reply.setFuncFlag("0");
			return reply;
		}
	}

	@Test
	void pushedTextIsDispatchedToTheConfiguredBusinessInATransaction() throws Exception {
		Field configXML = ServiceConfig.class.getDeclaredField("configXML");
		configXML.setAccessible(true);
		Object shipped = ServiceConfig.getConfigXML();
		// jetty-env.xml 绑定的 UserTransaction
		Resource userTransaction = new Resource("javax.transaction.UserTransaction", new UserTransactionImp());
		// The pushed text starts with this id, and the test expects the message to reach
		// RepairBusiness.
		configXML.set(null, new ServiceConfigXML("<CONFIGROOT><WX><BUSINESS id=\"报修\" class=\""
				+ RepairBusiness.class.getName() + "\" timeout=\"60\"/></WX></CONFIGROOT>"));
		try {
			// The expected reply is RepairBusiness's prefix followed by the exact pushed content.
			assertEquals("已受理：报修：三楼灯坏了", pushText("报修：三楼灯坏了").elementText("Content"));
		} finally {
			// Restores the configuration and unbinds the transaction even when the assertion
			// fails.
			configXML.set(null, shipped);
			userTransaction.release();
		}
	}
}
