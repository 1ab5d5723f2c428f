/*
 * Runs WeChatFilter directly on mock requests and a mock filter chain, and checks whether it
 * passes each request on or redirects it. A request without a code is sent to the WeChat authorize
 * URL from WeixinConfig. A request with a code goes on down the chain once the code has been
 * exchanged for an openId stored in the session. The first test starts a local stub of the WeChat
 * API to act as the authorize page and the exchange. It stops the stub in a finally block, so the
 * port is freed even when an assertion fails.
 */
package com.alrivex.web.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.stubs.weixin.WeixinApiServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class WeChatFilterTest {

	/**
	 * A User-Agent containing MicroMessenger, as the WeChat in-app browser sends.
	 */
	private static final String WECHAT_UA = "Mozilla/5.0 (Linux; Android 13) MicroMessenger/8.0.40";

	/**
	 * Each call builds a fresh GET to the same path but reuses the given session, so the openId
	 * stored on one pass is visible to the later checks.
	 */
	private static MockHttpServletRequest request(MockHttpSession session) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/wechat/common/query.action");
		request.addHeader("User-Agent", WECHAT_UA);
		request.setSession(session);
		return request;
	}

	@Test
	void weChatUserIsAuthorizedThroughTheCodeExchange() throws Exception {
		// weixin.properties 指向 127.0.0.1:18080 的替身服务
		WeixinApiServer server = new WeixinApiServer(18080);
		server.start();
		try {
			WeChatFilter filter = new WeChatFilter();
			MockHttpSession session = new MockHttpSession();

			// 1. 没有code：转到授权地址
			MockHttpServletResponse response = new MockHttpServletResponse();
			MockFilterChain chain = new MockFilterChain();
			filter.doFilter(request(session), response, chain);
			// The chain never received the request, which shows the filter stopped it and
			// redirected instead.
			assertNull(chain.getRequest());
			String authorize = response.getRedirectedUrl();
			assertTrue(authorize.startsWith(WeixinConfig.getWeixinAuthorizeUrl() + "?appid=" + WeixinConfig.getWeixinAppId()));

			// 2. 授权页带code和state转回本程序
			HttpURLConnection conn = (HttpURLConnection) new URL(authorize.substring(0, authorize.indexOf('#'))).openConnection();
			conn.setInstanceFollowRedirects(false);
			assertEquals(302, conn.getResponseCode());
			String back = conn.getHeaderField("Location");
			conn.disconnect();
			String prefix = WeixinConfig.getWeixinRedirectUrl() + "/wechat/common/query.action?code=";
			assertTrue(back.startsWith(prefix), back);
			// The code is the text between the expected prefix and &state=123.
			String code = back.substring(prefix.length(), back.indexOf("&state=123"));

			// 3. 带code：换取openid放入session，继续处理请求
			MockHttpServletRequest withCode = request(session);
			withCode.setParameter("code", code);
			chain = new MockFilterChain();
			filter.doFilter(withCode, new MockHttpServletResponse(), chain);
			assertNotNull(chain.getRequest());
			String openId = (String) session.getAttribute("openId");
			// The openId handed out by the stub is 28 characters long and starts with o.
			assertEquals(28, openId.length());
			assertTrue(openId.startsWith("o"));
		} finally {
			server.stop();
		}
	}

	@Test
	void requestWithoutUserAgentIsSentToTheAuthorization() throws Exception {
		// A request with no User-Agent at all is still redirected to the authorize URL rather than
		// passed on.
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/wechat/common/query.action");
		request.setSession(new MockHttpSession());
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new WeChatFilter().doFilter(request, response, chain);
		assertNull(chain.getRequest());
		assertTrue(response.getRedirectedUrl().startsWith(WeixinConfig.getWeixinAuthorizeUrl() + "?appid="));
	}
}
