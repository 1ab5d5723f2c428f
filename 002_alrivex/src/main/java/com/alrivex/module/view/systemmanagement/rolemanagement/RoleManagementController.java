/*
 * Spring MVC controller for role pages and actions under /frame/systemmanagement/rolemanagement.
 * Several handlers share the rolemanagement path, and Spring chooses among them by the
 * frameControlSubmitFunction request parameter. The init handlers only render views, while the
 * others take a form from the request body, pass its fields to the injected role business service,
 * and return the same form with a status message, an updated frameControlOption or msg. Role
 * assignment and removal handlers hand caller-supplied SQL text to the service to define which
 * users or groups are affected.
 */
package com.alrivex.module.view.systemmanagement.rolemanagement;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.role.bs.IRoleBS;
import com.alrivex.module.comp.role.dto.RoleAuthDTO;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.role.dto.UserRoleDTO;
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

/**
 * 角色设置Controller
 */
@Controller
@RequestMapping(value = "/frame/systemmanagement/rolemanagement")
public class RoleManagementController extends BaseController {
	/**
	 * Role business service bean chosen by the RoleBS qualifier; each data-changing handler here
	 * delegates to it.
	 */
	@Autowired
	@Qualifier("RoleBS")
	private IRoleBS roleBS;

	/** 保存角色。 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=saveRole" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleForm saveRole(@RequestBody RoleForm roleForm) throws Exception {
		// The form round-trips through a new RoleDTO: BeanHelper copies between form and DTO
		// before and after saveRole, and the option then becomes edit, the same value init sets
		// when a role number is given.
		RoleDTO roleDTO = new RoleDTO();
		BeanHelper.copyProperties(roleDTO, roleForm);

		roleBS.saveRole(roleDTO);
		BeanHelper.copyProperties(roleForm, roleDTO);

		roleForm.setFrameControlOption("edit");
		roleForm.setFrameControlBackMessage(RoleForm.MSG_TYPE_SHOW, "保存成功！");
		return roleForm;
	}

	/** 加载角色。 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=loadRole" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleForm loadRole(@RequestBody RoleForm roleForm) throws Exception {
		// Only roleNo is read from the request; this method does not check for an empty or unknown
		// number and leaves that to loadRoleByRoleNo.
		String roleNo = roleForm.getRoleNo();
		RoleDTO roleDTO = roleBS.loadRoleByRoleNo(roleNo);
		BeanHelper.copyProperties(roleForm, roleDTO);

		roleForm.setFrameControlOption("edit");
		return roleForm;
	}

	/** 删除角色。 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=deleteRole" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleForm deleteRole(@RequestBody RoleForm roleForm) throws Exception {
		// Follows the same round-trip through a new RoleDTO as saveRole; the success message is
		// set only if deleteRole returns without throwing.
		RoleDTO roleDTO = new RoleDTO();
		BeanHelper.copyProperties(roleDTO, roleForm);
		roleBS.deleteRole(roleDTO);
		BeanHelper.copyProperties(roleForm, roleDTO);

		roleForm.setFrameControlBackMessage(RoleForm.MSG_TYPE_SHOW, "删除成功！");

		return roleForm;
	}

	/** 角色列表页面 */
	@RequestMapping(value = "rolelist", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initRoleList() throws Exception {
		// Renders the role list view with no model data.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/rolemanagement/rolelist");
		return modelAndView;
	}

	/** 角色选择框页面 */
	@RequestMapping(value = "/roleselect/roleselectsql", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initRoleSelectSql() throws Exception {
		// Renders the SQL-based role selection view with no model data.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/rolemanagement/roleselect/roleselectsql");
		return modelAndView;
	}

	/** 角色设置页面。 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initRoleManagement(RoleForm roleForm) throws Exception {
		// Unlike the body-bound handlers, this form is bound from request parameters. An empty
		// role number means a new role, so the page opens in new mode without calling the service;
		// otherwise the role is loaded and the page opens in edit mode.
		String roleNo = roleForm.getRoleNo();
		if (StringHelper.isEmpty(roleNo))
			roleForm.setFrameControlOption("new");
		else {
			RoleDTO roleDTO = roleBS.loadRoleByRoleNo(roleNo);
			BeanHelper.copyProperties(roleForm, roleDTO);
			roleForm.setFrameControlOption("edit");
		}

		// In both branches the form's map becomes the view model.
		Map<String, Object> formMap = roleForm.toMap();

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/rolemanagement/rolemanagement", formMap);

		return modelAndView;
	}

	/**
	 * 给用户赋予指定角色(基于sql的范围)。
	 * 
	 * @param roleSetMemberForm
	 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=addUserToRole" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleSetMemberForm addUserToRole(@RequestBody RoleSetMemberForm roleSetMemberForm) throws Exception {
		// Passes only roleNo and the SQL text to addUserToRoleBySql; nothing is validated here
		// before the call.
		roleBS.addUserToRoleBySql(roleSetMemberForm.getRoleNo(), roleSetMemberForm.getSql());

		roleSetMemberForm.setFrameControlBackMessage(RoleSetMemberForm.MSG_TYPE_SHOW, "设置成功！");
		return roleSetMemberForm;
	}

	/**
	 * 给关键字（用户、用户组）赋予指定角色(基于sql的范围)。
	 * 
	 * @param roleSetMemberForm
	 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=addRoleToMember" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleSetMemberForm addRoleToMember(@RequestBody RoleSetMemberForm roleSetMemberForm) throws Exception {
		// keyType chooses the target: "1" means a user and "2" means a user group, and both calls
		// receive the key number, key name and SQL. Any other value, including null, throws
		// BusinessException before any service call, so no success message is set.
		if ("1".equals(roleSetMemberForm.getKeyType())) {
			// 关键字为用户
			roleBS.addRoleToUserBySql(roleSetMemberForm.getKeyNo(), roleSetMemberForm.getKeyName(), roleSetMemberForm.getSql());
		} else if ("2".equals(roleSetMemberForm.getKeyType())) {
			// 关键字为用户组
			roleBS.addRoleToUserGroupBySql(roleSetMemberForm.getKeyNo(), roleSetMemberForm.getKeyName(), roleSetMemberForm.getSql());
		} else {
			throw new BusinessException("RoleManagementConstroller.addRoleToMember错误，keyType不在规定范围内，无法分配角色。[keyType:" + roleSetMemberForm.getKeyType() + "]");
		}

		roleSetMemberForm.setFrameControlBackMessage(RoleSetMemberForm.MSG_TYPE_SHOW, "设置成功！");
		return roleSetMemberForm;
	}

	/**
	 * 给用户组赋予指定角色(基于sql的范围)。
	 * 
	 * @param roleSetMemberForm
	 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=addUserGroupToRole" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleSetMemberForm addUserGroupToRole(@RequestBody RoleSetMemberForm roleSetMemberForm) throws Exception {
		// Same shape as addUserToRole, but for user groups; only roleNo and sql are read from the
		// form.
		roleBS.addUserGroupToRoleBySql(roleSetMemberForm.getRoleNo(), roleSetMemberForm.getSql());

		roleSetMemberForm.setFrameControlBackMessage(RoleSetMemberForm.MSG_TYPE_SHOW, "设置成功！");
		return roleSetMemberForm;
	}

	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=checkRoleAssignScopeBySql" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleSetMemberForm checkRoleAssignScopeBySql(@RequestBody RoleSetMemberForm roleSetMemberForm) throws Exception {
		// Only the SQL text is passed to the service. Its message comes back in msg, and no
		// frameControl message is set.
		String msg = roleBS.checkRoleAssignScopeBySql(roleSetMemberForm.getSql());
		roleSetMemberForm.setMsg(msg);

		return roleSetMemberForm;
	}

	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=checkRoleAuthScope" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleAuthForm checkRoleAuthScope(@RequestBody RoleAuthForm roleAuthForm) throws Exception {
		// The permission form round-trips through a RoleAuthDTO only for the check. Unlike
		// saveRoleAuth, nothing is copied back afterward, so only msg changes on the returned
		// form.
		RoleAuthDTO roleAuthDTO = new RoleAuthDTO();
		BeanHelper.copyProperties(roleAuthDTO, roleAuthForm);

		String msg = roleBS.checkRoleAuthScope(roleAuthDTO);
		roleAuthForm.setMsg(msg);

		return roleAuthForm;
	}

	/**
	 * 清除基于sql的范围的角色分配。
	 * 
	 * @param roleSetMemberForm
	 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=removeRoleAssign" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleSetMemberForm removeRoleAssign(@RequestBody RoleSetMemberForm roleSetMemberForm) throws Exception {
		// Removes assignments using the SQL text alone; roleNo and the key fields are not read.
		roleBS.removeRoleAssignBySql(roleSetMemberForm.getSql());

		roleSetMemberForm.setFrameControlBackMessage(RoleSetMemberForm.MSG_TYPE_SHOW, "删除成功！");
		return roleSetMemberForm;
	}

	/** 取消为user创建的角色分配。 */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=removeUserRoleAssign" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleAssignForm removeUserRoleAssign(@RequestBody RoleAssignForm roleAssignForm) throws Exception {
		// The UserRoleDTO fields are assigned directly rather than through BeanHelper, and only
		// sql and userId are carried.
		UserRoleDTO userRoleDTO = new UserRoleDTO();
		userRoleDTO.sql = roleAssignForm.getSql();
		userRoleDTO.userId = roleAssignForm.getUserId();

		roleBS.removeUserRoleAssignByUserRoleDTO(userRoleDTO);

		// The message tells the user that roles inherited from a user group are not removed by
		// this call.
		roleAssignForm.setFrameControlBackMessage(RoleAssignForm.MSG_TYPE_SHOW, "删除操作成功，但继承自用户组的角色此操作无法删除！");
		return roleAssignForm;
	}

	/**
	 * 角色权限保存。
	 * */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=saveRoleAuth" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleAuthForm saveRoleAuth(@RequestBody RoleAuthForm roleAuthForm) throws Exception {
		// Round-trips the form through a new RoleAuthDTO around saveRoleAuth, then sets the option
		// to edit; no back message is set.
		RoleAuthDTO roleAuthDTO = new RoleAuthDTO();
		BeanHelper.copyProperties(roleAuthDTO, roleAuthForm);

		roleBS.saveRoleAuth(roleAuthDTO);

		BeanHelper.copyProperties(roleAuthForm, roleAuthDTO);
		roleAuthForm.setFrameControlOption("edit");

		return roleAuthForm;
	}

