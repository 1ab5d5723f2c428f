/*
 * Serves the organization-management pages and their AJAX calls under one URL prefix. Requests to
 * the same path are told apart by the frameControlSubmitFunction parameter. The "init" handlers
 * build a ModelAndView from a form's toMap(). The others take a JSON body bound to a form and
 * return that form, or a JSONArray, as the response body. Saving, deleting, user membership
 * changes and the main-org flag go through the injected IOrganizationBS, while tree and SQL
 * lookups use the OrganizationCache singleton fetched on each call. Forms and DTOs are exchanged
 * with BeanHelper.copyProperties, target first and source second.
 */
package com.alrivex.module.view.systemmanagement.organizationmanagement;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.organization.bs.IOrganizationBS;
import com.alrivex.module.comp.organization.dto.OrganizationDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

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
@RequestMapping("/frame/systemmanagement/organizationmanagement")
public class OrganizationManagementController extends BaseController {
	/**
	 * The business service is picked by the bean name "OrganizationBS", so another IOrganizationBS
	 * implementation in the context does not make injection ambiguous.
	 */
	@Autowired
	@Qualifier("OrganizationBS")
	private IOrganizationBS organizationBS;

	/**
	 * Opens the single-organization page. With no orgId the form is prepared for a new record;
	 * with an orgId the stored organization and, if present, its superior are loaded into the form
	 * for editing.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgManagement(OrganizationForm organizationForm) throws Exception {
		// 获取参数
		String orgId = organizationForm.getOrgId();
		// A missing or empty orgId leads to the "new" branch; any other value is treated as the id
		// of a stored organization.
		if (StringHelper.isEmpty(orgId)) {
			// 从配置文件取得当前编号
			String programNo = SystemConfig.getConfigXML().getProgramNo();
			// A new record starts with valid set to "0". The superior fields keep whatever the
			// request posted, so a caller can open the form already placed under a parent.
			organizationForm.setValid("0");
			organizationForm.setSuporgNo(organizationForm.getSuporgNo());
			organizationForm.setSupOrgId(organizationForm.getSupOrgId());
			organizationForm.setSuporgName(organizationForm.getSuporgName());
			// 设置控制标识
			organizationForm.setFrameControlOption("new");
		} else {
			// 根据id取得orgDTO对象
			OrganizationDTO organizationDTO = organizationBS.loadOrgById(orgId);
			// Overwrites the request-bound form with the stored organization's values, so the page
			// shows what is saved rather than what was posted.
			BeanHelper.copyProperties(organizationForm, organizationDTO);
			// Only an organization with a superior id gets a second lookup. For a top-level one,
			// the superior fields stay as the copy above left them.
			if (organizationDTO.getSupOrgId() != null) {
				// The superior's number, id and name are taken from the superior's own record,
				// looked up by the id stored on this organization.
				OrganizationDTO organizationDTOSup = organizationBS.loadOrgById(organizationDTO.getSupOrgId());
				organizationForm.setSuporgNo(organizationDTOSup.getOrgNo());
				organizationForm.setSupOrgId(organizationDTOSup.getOrgId());
				organizationForm.setSuporgName(organizationDTOSup.getOrgName());
			}
			// 设置控制标识
			organizationForm.setFrameControlOption("edit");
		}
		// The whole form, including frameControlOption ("new" or "edit"), becomes the model that
		// the view renders.
		Map<String, Object> formMap = organizationForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/organizationmanagement/organizationmanagement", formMap);
		return modelAndView;
	}

	/**
	 * Opens the organization list page; its only model data is whatever the request bound into the
	 * form.
	 */
	@RequestMapping(value = "organizationlist", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgList(OrganizationForm organizationForm) throws Exception {
		// 初始化页面的form
		Map<String, Object> formMap = organizationForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/organizationmanagement/organizationlist", formMap);
		return modelAndView;
	}

	/**
	 * The three selector pages below differ only in view name. Each builds its model from the form
	 * and adds programNo read from the system configuration.
	 */
	@RequestMapping(value = "/organizationselect/organizationselectsql", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelectSql(OrganizationSelectForm organizationSelectForm) throws Exception {
		// 初始化页面的form
		Map<String, Object> formMap = organizationSelectForm.toMap();
		// programNo is put after toMap(), so by Map.put it replaces any entry toMap() produced
		// under the same key.
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/organizationmanagement/organizationselect/organizationselectsql", formMap);
		return modelAndView;
	}
	
	/**
	 * Same model as the SQL selector, rendered with the organizationselect view.
	 */
	@RequestMapping(value = "/organizationselect/organizationselect", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelect(OrganizationSelectForm organizationSelectForm) throws Exception {
		// 初始化页面的form
		Map<String, Object> formMap = organizationSelectForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/organizationmanagement/organizationselect/organizationselect", formMap);
		return modelAndView;
	}
	
	/**
	 * Same model again, rendered with the organizationselectmutli view.
	 */
	@RequestMapping(value = "/organizationselect/organizationselectmutli", params = "frameControlSubmitFunction=init", method = {RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initOrgSelectMutli(OrganizationSelectForm organizationSelectForm) throws Exception {
		// 初始化页面的form
		Map<String, Object> formMap = organizationSelectForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/organizationmanagement/organizationselect/organizationselectmutli", formMap);
		return modelAndView;
	}
	
	/**
	 * 保存组织
	 * 
	 * @param organizationForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=saveOrganization", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public OrganizationForm saveOrganization(@RequestBody OrganizationForm organizationForm) throws Exception {
		// 设置DTO
		OrganizationDTO organizationDTO = new OrganizationDTO();
		// 拷贝表单的属性到DTO中
		BeanHelper.copyProperties(organizationDTO, organizationForm);
		// 调用bs中的save
		organizationBS.saveOrganization(organizationDTO);
		// 拷贝数据到form
		BeanHelper.copyProperties(organizationForm, organizationDTO);
		// Marks the returned form as an existing record, matching the "edit" mode that
		// initOrgManagement sets when an orgId is given.
		organizationForm.setFrameControlOption("edit");
		// 设置信息
		organizationForm.setFrameControlBackMessage(OrganizationForm.MSG_TYPE_SHOW, "保存成功！");
		// The response carries the DTO's state after saveOrganization, copied back into the form
		// above, together with the success message.
		return organizationForm;
	}

	/**
	 * 删除一个组织
	 * 
	 * @param organizationForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=deleteOrganization", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public OrganizationForm deleteOrganization(@RequestBody OrganizationForm organizationForm) throws Exception {
		// The posted form is copied into a fresh DTO for the delete call. Afterwards the DTO is
		// copied back, so the response reflects whatever deleteOrganization left in it. Unlike
		// saving, frameControlOption is not changed here.
		OrganizationDTO organizationDTO = new OrganizationDTO();
		// 将传入form的值拷贝到dto中
		BeanHelper.copyProperties(organizationDTO, organizationForm);
		// 调用bs中的deleteOrganization方法
		organizationBS.deleteOrganization(organizationDTO);
		// 拷贝数据到form
		BeanHelper.copyProperties(organizationForm, organizationDTO);
		// 设置信息
		organizationForm.setFrameControlBackMessage(OrganizationForm.MSG_TYPE_SHOW, "删除成功！");
		return organizationForm;
	}

	/**
	 * 给某个组织加上用户
	 * 
	 * @param organizationSetUserForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=addOrgToUser", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public OrganizationSetUserForm addOrgToUser(@RequestBody OrganizationSetUserForm organizationSetUserForm) throws Exception {
		// 调用bs中的方法
		organizationBS.addUserToOrgBySql(organizationSetUserForm.getOrgId(), organizationSetUserForm.getSql());
		// 设置信息
		organizationSetUserForm.setFrameControlBackMessage(OrganizationSetUserForm.MSG_TYPE_SHOW, "设置成功！");
		// Reached only when addUserToOrgBySql returns normally, with orgId and sql passed exactly
		// as posted; an exception from that call leaves the handler before the success message is
		// set.
		return organizationSetUserForm;
	}

	/**
	 * 从当前组织中删除用户
	 * 
	 * @param organizationSetUserForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=removeUserFromOrg", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public OrganizationSetUserForm removeUserFromOrg(@RequestBody OrganizationSetUserForm organizationSetUserForm) throws Exception {
		// 调用bs中的方法
		organizationBS.removeUserFromOrgBySql(organizationSetUserForm.getOrgId(), organizationSetUserForm.getSql());
		// Mirrors addOrgToUser: orgId and sql go unchanged to removeUserFromOrgBySql, and this
		// message is set only after that call returns normally.
		organizationSetUserForm.setFrameControlBackMessage(OrganizationSetUserForm.MSG_TYPE_SHOW, "删除成功！");
		return organizationSetUserForm;
	}

	/**
	 * 从缓存中取得组织的json数据
	 * 
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadOrgCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadOrgCache() throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genOrgCacheStore生成数组
		return organizationCache.genOrgCacheStore();
	}

	/**
	 * Each loader from here on fetches the OrganizationCache singleton on every call and returns
	 * its JSONArray as the response body. The single-id variants read only orgId from an
	 * OrganizationSetUserForm and leave its sql unused; the list variants pass
	 * OrgIdListForm.getOrgIdList().
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSubOrgSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSubOrgSqlCache(@RequestBody OrganizationSetUserForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSubOrgSqlCache生成sql语句
		return organizationCache.genSubOrgSqlCache(orgForm.getOrgId());
	}

	/**
	 * List counterpart of loadSubOrgSqlCache. The request value ends in SqlCache while the method
	 * name does not, so callers must send loadSubOrgListSqlCache.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSubOrgListSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSubOrgListSql(@RequestBody OrgIdListForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSubOrgListSql生成sql语句
		return organizationCache.genSubOrgListSql(orgForm.getOrgIdList());
	}

	/**
	 * Superior-side counterpart of loadSubOrgSqlCache, backed by genSupOrgSqlCache for one orgId.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSupOrgSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSupOrgSqlCache(@RequestBody OrganizationSetUserForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSupOrgSqlCache生成sql语句
		return organizationCache.genSupOrgSqlCache(orgForm.getOrgId());
	}

	/**
	 * Again the request value is loadSupOrgListSqlCache, not the method name; the whole id list
	 * goes to genSupOrgListSql.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSupOrgListSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSupOrgListSql(@RequestBody OrgIdListForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSupOrgListSql生成sql语句
		return organizationCache.genSupOrgListSql(orgForm.getOrgIdList());
	}

	/**
	 * Backed by genCurOrgUserSql for the single orgId in the body.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadCurUsersByOrgIdSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadCurUsersByOrgIdSqlCache(@RequestBody OrganizationSetUserForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genCurOrgUserSql生成sql语句
		return organizationCache.genCurOrgUserSql(orgForm.getOrgId());
	}

	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadCurUsersByOrgIdListSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadCurUsersByOrgIdListSqlCache(@RequestBody OrgIdListForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// Forwards the posted id list to genCurOrgUserListSql.
		return organizationCache.genCurOrgUserListSql(orgForm.getOrgIdList());
	}

	/**
	 * Backed by genSubOrgUserSql for the single orgId in the body.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSubUsersByOrgIdSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSubUsersByOrgIdSqlCache(@RequestBody OrganizationSetUserForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSubOrgUserSql生成sql语句
		return organizationCache.genSubOrgUserSql(orgForm.getOrgId());
	}

	/**
	 * Forwards the posted id list to genSubOrgUserListSql.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=loadSubUsersByOrgIdListSqlCache", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public JSONArray loadSubUsersByOrgIdListSqlCache(@RequestBody OrgIdListForm orgForm) throws Exception {
		// 得到缓存实例
		OrganizationCache organizationCache = OrganizationCache.getOrganizationCache();
		// 调用genSubOrgUserListSql生成sql语句
		return organizationCache.genSubOrgUserListSql(orgForm.getOrgIdList());
	}
	
	/**
	 * Passes orgListId and isMainOrg to updateMainOrg as the raw strings from the body.
	 */
	@RequestMapping(value = "organizationmanagement", params = "frameControlSubmitFunction=updateMainOrg", method = {RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public MainOrganizationForm updateMainOrg(@RequestBody MainOrganizationForm mainOrganizationForm) throws Exception {
		// 调用bs中的方法
		organizationBS.updateMainOrg(mainOrganizationForm.getOrgListId(), mainOrganizationForm.getIsMainOrg());
		// The form is returned as posted with no frameControlBackMessage, unlike the other write
		// handlers.
		return mainOrganizationForm;
	}
}
