/*
 * Spring MVC controller for the user group pages under one URL prefix, where several actions share
 * the path "usergroupmanagement" and Spring chooses the handler by the value of the
 * frameControlSubmitFunction request parameter. The init handlers build a model map and return a
 * view name. The other handlers read a JSON body, call the injected IUserGroupBS, and send the
 * same form back as the JSON reply. Values move between forms and service objects through
 * BeanHelper.copyProperties: the form is copied into a DTO or DO before the service call and
 * copied back afterwards. The edit page's mode is carried in frameControlOption, which these
 * handlers set to "new" or "edit".
 */
package com.alrivex.module.view.systemmanagement.usermanagement.usergroup;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.datamodel.usergroup.data.SysUserGroupListDO;
import com.alrivex.module.comp.usergroup.bs.IUserGroupBS;
import com.alrivex.module.comp.usergroup.dto.UserGroupDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/frame/systemmanagement/usermanagement/usergroup")
public class UserGroupController extends BaseController {

	/**
	 * Service bean chosen by the qualifier name "UserGroupBS"; every data-changing handler in this
	 * controller delegates to it.
	 */
	@Autowired
	@Qualifier("UserGroupBS")
	private IUserGroupBS userGroupBS;
	
	@RequestMapping(value = "usergrouplist", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initUserList() throws Exception {
		
		Map<String, Object> formMap = new HashMap<String, Object>();
		
		// The list page's model holds only the configured program number, which is read from
		// system config on each request.
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/usergroup/usergrouplist", formMap);
		return modelAndView;
	}
	
	/**
	 * Shares its path with the save, load and delete handlers below; the
	 * frameControlSubmitFunction value "init" is what routes a request here.
	 */
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initUserGroupManagement(UserGroupForm userGroupForm) throws Exception {
		
		String groupNo = userGroupForm.getGroupNo();
		
		// An empty groupNo means a new group, so only programNo is filled and the page opens in
		// "new" mode. Otherwise the stored group is loaded, its properties overwrite the posted
		// ones, and the page opens in "edit" mode.
		if (StringHelper.isEmpty(groupNo)) {
			String programNo = SystemConfig.getConfigXML().getProgramNo();
			userGroupForm.setProgramNo(programNo);
			userGroupForm.setFrameControlOption("new");
		}else {
			UserGroupDTO userGroupDTO = userGroupBS.loadUserGroupById(groupNo);
			BeanHelper.copyProperties(userGroupForm, userGroupDTO);
			userGroupForm.setFrameControlOption("edit");
		}
		
		// toMap turns the form into the view model, so any property the page reads must be set on
		// the form before this point.
		Map<String, Object> formMap = userGroupForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/usergroup/usergroupmanagement", formMap);
		return modelAndView;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=saveUserGroup", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupForm saveUser(@RequestBody UserGroupForm userGroupForm) throws Exception {

		UserGroupDTO userGroupDTO = new UserGroupDTO();
		
		// The first argument receives the values, so the posted form is copied into a fresh DTO
		// because the service works on DTOs.
		BeanHelper.copyProperties(userGroupDTO, userGroupForm);
				
		userGroupBS.saveUserGroup(userGroupDTO);
		
		// Copying back after the save returns to the client whatever the service left on the DTO.
		// The mode then switches to "edit", so the page treats the group as existing from now on.
		BeanHelper.copyProperties(userGroupForm, userGroupDTO);
		userGroupForm.setFrameControlOption("edit");
		userGroupForm.setFrameControlBackMessage(UserGroupForm.MSG_TYPE_SHOW, "保存成功！");
		
		return userGroupForm;
		
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=loadUserGroup", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupForm loadUserGroup(@RequestBody UserGroupForm userGroupForm) throws Exception {

		String groupNo = userGroupForm.getGroupNo();
		// Reloads the group by groupNo alone; any posted field that the DTO also carries is
		// replaced by the stored value.
		UserGroupDTO userGroupDTO = userGroupBS.loadUserGroupById(groupNo);
		BeanHelper.copyProperties(userGroupForm, userGroupDTO);
		userGroupForm.setFrameControlOption("edit");
		
		return userGroupForm;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=deleteUserGroup", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupForm deleteUserGroup(@RequestBody UserGroupForm userGroupForm) throws Exception {

		UserGroupDTO userGroupDTO = new UserGroupDTO();
		BeanHelper.copyProperties(userGroupDTO, userGroupForm);
		userGroupBS.deleteUserGroup(userGroupDTO);
		
		// The form is refreshed from the DTO after the delete, but unlike save this handler leaves
		// frameControlOption as it was posted.
		BeanHelper.copyProperties(userGroupForm, userGroupDTO);
		userGroupForm.setFrameControlBackMessage(UserGroupForm.MSG_TYPE_SHOW, "删除成功！");
		
		return userGroupForm;
	}
	
	@RequestMapping(value = "/usergroupselect/groupselectsql", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initUserSelectSql() throws Exception {
		
		Map<String, Object> formMap = new HashMap<String, Object>();
		
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		
		// Init for the group-select page; like the list page, its model holds only programNo.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/usermanagement/usergroup/usergroupselect/groupselectsql", formMap);
		return modelAndView;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=addUserToGroup", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupSetUserForm addUserToGroup(@RequestBody UserGroupSetUserForm userGroupSetUserForm) throws Exception {
		
		// The group number and the posted sql text are passed to the service unchanged; this
		// controller does not read or alter the sql.
		userGroupBS.addUserToGroupBySql(userGroupSetUserForm.getGroupNo(), userGroupSetUserForm.getSql());
		
		userGroupSetUserForm.setFrameControlBackMessage(UserGroupSetUserForm.MSG_TYPE_SHOW, "设置成功！");
		
		return userGroupSetUserForm;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=removeUserFromGroup", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupSetUserForm removeUserFromGroup(@RequestBody UserGroupSetUserForm userGroupSetUserForm) throws Exception {
		
		// Mirrors addUserToGroup with the same form type and arguments, but calls the service's
		// removal method.
		userGroupBS.removeUserFromGroupBySql(userGroupSetUserForm.getGroupNo(), userGroupSetUserForm.getSql());
		
		userGroupSetUserForm.setFrameControlBackMessage(UserGroupSetUserForm.MSG_TYPE_SHOW, "删除成功！");
		
		return userGroupSetUserForm;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=addGroupToUser", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserSetUserGroupForm addGroupToUser(@RequestBody UserSetUserGroupForm userSetUserGroupForm) throws Exception {
		
		// Keyed by user rather than by group: the userId and sql values come from
		// UserSetUserGroupForm.
		userGroupBS.addGroupToUserBySql(userSetUserGroupForm.getUserId(), userSetUserGroupForm.getSql());
		
		userSetUserGroupForm.setFrameControlBackMessage(UserSetUserGroupForm.MSG_TYPE_SHOW, "设置成功！");
		
		return userSetUserGroupForm;
	}
	
	@RequestMapping(value = "usergroupmanagement", params = "frameControlSubmitFunction=removeGroupFromUser", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserSetUserGroupForm removeGroupFromUser(@RequestBody UserSetUserGroupForm userSetUserGroupForm) throws Exception {
		
		userGroupBS.removeGroupFromUserBySql(userSetUserGroupForm.getUserId(), userSetUserGroupForm.getSql());
		
		userSetUserGroupForm.setFrameControlBackMessage(UserSetUserGroupForm.MSG_TYPE_SHOW, "删除成功！");
		
		return userSetUserGroupForm;
	}
	
	/**
	 * Updates one user's entry in a group. The posted form is copied into a SysUserGroupListDO,
	 * passed to the service, and copied back so the reply shows the DO as it stands after the
	 * update. No back message is set, unlike the other actions.
	 */
	@RequestMapping(value = "updateuseringroup", params = "frameControlSubmitFunction=update", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public UserGroupListForm updateUserInGroup(@RequestBody UserGroupListForm userGroupListForm) throws Exception {
		
		SysUserGroupListDO sysUserGroupListDO = new SysUserGroupListDO();
		
		BeanHelper.copyProperties(sysUserGroupListDO, userGroupListForm);
		
		userGroupBS.updateUserInUserGroup(sysUserGroupListDO);
		
		BeanHelper.copyProperties(userGroupListForm, sysUserGroupListDO);
		
		return userGroupListForm;
	}
}
