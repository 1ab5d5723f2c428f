/*
 * Back-office CRUD actions for accounts, returning JSON or the edit page and leaving storage and
 * queries to the shared SysAccountService. add reuses edit to fill obj, then renders edit.jsp.
 * save checks that the mobile is unique, sets defaults for new rows and reports errors in the
 * reply.
 */
package com.alrivex.module.sys.account;

import com.alrivex.annotation.Action;
import com.alrivex.core.control.EController;
import com.alrivex.core.control.IController;
import com.alrivex.kit.CryptographyKit;
import com.alrivex.kit.StrKit;
import com.alrivex.model.SysAccount;
import com.jfinal.ext.route.ControllerBind;
import com.jfinal.plugin.activerecord.Record;

/**
 * @描述: 用户管理-后台
 */
@Action(value = "用户管理")
@ControllerBind(controllerKey = "/sys/account")
public class SysAccountController extends EController implements IController {	
	SysAccountService service = SysAccountService.service;

	/**
	 * 列表页面
	 */
	@Override
	public void index() {

	}

	/**
	 * 添加用户
	 */
	@Override
	public void add() {
		edit();
		render("edit.jsp");
	}

	/**
	 * 编辑用户
	 */
	@Override
	public void edit() {
		SysAccount obj;
		// A blank uuid means a new record built from the obj.* request parameters; otherwise the
		// stored account is loaded by its uuid.
		if (StrKit.isBlank(this.getPara("uuid")))
			obj = getModel(SysAccount.class, "obj");
		else
			obj = service.findByUUID(this.getPara("uuid"));
		setAttr("obj", obj);		
	}
	
	/**
	 * 添加，编辑页面-保存
	 */
	@Override
	public void save() {
		Record rs=new Record().set("rs","ok");
		SysAccount model = getModel(SysAccount.class,"obj");

		try {
			//检查手机号是否已存在
			String mobile = model.getMobile();
			if (!StrKit.isBlank(mobile)){
				SysAccount account;
				// On update the row's own id is excluded, so keeping the same mobile is not
				// flagged as a duplicate.
				if (model.getId() != null){
					account = service.getModel().findFirstBy(" mobile=? and id<>? ", mobile,model.getId());						
				}else{
					account = service.getModel().findFirstBy(" mobile=? ", mobile);	
				}
				if (account != null && account.getId() !=null){
					rs.set("rs", "error");	
					rs.set("tip", "手机号已存在");						
					renderJson(rs);
					return;
				}
			}
			// New accounts get the default password 123456, hashed with the username as salt or
			// with the mobile when the username is blank. They also get loginBack=1, so dologin
			// lets them in.
			if (model.getId()==null) {
				//添加的时候根据用户名跟密码进行md5加密  默认123456
				if (!StrKit.isBlank(model.getUsern())) {
					model.setPassword(CryptographyKit.md5("123456", model.getUsern()));
				}else {
					model.setPassword(CryptographyKit.md5("123456", model.getMobile()));
				}
				model.setLoginBack(1);
			}					
			service.save(model);
		} catch (Exception e) {
			rs.set("rs", "error");	
			// A save error whose message contains Duplicate is reported as a repeated username;
			// any other message is passed through as the tip.
			if (e.getMessage() != null && e.getMessage().indexOf("Duplicate")!=-1) {
				rs.set("tip", "用户名重复");
			}else {
				rs.set("tip", e.getMessage());	
			}
			
		}
		//返回操作结果集json
		renderJson(rs);	
	}

	/**
	 * 删除
	 */
	@Override
	public void del() {
		Long[] uids = getParaValuesToLong("ids");
		service.delByIds(uids);
		renderJson(new Record().set("rs", "ok"));
	}

	/**
	 * 加载全部数据列表
	 */
	@Override
	public void list() {
		renderJson(service.list(getSearchInfo()));
	}

	/**
	 * 列表分页加载数据
	 */
	@Override
	public void page() {
		renderJson(service.page(getSearchInfo()));
	}
	
}
