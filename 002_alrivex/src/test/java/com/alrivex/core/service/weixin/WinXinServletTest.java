package com.alrivex.core.service.weixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.config.weixinconfig.WeixinConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class WinXinServletTest {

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
		String[] parts = { token, timestamp, nonce };
		Arrays.sort(parts);
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		StringBuilder hex = new StringBuilder();
		for (byte b : md.digest(String.join("", parts).getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	@Test
	void validSignatureEchoesEchostr() throws Exception {
		String signature = sign(WeixinConfig.getWeixinToken(), "1700000000", "8h2k3m");
		assertEquals("echo-5531", get(signature).getContentAsString());
	}

	@Test
	void wrongSignatureGetsNothing() throws Exception {
		String signature = sign("another-token", "1700000000", "8h2k3m");
		assertEquals("", get(signature).getContentAsString());
	}

	@Test
	void pushedTextGetsAReplyAddressedBack() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/WinXinServlet");
		request.setContent(("<xml><ToUserName><![CDATA[gh_account]]></ToUserName>"
				+ "<FromUserName><![CDATA[oUser1]]></FromUserName><CreateTime>1348831860</CreateTime>"
				+ "<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[no such service]]></Content>"
				+ "<MsgId>1234567890123456</MsgId></xml>").getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		new WinXinServlet().doPost(request, response);

		Element root = DocumentHelper.parseText(response.getContentAsString(StandardCharsets.UTF_8)).getRootElement();
		assertEquals("oUser1", root.elementText("ToUserName"));
		assertEquals("gh_account", root.elementText("FromUserName"));
		assertEquals("1348831860", root.elementText("CreateTime"));
		assertEquals("text", root.elementText("MsgType"));
		// 没有与内容匹配的 WX/BUSINESS 服务：回复错误说明
		assertTrue(root.elementText("Content").contains("//CONFIGROOT/WX/BUSINESS"), root.elementText("Content"));
	}
}
