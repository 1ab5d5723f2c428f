/*
 * Makes sure a request to a protected path carries a logged-in user in its session before the rest
 * of the filter chain runs. Static resources and configured ignore patterns skip this check. A
 * user already stored in the session is reused. Otherwise one is set up from the first source
 * present: a JSON user header passed on by a local proxy, a bearer token checked by the SSO
 * service, SSO request parameters, or an SSO_UID header. Successful routes store the user under
 * the "SysUserServiceDO" and "ExtUserServiceDO" session attributes and, depending on the route,
 * run a configured IBusinessLogin class and register the session with SessionContext. Failures end
 * the request with a 401 text body for callers that send Service-Type "Microservices", and with an
 * alert-and-redirect script for everyone else.
 */
package com.alrivex.web.filter;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.ignoreurlconfig.IgnoreUrlsConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.login.ExtUserServiceDO;
import com.alrivex.module.comp.login.IBusinessLogin;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.user.bo.IUserBO;
import com.alrivex.module.comp.user.bs.IUserBS;
import com.alrivex.module.comp.user.bs.IUserSsoBS;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.module.comp.user.dto.UserSsoDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.session.SessionContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

public class LoginFilter implements Filter {
	/**
	 * Static, so every instance of this filter shares it; the last init call with a non-blank
	 * "encoding" parameter decides the value for all of them, and UTF-8 is used when none is
	 * given.
	 */
	private static String encoding = "UTF-8";

