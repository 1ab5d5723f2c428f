/*
 * Handles form login, logout and token issuing for the web front end. login and the password grant
 * of getOAuthTokenId follow the same path: load the user, check cancellation, expiry and password,
 * optionally fall back to virtual users whose configured SQL checks the external account, run the
 * configured IBusinessLogin hook, apply IP rules, store the user objects in the HTTP session,
 * register the session, fill the thread-local login info and write a login log entry. logout logs
 * the event, then clears the session attributes and, with Redis session caching, the Redis key
 * named by the session id. getTokenId and the refreshtoken grant only go through IUserSsoBS.
 * Client addresses come from getIpAddr and are zero-padded by formatIp before logging or range
 * checks.
 */
package com.alrivex.module.view.login;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.login.ExtUserServiceDO;
import com.alrivex.module.comp.login.IBusinessLogin;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.user.bs.IUserBS;
import com.alrivex.module.comp.user.bs.IUserSsoBS;
import com.alrivex.module.comp.user.dto.UserDTO;
import com.alrivex.module.comp.user.dto.UserSsoDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.log.UserLogHelper;
import com.alrivex.util.redis.RedisHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.filter.LoginFilter;
import com.alrivex.web.mvc.controller.BaseController;
import com.alrivex.web.session.SessionContext;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 类   名：LoginController
 * 功能描述：登录
**/
@Controller
@RequestMapping("/login")
public class LoginController extends BaseController {

	/**
	 * Looks up system users by id on every login path and for each virtual user in an ext-user
	 * list.
	 */
	@Autowired
	@Qualifier("UserBS")
	private IUserBS userBS;
	
	/**
	 * Creates, fetches and refreshes SSO tokens for the token endpoints.
	 */
	@Autowired
	@Qualifier("UserSsoBS")
	private IUserSsoBS iUserSsoBS;
	
	/**
	 * Read once when the class loads, so later config changes are not seen here; logout compares
	 * it with "REDIS" to decide whether a Redis key must be deleted.
	 */
	private static String CacheSessionType = SystemConfig.getConfigXML().getCacheSessionType();
	