	/**
	 * 角色权限删除。
	 * */
	@RequestMapping(value = "rolemanagement", params = { "frameControlSubmitFunction=removeRoleAuth" }, method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public RoleAuthForm removeRoleAuth(@RequestBody RoleAuthForm roleAuthForm) throws Exception {
		// Mirrors saveRoleAuth but sets the option to remove, and it also adds no back message.
		RoleAuthDTO roleAuthDTO = new RoleAuthDTO();
		BeanHelper.copyProperties(roleAuthDTO, roleAuthForm);

		roleBS.removeRoleAuth(roleAuthDTO);

		BeanHelper.copyProperties(roleAuthForm, roleAuthDTO);
		roleAuthForm.setFrameControlOption("remove");
		return roleAuthForm;
	}

	/**
	 * 角色单选框定义
	 **/
	@RequestMapping(value = "/roleselect/rolesingleselection", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initRoleSingleSelection() throws Exception {
		// An empty map is passed, so the single-selection view receives a model with no entries.
		Map<String, Object> formMap = new HashMap<String, Object>();

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/rolemanagement/roleselect/rolesingleselection", formMap);

		return modelAndView;
	}

	/**
	 * 角色多选框定义
	 **/
	@RequestMapping(value = "/roleselect/rolemultiselection", params = { "frameControlSubmitFunction=init" }, method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initRoleMultiSelection() throws Exception {
		// An empty map is passed, so the multi-selection view receives a model with no entries.
		Map<String, Object> formMap = new HashMap<String, Object>();

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/rolemanagement/roleselect/rolemultiselection", formMap);

		return modelAndView;
	}
}