	/**
	 * Reads only the optional "encoding" init parameter; blank or whitespace-only values are
	 * ignored and the current encoding is kept.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {

		String encodingParam = filterConfig.getInitParameter("encoding");
		if (encodingParam != null && encodingParam.trim().length() != 0) {
			encoding = encodingParam;
		}
		
	}

	/**
	 * The two headers below are set on every response, including static resources and ignored
	 * paths, before any login decision is made.
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse)response;
		((HttpServletResponse) response).setHeader("P3P", "CP=CAO PSA OUR");
		((HttpServletResponse) response).setHeader("Access-Control-Allow-Credentials", "true");
		
		// The encoding must be set before the first getParameter call, because the container
		// decodes parameters only once. If it fails, the error is printed and the container's
		// default decoding is used.
		try {
			request.setCharacterEncoding(encoding);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Read now and checked at the end of the protected-path branch against the user id held in
		// the session.
		String frameControlUserId = req.getParameter("frameControlUserId");

		// token sent in the header, or as a request parameter when the header is missing
		String authorization = req.getHeader("Authorization");
		// user info passed as JSON in a header by a calling service, taken only through a proxy on this machine
		String user = fromLocalProxy(req) ? req.getHeader("user") : null;
		// A non-empty Authorization header always wins; the parameter is used only when the header
		// is missing or empty.
		if (StringHelper.isEmpty(authorization) && StringHelper.isNotEmpty(req.getParameter("Authorization"))) {
			authorization = req.getParameter("Authorization");
		}

		// "Microservices" callers get a plain 401 instead of a script redirect
		String serviceType = req.getHeader("Service-Type");
		// getSession() creates a session when none exists, so every request that reaches this
		// point leaves with a session id.
		HttpSession session = ((HttpServletRequest) request).getSession();
		SysUserServiceDO sysUserServiceDO = (SysUserServiceDO)session.getAttribute("SysUserServiceDO");

		// true means the path needs a login; see pathCheck for which paths are exempt.
		Boolean pathCheckFlag = pathCheck(req);


		if (pathCheckFlag)
		{
			// A stored user with an empty id is treated as absent and goes through a fresh login
			// below. Otherwise the session id and user id are passed to checkLoginSession on every
			// protected request.
			if (sysUserServiceDO != null)
			{
					
							if(StringHelper.isEmpty(sysUserServiceDO.getUserId())){
								sysUserServiceDO =  null;
							} else {
								String sessionId = session.getId();
								String tmpUserId = sysUserServiceDO.getUserId();
								SessionContext.getSessionContext().checkLoginSession(sessionId,tmpUserId);
							}
			}
			if(sysUserServiceDO == null) {
				// Only reachable for requests from a local proxy, because user was set to null for
				// any other remote address.
				if (StringHelper.isNotEmpty(user)) {
					try {
						// Re-reads the raw header and URL-decodes it. If decoding fails, user
						// keeps its undecoded value and parsing continues.
						user = URLDecoder.decode(req.getHeader("user"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Expects a JSON object whose "user_name" object holds userId and loginType,
					// plus extUserId when loginType is "1". A missing user_name object or
					// loginType throws a NullPointerException, and nothing in doFilter catches it.
					JSONObject jsonObject = JSONObject.parseObject(user);
					JSONObject jsonObject2 = jsonObject.getJSONObject("user_name");
					String userId = jsonObject2.getString("userId");
					// The id is checked here because it is later concatenated into the query text
					// for virtual users.
					StringHelper.checkSqlParamValid(userId);

					ExtUserServiceDO extUserServiceDO = null;

					String loginType = jsonObject2.getString("loginType");
					// For loginType "1", extUserId is a JSON array of virtual user ids. Each
					// virtual user with IsUserSql "1" has its query tried, and a later match
					// overwrites an earlier one. For example, if both ["A","B"] return a row, B's
					// records are kept. If none match, sysUserServiceDO stays null.
					if (loginType.equals("1")) {
						String extUserListStr = jsonObject2.getString("extUserId");
						List<String> list = JSONObject.parseArray(extUserListStr, String.class);
						for (String extUserId: list) {
							IUserBS userBS = (IUserBS)SpringHelper.getBean("UserBS");
							UserDTO virtualUserDTO = userBS.loadUserById(extUserId);
							if ("1".equals(virtualUserDTO.getIsUserSql()))
							{

								// The stored query is upper-cased as a whole and wrapped as
								// subquery T. Its result set must therefore expose a USERID
								// column.
								String sql = "select * from ( " +virtualUserDTO.getUserSql().toUpperCase()+" )T WHERE  USERID = '"+ userId +"'" ;
								ExtUserServiceDO extUserService = DBQueryExecution.executeQueryToObj(sql, ExtUserServiceDO.class);
								if (extUserService != null) {
									extUserServiceDO = extUserService;
									sysUserServiceDO = virtualUserDTO;
								}
							}
						}
					} else {
						// Any other loginType is an ordinary user loaded directly by id.
						IUserBO userBO = (IUserBO)SpringHelper.getBean("UserBO");
						sysUserServiceDO = userBO.loadUserById(userId);
					}
					try {
						// The login hook receives a UserDTO copy, while the session stores the
						// object loaded above. Any failure in the copy, the class lookup or the
						// hook is rethrown as a ServletException.
						UserDTO userDTO = BeanHelper.copyAs(sysUserServiceDO,UserDTO.class);
						String loginClassName = SystemConfig.getConfigXML().getLoginClass();

						if(StringHelper.isNotEmpty(loginClassName)){
							IBusinessLogin businessLogin = null;
							// The class named by the system config is instantiated through its
							// public no-arg constructor on each login, so it should hold no
							// per-instance state that has to survive between requests.
							Class<?> c = Class.forName(loginClassName);
							Class<?>[] pTypes = new Class[] {};
							Constructor<?> ctor = c.getConstructor(pTypes);
							Object[] arg = new Object[] {};
							businessLogin = (IBusinessLogin) ctor.newInstance(arg);

							businessLogin.login((HttpServletRequest) request,userDTO,extUserServiceDO,false);
						}

					}catch (Exception e){
						e.printStackTrace();
						throw new ServletException(e);
					}


					// This route stores the user but does not call checkLoginSession. Later
					// requests reach that call through the stored-user branch above.
					session.setAttribute("ExtUserServiceDO", extUserServiceDO);
					session.setAttribute("SysUserServiceDO",sysUserServiceDO);

				} else if (StringHelper.isNotEmpty(authorization)) {
					// The "Bearer " prefix is removed so that only the raw token goes to
					// checkSsoToken.
					authorization = StringHelper.replaceString(authorization, "Bearer ","",true);
					try {
						IUserSsoBS UserSsoBS = (IUserSsoBS) SpringHelper.getBean("UserSsoBS");
						UserSsoDTO userSsoDTO = UserSsoBS.checkSsoToken(authorization);
						// A token with a loginType other than "0" belongs to a virtual user. Its
						// userId names the virtual user and its extUserId is the key looked up in
						// that user's query.
						if (!userSsoDTO.getLoginType().equals("0")) {
							String extUserId = userSsoDTO.getUserId();

								IUserBS userBS = (IUserBS)SpringHelper.getBean("UserBS");
								UserDTO virtualUserDTO = userBS.loadUserById(extUserId);
								if ("1".equals(virtualUserDTO.getIsUserSql()))
								{
									String sql = "select * from ( " +virtualUserDTO.getUserSql().toUpperCase()+" )T WHERE  USERID = '"+ userSsoDTO.getExtUserId() +"'" ;
									ExtUserServiceDO extUserService = DBQueryExecution.executeQueryToObj(sql, ExtUserServiceDO.class);
									if (extUserService != null) {
										session.setAttribute("ExtUserServiceDO", extUserService);
										session.setAttribute("SysUserServiceDO",virtualUserDTO);
										boolean isExtUser = false;
										String sessionId = session.getId();
										String tmpUserId = "";
										if (isExtUser)
										{
										   tmpUserId = extUserService.getUserId();
										}
										else
										{
										   tmpUserId = virtualUserDTO.getUserId();
										}
										// The session is registered under the virtual user's id,
										// not the external record's id.
										SessionContext.getSessionContext().checkLoginSession(sessionId,tmpUserId);
									}
								}
								// Compares object identity: the attribute is this freshly loaded
								// virtualUserDTO only if the query above matched during this
								// request. Otherwise the BusinessException is reported as code
								// 102/002.
								if (session.getAttribute("SysUserServiceDO") != virtualUserDTO) {
									throw new BusinessException("login user not found");
								}
						} else {
							// An ordinary token user takes the same steps as the parameter route
							// further down, but without writing a login log entry.
							try {
								IUserBS userBS = (IUserBS)SpringHelper.getBean("UserBS");
								String userName = "";
								UserDTO userDTO = userBS.loadUserById(userSsoDTO.getUserId());
								userName = userDTO.getUserName();

								ExtUserServiceDO extUserServiceDO = null;


								String loginClassName = SystemConfig.getConfigXML().getLoginClass();

								if(StringHelper.isNotEmpty(loginClassName)){
									IBusinessLogin businessLogin = null;
									Class<?> c = Class.forName(loginClassName);
									Class<?>[] pTypes = new Class[] {};
									Constructor<?> ctor = c.getConstructor(pTypes);
									Object[] arg = new Object[] {};
									businessLogin = (IBusinessLogin) ctor.newInstance(arg);

									businessLogin.login((HttpServletRequest) request,userDTO,extUserServiceDO,false);
								}


								session.setAttribute("ExtUserServiceDO", extUserServiceDO);
								session.setAttribute("SysUserServiceDO",userDTO);
								boolean isExtUser = false;
								String sessionId = session.getId();
								String tmpUserId = "";
								if (isExtUser)
								{
									tmpUserId = extUserServiceDO.getUserId();
								}
								else
								{
									tmpUserId = userDTO.getUserId();
								}
								SessionContext.getSessionContext().checkLoginSession(sessionId,tmpUserId);

							} catch (Exception e) {
								// Any exception while loading or logging in the ordinary token
								// user lands here. Microservice callers get status 401 and plain
								// text, and the chain is not called.
								if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
									((HttpServletResponse) response).setStatus(401);
									response.setContentType("text/html; charset=UTF-8");
									PrintWriter out = res.getWriter();
									out.println("\u3010code:101\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
									out.println();
									return;
								}

								// Browser callers keep the default status. The script alerts and
								// then sets top.location, so a page loaded inside a frame sends
								// the whole window to the context root.
								response.setContentType("text/html; charset=UTF-8");
								PrintWriter out = res.getWriter();
								out.println("<script language=\"javascript\">");
								out.println("alert(\"\u3010code:001\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
								out.println("top.location.href=\""
										+ req.getContextPath() + "\";");
								out.println("</script>");
								return;
							}
						}
					}catch (BusinessException e) {

						if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
							((HttpServletResponse) response).setStatus(401);
							response.setContentType("text/html; charset=UTF-8");
							PrintWriter out = res.getWriter();
							out.println("\u3010code:102\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
							out.println();
							return;
						}

						response.setContentType("text/html; charset=UTF-8");
						PrintWriter out = res.getWriter();
						out.println("<script language=\"javascript\">");
						out.println("alert(\"\u3010code:002\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
						out.println("top.location.href=\""
								+ req.getContextPath() + "\";");
						out.println("</script>");
						return;
					}
				} else {
					// Used when there is neither a proxy user header nor a token. option=SSO takes
					// userId and tokenId from parameters and checks them as a pair; any other
					// value takes the user id from the SSO_UID header of a local proxy only.
					String userId = "";
					String password  = "";
					String option = request.getParameter("option");
					if("SSO".equals(option)){
						userId = request.getParameter("userId");
						// replaceSQLKeyWord is applied to both parameters before they are placed
						// in the DTO passed to checkSsoToken.
						userId = StringHelper.replaceSQLKeyWord(userId);
						try{
							String tokenId = request.getParameter("tokenId");
							tokenId = StringHelper.replaceSQLKeyWord(tokenId);
							UserSsoDTO userSsoDTO = new UserSsoDTO();
							userSsoDTO.setSsoId(tokenId);
							userSsoDTO.setUserId(userId);
							IUserSsoBS UserSsoBS = (IUserSsoBS) SpringHelper.getBean("UserSsoBS");
							UserSsoBS.checkSsoToken(userSsoDTO);
						}catch (Exception e){
							if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
								((HttpServletResponse) response).setStatus(401);
								response.setContentType("text/html; charset=UTF-8");
								PrintWriter out = res.getWriter();
								out.println("\u3010code:103\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
								out.println();
								return;
							}

							response.setContentType("text/html; charset=UTF-8");
							PrintWriter out = res.getWriter();
							out.println("<script language=\"javascript\">");
							out.println("alert(\"\u3010code:003\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
							out.println("top.location.href=\""
									+ req.getContextPath() + "\";");
							out.println("</script>");
							return;
						}
					}
					else {
						userId = fromLocalProxy(req) ? req.getHeader("SSO_UID") : null;
					}
					// A null or empty userId, for example from a non-local request without
					// option=SSO, ends the request with code 105/005.
					if(!StringHelper.isNotEmpty(userId)){
						if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
							((HttpServletResponse) response).setStatus(401);
							response.setContentType("text/html; charset=UTF-8");
							PrintWriter out = res.getWriter();
							out.println("\u3010code:105\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
							out.println();
							return;
						}

						response.setContentType("text/html; charset=UTF-8");
						PrintWriter out = res.getWriter();
						out.println("<script language=\"javascript\">");
						out.println("alert(\"\u3010code:005\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
						out.println("top.location.href=\""
								+ req.getContextPath() + "\";");
						out.println("</script>");
						return;
					}
					try {
						IUserBS userBS = (IUserBS)SpringHelper.getBean("UserBS");
						String userName = "";
						// If this id matches no user, the exception raised on the following line
						// (or inside loadUserById) is reported as code 104/004.
						UserDTO userDTO = userBS.loadUserById(userId);
						userName = userDTO.getUserName();

						ExtUserServiceDO extUserServiceDO = null;


						String loginClassName = SystemConfig.getConfigXML().getLoginClass();

						if(StringHelper.isNotEmpty(loginClassName)){
							IBusinessLogin businessLogin = null;
							Class<?> c = Class.forName(loginClassName);
							Class<?>[] pTypes = new Class[] {};
							Constructor<?> ctor = c.getConstructor(pTypes);
							Object[] arg = new Object[] {};
							businessLogin = (IBusinessLogin) ctor.newInstance(arg);

							businessLogin.login((HttpServletRequest) request,userDTO,extUserServiceDO,false);
						}


						session.setAttribute("ExtUserServiceDO", extUserServiceDO);
						session.setAttribute("SysUserServiceDO",userDTO);
						boolean isExtUser = false;
						String sessionId = session.getId();
						String tmpUserId = "";
						if (isExtUser)
						{
							tmpUserId = extUserServiceDO.getUserId();
						}
						else
						{
							tmpUserId = userDTO.getUserId();
						}
						SessionContext.getSessionContext().checkLoginSession(sessionId,tmpUserId);
						// Loopback addresses are logged unchanged. Other addresses are padded by
						// formatIp. When formatIp rejects an address that does not have four
						// dot-separated parts, such as IPv6, the unpadded address is logged
						// instead.
						String address = getIpAddr((HttpServletRequest)request);
						if("0:0:0:0:0:0:0:1".equals(address) || "127.0.0.1".equals(address)){

						}else{
							try {
								address = formatIp(address);
							} catch (BusinessException formatException) {
							}
						}
						// Only this parameter/SSO_UID route writes a login log entry.
						UserLogHelper.logLogin(address, "\u767b\u5165");
					} catch (Exception e) {
						if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
							((HttpServletResponse) response).setStatus(401);
							response.setContentType("text/html; charset=UTF-8");
							PrintWriter out = res.getWriter();
							out.println("\u3010code:104\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
							out.println();
							return;
						}

						response.setContentType("text/html; charset=UTF-8");
						PrintWriter out = res.getWriter();
						out.println("<script language=\"javascript\">");
						out.println("alert(\"\u3010code:004\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
						out.println("top.location.href=\""
								+ req.getContextPath() + "\";");
						out.println("</script>");
						return;
					}
				}
			}
			// Runs after any of the login routes. The session user's id must equal
			// frameControlUserId. A mismatch, a missing user, or a stored object that is not a
			// UserDTO all end with code 106/006.
			if (StringHelper.isNotEmpty(frameControlUserId)){
				try{
					UserDTO userDTO = (UserDTO )req.getSession().getAttribute("SysUserServiceDO");
					if(!userDTO.getUserId().equals(frameControlUserId)){
						throw new Exception("\u3010code:106\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
					}
				}catch (Exception e){
					if (StringHelper.isNotEmpty(serviceType) && serviceType.equals("Microservices")) {
						((HttpServletResponse) response).setStatus(401);
						response.setContentType("text/html; charset=UTF-8");
						PrintWriter out = res.getWriter();
						out.println("\u3010code:106\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
						out.println();
						return;
					}

					response.setContentType("text/html; charset=UTF-8");
					PrintWriter out = res.getWriter();
					out.println("<script language=\"javascript\">");
					out.println("alert(\"\u3010code:006\u3011\u767b\u5f55\u8d85\u65f6\u6216\u7528\u6237\u5df2\u5728\u5176\u4ed6\u7ec8\u7aef\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01\");");
					out.println("top.location.href=\""
							+ req.getContextPath() + "\";");
					out.println("</script>");
					return;
				}
			}
		}

		// 免登录地址也按会话重建登录信息，不沿用线程上次请求的
		try {
			// Runs for every path, protected or not. A BusinessException is only printed, and the
			// request still continues down the chain.
			LoginThreadLocal.createLoginInfo(req);
		} catch (BusinessException e) {
			e.printStackTrace();
		}

		// Reached only when no error response was written, since every error branch above returns
		// first.
		chain.doFilter(request, response);
		
		
	}
	
	public void destroy() {
		
	}
	
	/**
	 * Returns false for paths that skip the login check: anything ending in .JS or in one of the
	 * fixed suffixes, or anything matching a configured ignore pattern. For example,
	 * "/static/app.css" becomes "/STATIC/APP.CSS", which ends with ".CSS" and returns false.
	 */
	private Boolean pathCheck(HttpServletRequest req)
	{
		// The path is upper-cased, and the ignore patterns are upper-cased too, so both the suffix
		// tests and the Ant matching ignore case.
		String servletPath = req.getServletPath().toUpperCase();
		if (servletPath.endsWith(".JS"))
		{
			return false;
		}
		
		List<String> constantInoreUrls = new ArrayList<String>();
		constantInoreUrls.add(".JS?");
		constantInoreUrls.add(".JS.");
		constantInoreUrls.add(".CSS");
		constantInoreUrls.add(".PNG");
		constantInoreUrls.add(".JPG");
		constantInoreUrls.add(".BMP");
		constantInoreUrls.add(".JPEG");
		constantInoreUrls.add(".GIF");
		constantInoreUrls.add(".MAP");
		constantInoreUrls.add(".TTF");
		constantInoreUrls.add(".WOFF");
		
		for(String checkPath : constantInoreUrls)
		{
			if (servletPath.endsWith(checkPath))
			{
				return false;
			}
		}
		
		PathMatcher matcher = new AntPathMatcher();
		
		List<String> loginIgnoreUrls = IgnoreUrlsConfig.getLoginIgnoreUrls();
		for (String loginIgnoreUrl : loginIgnoreUrls)
		{
			if(matcher.match(loginIgnoreUrl.toUpperCase(), servletPath))
			{
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Headers naming the user or the client's address are set by a proxy on this machine;
	 * a request from anywhere else wrote them itself.
	 */
	public static boolean fromLocalProxy(HttpServletRequest request) {
		String remote = request.getRemoteAddr();
		return "127.0.0.1".equals(remote) || "0:0:0:0:0:0:0:1".equals(remote);
	}

	// client IP, taking the headers of a proxy on this machine into account
	private String getIpAddr(HttpServletRequest request) {
		// x-forwarded-for is trusted only for local-proxy requests. A direct client normally has a
		// non-empty remote address, so the two fallback headers matter mostly when the local proxy
		// sent no usable forwarded value.
		String ip = fromLocalProxy(request) ? request.getHeader("x-forwarded-for") : request.getRemoteAddr();
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		if (ip != null || ip.length() == 0) {
			String[] ips = ip.split(",");
			for (int i = 0; i < ips.length; i++) {
				String ipTemp = ips[i];
				if (ipTemp == null || "".equals(ipTemp.trim()) || "unknown".equals(ipTemp.trim().toLowerCase())) {
					continue;
				}
				return ipTemp;
			}
		}
		// Reached when every entry was skipped; the whole unsplit string is returned.
		return ip;
	}

	// pads each of the four IP segments with leading zeros to three digits
	private static String formatIp(String ip) throws BusinessException {
		if (ip != null) {
			List<String> l = StringHelper.splitString(ip, ".");
			if (l.size() != 4)
				throw new com.alrivex.core.exception.exception.BusinessException("IP\u683c\u5f0f\u9519\u8bef");
			String a = StringHelper.fillLeft(l.get(0), 3, "0");
			String b = StringHelper.fillLeft(l.get(1), 3, "0");
			String c = StringHelper.fillLeft(l.get(2), 3, "0");
			String d = StringHelper.fillLeft(l.get(3), 3, "0");
			return (a + "." + b + "." + c + "." + d);
		} else
			return "";
	}
}
