/*
 * A servlet filter that makes sure the HTTP session holds a WeChat openId before the request
 * continues down the chain. It tries three sources in turn: an openId already in the session; a
 * fixed openId when debug mode is on and the browser is not WeChat; and WeChat's code-based OAuth
 * flow. Whenever an openId is found, LoginThreadLocal.createLoginInfo builds the login info from
 * the request. In the OAuth flow, a request without a code is redirected to WeChat's authorize
 * URL, and a request with a code has that code exchanged for the openid. If the OAuth step throws,
 * the stack trace is printed and the request is not passed on.
 */
package com.alrivex.web.filter;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.core.service.weixin.utils.HttpUtil;
import com.alrivex.module.comp.login.LoginThreadLocal;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WeChatFilter implements Filter {
	
	/**
	 * Static, so a value set by init is shared by every instance of this filter.
	 */
	private static String encoding = "UTF-8";
	
	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	    //不做处理

	}
	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest reqt, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) reqt;
		HttpServletResponse res = (HttpServletResponse) response;
		((HttpServletResponse) response).setHeader("P3P",
				"CP=CAO PSA OUR");
		//1.获取微信openId
		try {
			// The encoding has to be set before any parameter is read (the code lookup below), or
			// it has no effect on parsing.
			reqt.setCharacterEncoding(encoding);
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		
		//验证session中是否OpenId
		String openId = (String) ((HttpServletRequest) reqt).getSession()
				.getAttribute("openId");
		// Openid already in the session: login info is rebuilt for this thread. The request
		// continues even if that step throws.
		if (openId != null && !"".equals(openId)) {
			try {
				//将openId放入session中
				((HttpServletRequest) reqt).getSession().setAttribute(
						"openId", openId);
				//验证loginInfo中是否存在OpenId
				LoginThreadLocal.createLoginInfo(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
			chain.doFilter(reqt, response);
			return;
		}

		// 判断浏览器是否为微信浏览器
		String userAgent = ((HttpServletRequest) reqt)
				.getHeader("user-agent");
		boolean isWx = false;
		// The WeChat in-app browser is recognised by "micromessenger" appearing anywhere in the
		// user agent, ignoring case.
		if (userAgent != null && userAgent.toLowerCase().indexOf("micromessenger") > -1) {
			isWx = true;
		}

		// 检验如果浏览器非微信浏览器且为调试模式，则利用测试的openid进行仿真用户
		if (!isWx && "true".equals(WeixinConfig.getWeixinDebug())) {
			openId = "TEST_OPEN_ID_PLACEHOLDER";
		}

		// Reached with an openId only from the debug branch. An exception here, from
		// createLoginInfo or from the downstream chain, falls through to the OAuth step.
		if (openId != null && !"".equals(openId)) {
			try {
				// 测试
				((HttpServletRequest) reqt).getSession().setAttribute(
						"openId", openId);
				LoginThreadLocal.createLoginInfo(req);
				chain.doFilter(reqt, response);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// 获取不到用户信息， 利用网页授权 获取code然后获取openId
		try {
			// 微信号
			String appId = WeixinConfig.getWeixinAppId();
			String secret = WeixinConfig.getWeixinSecret();
			WeixinConfig.getWeixinDebug();
			String code = reqt.getParameter("code");
			// 如果code为空   网页跳转去获取
			if (code == null || "".equals(code)) {
				// The callback is the configured redirect base plus the request URI, without the
				// query string, URL-encoded for use as redirect_uri; WeChat returns to it with a
				// code parameter.
				String redirectUrl = WeixinConfig.getWeixinRedirectUrl() + req.getRequestURI().toString();
				redirectUrl = URLEncoder.encode(redirectUrl, "utf-8");
				String wiexinUrl = WeixinConfig.getWeixinAuthorizeUrl();
				// scope=snsapi_base asks only for the openid, not profile data.
				wiexinUrl += "?appid=" +appId+ "&redirect_uri=" + redirectUrl + "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
		        ((HttpServletResponse) response).sendRedirect(wiexinUrl);
				return;
			}
			//如果code不为空 ，获取openId
			String wiexinUrl = WeixinConfig.getWeixinAccessTokenUrl();
			wiexinUrl += "?appid=" +appId+ "&secret=" + secret
					+ "&code=" + code
					+ "&grant_type=authorization_code";
			String json = HttpUtil.sendHttpsGET(wiexinUrl, "UTF-8");
			JSONObject obj = JSONObject.parseObject(json);
			// Takes openid from the token response; if the field is absent, null is stored in the
			// session.
			openId = (String) obj.get("openid");
			((HttpServletRequest) reqt).getSession().setAttribute(
					"openId", openId);
			
			//验证loginInfo中是否存在OpenId
			LoginThreadLocal.createLoginInfo(req);
			chain.doFilter(reqt, response);
			return;

		} catch (Exception e) {
			// Any failure in the OAuth step ends the request here without calling the chain.
			e.printStackTrace();
		}
		return;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		String encodingParam = filterConfig.getInitParameter("encoding");
		// A missing or blank encoding init parameter keeps UTF-8.
		if (encodingParam != null && encodingParam.trim().length() != 0) {
			encoding = encodingParam;
		}		
	}
}
