/*
 * Handles the back-office entry points: the login page, a QR image, the login check, logout, the
 * user's menu and password change. dologin authenticates through Shiro, then loads the account and
 * turns it away unless its back-office flag and status allow entry. On success it records login
 * details and stores the account and its role ids in the session. menu and savePassw read that
 * session account, so they depend on an earlier successful dologin. Every failure path calls
 * login() again, so the login page is shown with a message.
 */
package com.alrivex.module.index;

import com.alrivex.ext.shiro.ClearShiro;
import com.alrivex.ext.shiro.ShiroKit;
import com.alrivex.kit.CryptographyKit;
import com.alrivex.kit.StrKit;
import com.alrivex.kit.TimeKit;
import com.alrivex.kit.WebKit;
import com.alrivex.model.SysAccount;
import com.alrivex.module.sys.account.SysAccountService;
import com.alrivex.module.sys.menu.SysMenuService;
import com.alrivex.module.sys.role.SysRoleService;
import com.alrivex.shiro.CaptchaFormAuthenticationInterceptor;
import com.alrivex.shiro.CaptchaUsernamePasswordToken;
import com.alrivex.shiro.IncorrectCaptchaException;
import com.alrivex.shiro.LoginValidator;
import com.alrivex.shiro.QRCodeRender;
import com.jfinal.aop.Before;
import com.jfinal.core.ActionKey;
import com.jfinal.core.Controller;
import com.jfinal.ext.route.ControllerBind;
import com.jfinal.plugin.activerecord.Record;

import org.apache.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.subject.Subject;

/**
 * 主页访问控制层、登陆等
 */
@ControllerBind(controllerKey = "/")
public class SystemIndexController extends Controller {

	private Logger log = Logger.getLogger(this.getClass());
	
   /**
    * 默认主页
    */
    public void index() {

	}
    
    public void welcome() {

 	}
   
   /**
    * 默认登录页面
    */
   @ActionKey("/login")
   @ClearShiro
   public void login() {
	   log.info("登录页面");
	   // Issues a fresh form token under loginToken each time the page is shown, including when
	   // dologin falls back here after a failure.
	   createToken("loginToken");
	   render("/login.jsp");
   }

   /**
    * 生成二维码
    */
   @ActionKey("/img")
   public void img() {
	   // Encodes the fixed text given here, not any request parameter, into a 300-pixel-wide
	   // image.
	   QRCodeRender qr=new QRCodeRender("cs");
	   qr.setImgWidth(300);
	   render(qr);
   }
   
   /**
    * 登陆验证
    */
   @Before({ LoginValidator.class, CaptchaFormAuthenticationInterceptor.class })
   @ActionKey("/dologin")
   public void dologin() {
		
		try {
			// Expects the shiroToken request attribute to hold the token when this action starts;
			// the @Before interceptors run before it.
			CaptchaUsernamePasswordToken token = (CaptchaUsernamePasswordToken) getAttr("shiroToken");
			Subject subject = SecurityUtils.getSubject();
			subject.login(token);			
			// The login name may be a username or a mobile number, so the username is tried first
			// and the mobile second.
			SysAccount user = SysAccountService.service.findByUsern(token.getUsername());
			if (user == null){
				user = SysAccountService.service.findByMobile(token.getUsername());
			}
			// Shiro has already logged the subject in, so each rejection below calls logout before
			// showing the page again; otherwise the subject would stay authenticated. Only
			// loginBack equal to 1 passes.
			if (user.getLoginBack() == null || user.getLoginBack() != 1) {
				subject.logout();
				setAttr("msg", "没有权限");
				login();
				return;
			}
			// A null status gives no access, 0 is under review and 2 is rejected. Any other value,
			// such as 1, goes on to the login bookkeeping.
			if (user.getStatus() == null) {
				subject.logout();
				setAttr("msg", "没有权限");
				login();
				return;
			}
			if (user.getStatus() == 0) {
				subject.logout();
				setAttr("msg", "账号审核中");
				login();
				return;
			}
			if (user.getStatus() == 2) {
				subject.logout();
				setAttr("msg", "账号审核未通过");
				login();
				return;
			}
			user.setLastLoginTime(TimeKit.getDate());
			user.setLastLoginIp(WebKit.getIpAddr(getRequest()));
			user.setLoginCount(user.getLoginCount() + 1);
			user.update();
			// menu and savePassw read the account back from _account, and role_ids holds the
			// string from findRoleStrByAccount.
			setSessionAttr("_account", user);
			setSessionAttr("role_ids", SysRoleService.service.findRoleStrByAccount(user.getId()));
			redirect("/");
		} catch (IncorrectCaptchaException ice) {
			setAttr("msg", "验证码错误");
			login();
			return;
		} catch (LockedAccountException e) {
			setAttr("msg", "账号已被锁定");
			login();
			return;
		} catch (AuthenticationException ae) {
			setAttr("msg", "用户名或者密码错误");
			login();
			return;
		} catch (Exception e) {
				// unexpected condition - error
				e.printStackTrace();
				setAttr("msg", "系统异常");
				login();
			}	
	}
   
   /**
    * 登出
    */
   @ActionKey("/logout")
   @RequiresAuthentication
   public void logout() {
       Subject currentUser = SecurityUtils.getSubject();

		try {
			// this call will destroy the users session.
			currentUser.logout();
		} catch (SessionException ise) {
			log.debug("Encountered session exception during logout.  This can generally safely be ignored.", ise);
		} catch ( Exception e ){
			 log.debug("登出发生错误",e);
		}

		render(ShiroKit.getLoginUrl());
	}
  
   /**
    * 获取登陆用户菜单的json数据
    */
   public void menu(){
    	// Uses the account that dologin put in the session, and builds the menu JSON from that
    	// account's id.
    	SysAccount account = getSessionAttr("_account");   	
    	renderJson(SysMenuService.service.userMenu(account.getId()));
   }
   
   //修改密码
   public void updatePass() {
	   render("/update_pass.jsp");
   }
   
   //保存密码
   public void savePassw() {
	   String old_passw = getPara("old_passw");
	   String new_passw = getPara("new_passw");
	   Record rs = new Record().set("rs", "ok");
	   SysAccount account = getSessionAttr("_account");
	   if (account != null ) {
		   // The MD5 salt is the username when present, else the mobile, which matches how
		   // SysAccountController.save hashes the default password. For example, a blank username
		   // makes both the old and new hashes use the mobile.
		   if (!StrKit.isBlank(account.getUsern())) {
			   //md5加密
			   if (account.getPassword().equals(CryptographyKit.md5(old_passw, account.getUsern()))) {
				   account.setPassword(CryptographyKit.md5(new_passw, account.getUsern()));
				   //更新
				   account.update();
			   } else {
				   rs.set("rs", "error");
				   rs.set("tip", "旧密码错误");
			   }
		   } else if (!StrKit.isBlank(account.getMobile())) {
			   if (account.getPassword().equals(CryptographyKit.md5(old_passw, account.getMobile()))) {
				   account.setPassword(CryptographyKit.md5(new_passw, account.getMobile()));
				   //更新
				   account.update();
			   } else {
				   rs.set("rs", "error");
				   rs.set("tip", "旧密码错误");
			   }
		   } else {
			   rs.set("rs", "error");
			   rs.set("tip", "系统错误");
		   }
	   } else {
		   rs.set("rs", "error");
		   rs.set("tip", "用户信息不存在");
	   }
	   
	   renderJson(rs);	   
   }
   
   
   
}