	/**
	 * Returns a LoginBackForm copied from the form after the checks below; any exception inside is
	 * printed and rethrown as a BusinessException carrying only the original message.
	 */
	@RequestMapping(value = "login", params = "frameControlSubmitFunction=login", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public LoginBackForm login(@RequestBody LoginForm loginForm, HttpServletRequest request) throws Exception {
		// Every failure below, including reflection errors from the login hook, is caught at the
		// end and rewrapped, so callers see one exception type.
		try{
            ExtUserServiceDO extUserServiceDO = null;
            boolean isExtUser = false;
            String userName = "";
            
			UserDTO userDTO = userBS.loadUserById(loginForm.getUserId());

            // Default login method written to the login log when the form gives none.
            String loginMethod = "0";
            
            // Set when an ExtUser login cannot be satisfied by a system account, either because no
            // user has the id or because the MD5 password does not match; other login types fail
            // instead.
            boolean extuserUserFlag = false;
            if(userDTO == null){
                if("ExtUser".equals(loginForm.getLoginType()))
                    extuserUserFlag = true;
                else
                    throw new BusinessException("用户名或密码错误，请重新登录！userId:" + loginForm.getUserId());
            }else{
                userName = userDTO.getUserName();

                if(!StringHelper.isEmpty(loginForm.getLoginMethod()))
                    loginMethod = loginForm.getLoginMethod();

                loginForm.setFrameControlOption("logined");
                // Normalises null to empty so the password is a string for the hash comparison
                // below and for the ext-user SQL later.
                if (loginForm.getPassword() == null || "".equals(loginForm.getPassword()) ){
                    loginForm.setPassword("");//密码为空，统一 sql判断
                }

                Date currentDate = new Date();
                // Cancellation is checked before expiry and both before the password, so a
                // cancelled account is reported as cancelled even with a wrong password; ExtUser
                // requests are checked too.
                if(StringHelper.isNotEmpty(userDTO.getIsCancel()) && userDTO.getIsCancel().equals("1")) {
                    throw new BusinessException("用户已注销！");
                } else if(userDTO.getCancelDate() != null && userDTO.getCancelDate().before(currentDate)){
                    throw new BusinessException("用户已过期！");
                }

                // Stored passwords are compared with the MD5 of the submitted text; for an ExtUser
                // request a mismatch does not fail here but hands over to the ext-user search.
                if(!StringHelper.toMD5(loginForm.getPassword()).equals(userDTO.getPassword())){
                    if("ExtUser".equals(loginForm.getLoginType()))
                        extuserUserFlag = true;
                    else
                        throw new BusinessException("用户名或密码错误，请重新登录！");
                }
            }

            if(extuserUserFlag){
                // Each listed virtual user is checked in order; a cancelled or expired one aborts
                // the whole login even if an earlier one already matched, and a later match
                // overwrites an earlier one because the loop never breaks.
                for(String extUserId : loginForm.getExtUserIdList()){
                    UserDTO virtualUserDTO = userBS.loadUserById(extUserId);
                    if("1".equals(virtualUserDTO.getIsCancel())) {
                        throw new BusinessException("用户已注销！");
                    }else if(virtualUserDTO.getCancelDate() != null && virtualUserDTO.getCancelDate().before(new Date())){
                        throw new BusinessException("用户已过期！");
                    }else if("1".equals(virtualUserDTO.getIsUserSql())){
                        String password = StringHelper.toMD5(loginForm.getPassword());

                        StringHelper.checkSqlParamValid(loginForm.getUserId());
                        StringHelper.checkSqlParamValid(password);
                        // The configured query is upper-cased and given a WHERE clause on the
                        // submitted id and the MD5 password, so it must yield USERID and PASSWORD
                        // columns and must not carry a WHERE clause of its own.
                        String sql = virtualUserDTO.getUserSql().toUpperCase() + " WHERE  USERID = '" + loginForm.getUserId() + "' AND PASSWORD = '" + password + "'";
                        List<Map<String,Object>> extUserList = DBQueryExecution.executeQueryMap("", sql);
                        // Exactly one matching row is required; zero or several rows leave this
                        // virtual user unmatched.
                        if(extUserList != null && !extUserList.isEmpty() && extUserList.size() == 1){
                            Map<String,Object> extUserMap = extUserList.get(0);
                            extUserServiceDO = this.extUserListToExtUseServiceDO(extUserMap);
                            isExtUser = true;
                            // From here on the virtual user stands in as the system user for the
                            // hook, IP rules and session, while userName comes from the external
                            // row.
                            userDTO = virtualUserDTO;
                            userName = extUserServiceDO.getUserName();
                        }

                    }
                }

                // No virtual user matched, so the ExtUser attempt fails with the generic
                // wrong-credentials message.
                if(extUserServiceDO == null){
                    throw new BusinessException("用户名或密码错误，请重新登录！");
                }
            }

            // Optional hook class from config; a new instance is built through its public
            // no-argument constructor on every login and must implement IBusinessLogin, otherwise
            // the lookup or cast fails and the outer catch rejects the login.
            String loginClassName = SystemConfig.getConfigXML().getLoginClass();//获取Config 类名
            if (StringHelper.isNotEmpty(loginClassName)) {
                IBusinessLogin businessLogin = null;

                Class<?> c = Class.forName(loginClassName);
                // 获取构造器
                Class<?>[] pTypes = new Class[] {};
                Constructor<?> ctor = c.getConstructor(pTypes);// 获取构造方法
                Object[] arg = new Object[] {};
                businessLogin = (IBusinessLogin) ctor.newInstance(arg); // 通过调用的构造方法的newInstance()方法获取到类的关联对象
                businessLogin.login(request, userDTO, extUserServiceDO, isExtUser);
            }

            // IP rules run after the hook and before this method writes to the session, so a
            // rejected address leaves no user objects stored by this method.
            this.checkLoginRule(userDTO,request);

            // Both attributes are set even for system-user logins, where ExtUserServiceDO is
            // stored as null.
            request.getSession().setAttribute("ExtUserServiceDO", extUserServiceDO);
            request.getSession().setAttribute("SysUserServiceDO", userDTO);

            HttpSession session = request.getSession();
            session.getAttribute("SysUserServiceDO");

            loginForm.setUserName(userName);

            /**
             *  系统session控制
             */
            String sessionId = request.getSession().getId();
            String userId = "";
            // The session is registered under the external account id for virtual-user logins and
            // under the system user id otherwise.
            if(isExtUser) {
                userId = extUserServiceDO.getUserId();
            } else {
                userId = userDTO.getUserId();
            }
            SessionContext.getSessionContext().checkLoginSession(sessionId, userId);


            try {
                // Runs after the session attributes are stored; its BusinessException is only
                // printed, so the login still succeeds without thread-local info.
                LoginThreadLocal.createLoginInfo(request);
            } catch (BusinessException e) {
                e.printStackTrace();
            }

            //记录登陆日志
            String address = getIpAddr(request);
            if(!"0:0:0:0:0:0:0:1".equals(address) && !"127.0.0.1".equals(address) && (address == null || address.indexOf(':') < 0)){
                address = formatIp(address);
            }
            UserLogHelper.logLogin(address, "登入",loginMethod);
		}catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e.getMessage());
		}
		// Built by copying the form's properties into a new LoginBackForm, so values set above
		// such as userName and frameControlOption reach the client.
		LoginBackForm loginBackForm = BeanHelper.copyAs(loginForm, LoginBackForm.class);
		return loginBackForm;
	}

	/**
	 * 登出系统
	 * @param
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "login", params = "frameControlSubmitFunction=logout", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public LogoutForm logout(@RequestBody LogoutForm logoutForm, HttpServletRequest request) throws Exception{
        // Logs the logout before clearing anything, then removes every session attribute one by
        // one; the HttpSession itself is not invalidated, so its id stays the same.
        String loginMethod = "0";
        if(!StringHelper.isEmpty(logoutForm.getLoginMethod()))
            loginMethod = logoutForm.getLoginMethod();

        String address = getIpAddr(request);
        if(!"0:0:0:0:0:0:0:1".equals(address) && !"127.0.0.1".equals(address) && (address == null || address.indexOf(':') < 0)){
            address = formatIp(address);
        }
        UserLogHelper.logLogout(address, "登出",loginMethod);
        // Deletes the Redis entry whose key is the current session id.
        if(CacheSessionType.equals("REDIS")){
            RedisHelper.deleteKey(request.getSession().getId());
        }

		Enumeration em = request.getSession().getAttributeNames();
		while(em.hasMoreElements()){
			request.getSession().removeAttribute(em.nextElement().toString());
		}
		
		// The request form is returned unchanged.
		return logoutForm;
	}

	/**
	 * 字段数据类型转换
	 * @param
	 * @param extUserMap
	 * @return
	 * @throws Exception
	 */
	private ExtUserServiceDO extUserListToExtUseServiceDO(Map<String,Object> extUserMap) throws Exception{
        // Maps one row of the virtual user's SQL result; USERID, USERNAME and PASSWORD are
        // mandatory and raise a configuration error when absent, the other columns default to
        // empty strings.
        ExtUserServiceDO extUserServiceDO = new ExtUserServiceDO();
        // An empty row is treated as a failed login rather than a configuration error.
        if(extUserMap == null || extUserMap.isEmpty())
            throw new BusinessException("用户名或密码错误，请重新登录");
        extUserServiceDO.setUserId(this.checkSqlResult(extUserMap, "USERID", true));
        extUserServiceDO.setUserName(this.checkSqlResult(extUserMap, "USERNAME", true));
        extUserServiceDO.setDepartment(this.checkSqlResult(extUserMap, "DEPARTMENT", false));
        extUserServiceDO.setDepartmentName(this.checkSqlResult(extUserMap, "DEPARTMENTNAME", false));
        extUserServiceDO.setUnit(this.checkSqlResult(extUserMap, "UNIT", false));
        extUserServiceDO.setUnitName(this.checkSqlResult(extUserMap, "UNITNAME", false));
        extUserServiceDO.setPassword(this.checkSqlResult(extUserMap, "PASSWORD", true));
        extUserServiceDO.setCa(this.checkSqlResult(extUserMap, "CA", false));
        extUserServiceDO.setPin(this.checkSqlResult(extUserMap, "PIN", false));
        extUserServiceDO.setLanguage(this.checkSqlResult(extUserMap, "LANGUAGE", false));

        return extUserServiceDO;
    }

	/**
	 * 转换 SQL 配置的字段类型
	 * @param
	 * @param extUserMap
	 * @param colName
	 * @param isRequired
	 * @return
	 * @throws Exception
	 */
    private String checkSqlResult(Map<String,Object> extUserMap,String colName,Boolean isRequired) throws Exception{
        // Values are converted with String.valueOf, so a numeric 42 becomes "42"; a missing or
        // null column yields "" unless required, in which case the error names the column.
        String result = "";
        if(extUserMap.get(colName) != null){
            result = String.valueOf(extUserMap.get(colName));
        }else if(isRequired){
            throw new BusinessException("用户sql配置错误 :" + colName + "未配置");
        }
        return result;
    }

	/**
	 * 获取登录IP地址
	 * @param
	 * @param request
	 * @return
	 */
	private String getIpAddr(HttpServletRequest request){
        // X-Forwarded-For is used only when LoginFilter reports a request from the local proxy;
        // otherwise the socket address is the first choice.
        String ip = LoginFilter.fromLocalProxy(request) ? request.getHeader("x-forwarded-for") : request.getRemoteAddr();
        // Empty or "unknown" values fall through the Proxy-Client-IP and WL-Proxy-Client-IP
        // headers back to the remote address.
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        if(ip != null && ip.length() != 0)
        {
            String[] ips = ip.split(",");
            for(int i = 0;i < ips.length;i++){
                String ipTemp = ips[i];
                if(ipTemp == null || "".equals(ipTemp.trim())
                        || "unknown".equals(ipTemp.trim().toLowerCase())) {
                    //do nothing
                }else{
                    return ipTemp;
                }
            }
        }
        // Reached with the raw value when it is null, empty or made only of blank or unknown
        // entries.
        return ip;
    }

	/**
	 * 格式化IP
	 * @param
	 * @param ip
	 * @return
	 * @throws BusinessException
	 */
    private static String formatIp(String ip) throws BusinessException {
        if (ip != null) {
            List<String> l = StringHelper.splitString(ip, ".");
            if (l.size() != 4) throw new BusinessException("IP格式错误");
            String a = StringHelper.fillLeft(l.get(0), 3, "0");
            String b = StringHelper.fillLeft(l.get(1), 3, "0");
            String c = StringHelper.fillLeft(l.get(2), 3, "0");
            String d = StringHelper.fillLeft(l.get(3), 3, "0");
            return a + "." + b + "." + c + "." + d;
        } else {
            return "";
        }
    }

    /**
     * 校验登录IP规则
     * @param userDTO
     * @param request
     * @throws BusinessException
     */
    private void checkLoginRule(UserDTO userDTO,HttpServletRequest request) throws BusinessException {
        // Applies only to users whose IsIpBind is "1" and only when the configured login rule is
        // on; loopback addresses are never restricted.
        String isIpBind = userDTO.getIsIpBind();
        if(!"1".equals(isIpBind)){
            return;
        }
        boolean flag = false;
        String sql1 = "";
        String sql2 = "";
        JSONArray jsonArray;
        JSONObject json;
        String count;
        flag = SystemConfig.getConfigXML().getLoginRule();
        String programNo = SystemConfig.getConfigXML().getProgramNo();
        if (flag) {
            String address = getIpAddr(request);
            // Unlike the logging paths, addresses containing ':' are not excluded here, so they
            // pass through formatIp as well.
            if(!"0:0:0:0:0:0:0:1".equals(address) && !"127.0.0.1".equals(address)){
                address = formatIp(address);
                // 地址来自请求头，拼入 SQL 前转义单引号
                address = address.replace("'", "''");

                sql1 = "select count(*) as HJ from sys_user_login_rule t where t.beginip<='" + address +"' and t.endip>='" + address + "' and ruletype='1' and PROGRAMNO='" + programNo + "'" ;
                jsonArray = DBQueryExecution.executeQueryJson("", sql1);
                // An empty result skips the check instead of rejecting.
                if(jsonArray != null && !jsonArray.isEmpty()){
                    json = (JSONObject) jsonArray.get(0);
                    count = json.getString("HJ");
                    if ("0".equals(count)) {
                        throw new BusinessException("您的计算机IP不在制定网段内，无权使用本系统，请及时核对。");
                    }
                }


                // Type 2 rules are blocked ranges: any match rejects the login even if a type 1
                // range allowed it.
                sql2 = "select count(*) as HJ from sys_user_login_rule t where t.beginip<='" + address +"' and t.endip>='" + address + "' and ruletype='2' and PROGRAMNO='" + programNo + "'" ;
                jsonArray = DBQueryExecution.executeQueryJson("", sql2);
                if(jsonArray != null && !jsonArray.isEmpty()){
                    json = (JSONObject) jsonArray.get(0);
                    count = json.getString("HJ");
                    if (!"0".equals(count)) {
                        throw new BusinessException("您的计算机IP不在指定网段内，无权使用本系统，请及时核对。");
                    }
                }

            }
        }
    }

	/**
	 * 获取token
	 * @param userSsoFrom
	 * @return
	 * @throws BusinessException
	 */
    @RequestMapping(value = "usersso", params = "frameControlSubmitFunction=getTokenId", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public UserSsoFrom getTokenId(@RequestBody UserSsoFrom userSsoFrom) throws BusinessException {
        // Without a userId in the request the token is fetched for the user in the current
        // thread's login info.
        if(userSsoFrom.getUserId() == null || "".equals(userSsoFrom.getUserId())){
            userSsoFrom.setUserId(LoginThreadLocal.getLoginInfo().getLoginUserId());
        }

        UserSsoDTO userSsoDTO = new UserSsoDTO();
        userSsoDTO = iUserSsoBS.getSsoToken(userSsoFrom.getUserId());
        // Copies properties between the token DTO and the request form, which is then returned as
        // the response.
        BeanHelper.copyProperties(userSsoFrom, userSsoDTO);
        return userSsoFrom;
    }

    /**
     * 获取oAuth token
     * @param userSsoFrom
     * @param request
     * @return
     * @throws BusinessException
     */
    @RequestMapping(value = "token", params = "frameControlSubmitFunction=getTokenId", method = { RequestMethod.POST, RequestMethod.GET })
    @ResponseBody
    public OAuthTokenForm getOAuthTokenId(@RequestBody UserSsoFrom userSsoFrom, HttpServletRequest request) throws BusinessException {
        UserSsoDTO userSsoDTO = new UserSsoDTO();//用户token信息DTO
        String password = "";
        // grant_type is matched case-insensitively below; only password and refreshtoken are
        // accepted.
        if(StringHelper.isEmpty(userSsoFrom.getGrantType())){
            throw new BusinessException("grant_type 不可为空！");
        }
        String loginType = "User";
        String userId = "";
        String loginMethod = "0";

        //password 模式下 username 为 json：loginType、userId、loginMethod、extUserId
        OAuthTokenForm oAuthTokenForm = new OAuthTokenForm();
        if(userSsoFrom.getGrantType().toLowerCase().equals("password")){
            if(StringHelper.isEmpty(userSsoFrom.getPassword())){
                throw new BusinessException("password 不可为空！");
            }
            password = userSsoFrom.getPassword();

            if(StringHelper.isEmpty(userSsoFrom.getUsername())){
                throw new BusinessException("username 不可为空！");
            }
            // In the password grant the username field carries a JSON object, not a plain name;
            // extUserId is optional and becomes an empty list.
            JSONObject json = JSONObject.parseObject(userSsoFrom.getUsername());
            loginType = json.getString("loginType");
            userId = json.getString("userId");
            loginMethod = json.getString("loginMethod");
            JSONArray extUserListArray = json.getJSONArray("extUserId");
            List<String> list = extUserListArray == null ? new ArrayList<String>() : JSONObject.parseArray(extUserListArray.toJSONString(), String.class);

            // Normalised to "1" for ExtUser or "1" and to "0" for anything else, so an unknown
            // type is treated as an internal user.
            if(loginType.equals("ExtUser") || loginType.equals("1") ){
                loginType = "1";
            } else {
                loginType = "0";
            }
            if(StringHelper.isEmpty(userId)){
                throw new BusinessException("【userId】不可为空");
            }
            if(StringHelper.isEmpty(loginMethod)){
                loginMethod = "0";
            }

            try{
                ExtUserServiceDO extUserServiceDO = null;
                /********************验证登录用户信息*******************/
                UserDTO userDTO = new UserDTO();
                boolean isExtUser = false;
                String userName = "";

                // Unlike login, an unknown id never falls back to virtual users and a wrong
                // password fails at once.
                if (loginType.equals("0")) {//内部用户
                    userDTO = userBS.loadUserById(userId);
                    if (userDTO == null) {
                        throw new BusinessException("用户不存在！userId:" + userId);
                    } else {
                        userName = userDTO.getUserName();
                    }

                    Date currentDate = new Date();
                    if (StringHelper.isNotEmpty(userDTO.getIsCancel()) && userDTO.getIsCancel().equals("1")) {
                        throw new BusinessException("用户已注销！");
                    } else if (userDTO.getCancelDate() != null && userDTO.getCancelDate().before(currentDate)) {
                        throw new BusinessException("用户已过期！");
                    }

                    // The submitted password is compared with the stored value as sent, without
                    // the MD5 hashing that login applies.
                    if(!password.equals(userDTO.getPassword())){//密码错误
                        throw new BusinessException("用户名密码错！");
                    }
                } else {//虚拟用户
                    // Same virtual-user search as in login, except the configured query is wrapped
                    // as a subquery and the password is used as sent.
                    for(String extUserId : list){
                        UserDTO virtualUserDTO = userBS.loadUserById(extUserId);
                        if("1".equals(virtualUserDTO.getIsCancel())){
                            throw new BusinessException("用户已注销！");
                        }
                        Date currentDate = new Date();
                        if(virtualUserDTO.getCancelDate() != null && virtualUserDTO.getCancelDate().before(currentDate)) {
                            throw new BusinessException("用户已过期！");
                        }
                        if("1".equals(virtualUserDTO.getIsUserSql())){
                            String extPassword = password;//扩展用户密码未加密
                            StringHelper.checkSqlParamValid(userId);
                            StringHelper.checkSqlParamValid(extPassword);
                            String sql = "select * from ( " + virtualUserDTO.getUserSql().toUpperCase() + " ) T1 WHERE  USERID = '" + userId + "' AND PASSWORD = '" + extPassword + "'";

                            List<Map<String,Object>> extUserList = DBQueryExecution.executeQueryMap("", sql);
                            if(extUserList != null && !extUserList.isEmpty() && extUserList.size() == 1){
                                Map<String,Object> extUserMap = extUserList.get(0);
                                extUserServiceDO = this.extUserListToExtUseServiceDO(extUserMap);
                                isExtUser = true;
                                userDTO = virtualUserDTO;
                                userName = userDTO.getUserName();
                            }
                        }
                    }
                    // isExtUser and extUserServiceDO are set together, so this fails exactly when
                    // no virtual user matched.
                    if(!isExtUser && extUserServiceDO == null){
                        throw new BusinessException("用户名或者密码错！");
                    }
                }

                // Same optional login hook as in login, built fresh for each request.
                String loginClassName = SystemConfig.getConfigXML().getLoginClass();//获取 Config 类名
                if (StringHelper.isNotEmpty(loginClassName)) {
                    IBusinessLogin businessLogin = null;

                    // 获取class的实例
                    Class<?> c = Class.forName(loginClassName);
                    // 获取构造器
                    Class<?>[] pTypes = new Class[] {};
                    Constructor<?> ctor = c.getConstructor(pTypes);// 获取构造方法
                    Object[] arg = new Object[] {};
                    businessLogin = (IBusinessLogin) ctor.newInstance(arg); // 通过调用的构造方法的newInstance()方法获取到类的关联对象
                    businessLogin.login(request, userDTO, extUserServiceDO, isExtUser);
                }

                this.checkLoginRule(userDTO,request);

                request.getSession().setAttribute("ExtUserServiceDO", extUserServiceDO);
                request.getSession().setAttribute("SysUserServiceDO", userDTO);
                // Unlike login, this path also records isExtUser in the session.
                request.getSession().setAttribute("isExtUser", isExtUser);

                //记录用户登陆的信息
                userSsoDTO.setUserId(userDTO.getUserId());
                userSsoDTO.setIsExtUser(loginType);
                if(isExtUser) {
                    userSsoDTO.setExtUserId(extUserServiceDO.getUserId());
                }
                // loginType is already "0" or "1" here, so internal logins get "0" and
                // virtual-user logins "1".
                if(loginType.equals("User") || loginType.equals("0")){
                    userSsoDTO.setLoginType("0");
                }else{
                    userSsoDTO.setLoginType("1");
                }

                /** session 存储 */
                String sessionId = request.getSession().getId();
                if(isExtUser) {
                    userId = extUserServiceDO.getUserId();
                } else {
                    userId = userDTO.getUserId();
                }
                // Session registration, thread-local info and the login log follow the same order
                // and rules as in login.
                SessionContext.getSessionContext().checkLoginSession(sessionId, userId);


                //userId 存入threadlocal,并且获取用户信息
                try {
                    LoginThreadLocal.createLoginInfo(request);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }

                //记录登陆日志
                String address = getIpAddr(request);
                if(!"0:0:0:0:0:0:0:1".equals(address) && !"127.0.0.1".equals(address) && (address == null || address.indexOf(':') < 0)){
                    address = formatIp(address);
                }
                UserLogHelper.logLogin(address, "登入",loginMethod);
            }catch (Exception e) {
                // Any failure is rewrapped with only its message, and no token is created.
                e.printStackTrace();
                throw new BusinessException(e.getMessage());
            }

            //存储登入token
            userSsoDTO.setSsoFlag("0");
            userSsoDTO.setCreateTime(new Date());
            userSsoDTO = iUserSsoBS.getSsoToken(userSsoDTO);
            BeanHelper.copyProperties(userSsoFrom, userSsoDTO);

            //出参 OAuthTokenForm
            oAuthTokenForm.setToken(userSsoDTO.getSsoId());
            oAuthTokenForm.setRefreshToken(userSsoDTO.getRefreshToken());
            // The advertised lifetime is 70% of Constant.EXPIREES_IN, rounded; a value of 3600
            // would give 2520.
            oAuthTokenForm.setExpiresIn((int)(Math.round(Constant.EXPIREES_IN * (0.7))));
            oAuthTokenForm.setTokenHead("Bearer ");
        }else if(userSsoFrom.getGrantType().toLowerCase().equals("refreshtoken")){//刷新
            if(StringHelper.isEmpty(userSsoFrom.getRefreshToken())){
                throw new BusinessException("Refresh token 不可为空！");
            }

            // Refresh goes straight to IUserSsoBS without user checks or session changes, and
            // answers with the same token head and lifetime as the password grant.
            userSsoDTO = iUserSsoBS.refreshSsoToken(userSsoFrom.getRefreshToken());
            oAuthTokenForm.setToken(userSsoDTO.getSsoId());
            oAuthTokenForm.setRefreshToken(userSsoDTO.getRefreshToken());
            oAuthTokenForm.setExpiresIn((int)(Math.round(Constant.EXPIREES_IN * (0.7))));
            oAuthTokenForm.setTokenHead("Bearer ");
        }else{
            throw new BusinessException("暂不支持其他登录方式！");
        }

        return oAuthTokenForm;
    }
}
