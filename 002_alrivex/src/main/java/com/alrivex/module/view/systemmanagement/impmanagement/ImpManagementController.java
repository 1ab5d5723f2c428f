/*
 * Spring MVC controller for import configuration pages under
 * /frame/systemmanagement/impmanagement, covering import models (ImpForm and ImpDTO) and their
 * column entries (ImpListForm and ImpListDTO). Each handler is chosen by URL path plus the
 * frameControlSubmitFunction request parameter. The init handlers decide between create and edit
 * by whether the id field is empty, loading and copying the stored record into the form only for
 * edit. The save and delete handlers read a JSON form, copy it into a fresh DTO, call IImpBS, copy
 * the DTO back, set a success message and return the form. Service exceptions propagate uncaught,
 * so a failing call never sets the success message.
 */
package com.alrivex.module.view.systemmanagement.impmanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.imp.bs.IImpBS;
import com.alrivex.module.comp.imp.dto.ImpDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;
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
@RequestMapping(value = "/frame/systemmanagement/impmanagement")
public class ImpManagementController extends BaseController{
	/**
	 * Service bean selected by the qualifier "ImpBS"; every handler that touches stored import
	 * data calls it.
	 */
	@Autowired
	@Qualifier("ImpBS")
	private IImpBS impBS;
	
	
	/**
	 * 导入连接列表页面初始化
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impcininfolist", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initImpConInfoList() throws Exception {
		// The list page gets an empty model, so anything it shows must be fetched by the page
		// itself.
		Map<String, Object> formMap = new HashMap<String, Object>();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/impmanagement/impcininfolist", formMap);
		return modelAndView;
	}
	
	/**
	 * 导入连接配置页面初始化
	 * @param impForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impcininfo", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initImpConInfo(ImpForm impForm) throws Exception {
		ImpDTO impDTO = new ImpDTO();
		// For a new model the form is rendered exactly as submitted and its option is left
		// unchanged.
		if (StringHelper.isEmpty(impForm.getImpNo())) {
			SystemConfig.getConfigXML().getProgramNo();
		} else {
			// The loaded DTO replaces the empty one, and its fields are then copied over the
			// request values.
			impDTO = impBS.loadImpInfoById(impForm.getImpNo());
			BeanHelper.copyProperties(impForm, impDTO);
			// Setting the option to "edit" before toMap puts it into the model, marking the page
			// as editing an existing model.
			impForm.setFrameControlOption("edit");
		}
		Map<String, Object> formMap = impForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/impmanagement/impcininfo", formMap);
		return modelAndView;
	}
	/**
	 * 保存导入模型信息
	 * @param impForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impcininfo", params = "frameControlSubmitFunction=saveImpCinInfo", method = { 
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ImpForm saveImpCinInfo(@RequestBody ImpForm impForm) throws Exception {
		ImpDTO impDTO = new ImpDTO();
		BeanHelper.copyProperties(impDTO, impForm);

		impBS.saveImpInfo(impDTO);
		// After a successful save the returned form is flagged "edit", so it carries the edit mode
		// along with the DTO values copied back.
		impForm.setFrameControlOption("edit");
		BeanHelper.copyProperties(impForm, impDTO);
		impForm.setFrameControlBackMessage(ImpForm.MSG_TYPE_SHOW, "保存成功！");
		return impForm;
	}
	/**
	 * 删除导入模型信息
	 * @param impForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impcininfo", params = "frameControlSubmitFunction=delImpCinInfo", method = { 
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ImpForm delImpCinInfo(@RequestBody ImpForm impForm) throws Exception {
		ImpDTO impDTO = new ImpDTO();
		// The whole form is copied and the DTO is passed to delImpInfo, so the service receives
		// every field, not just impNo.
		BeanHelper.copyProperties(impDTO, impForm);

		impBS.delImpInfo(impDTO);
		
		BeanHelper.copyProperties(impForm, impDTO);
		impForm.setFrameControlBackMessage(ImpForm.MSG_TYPE_SHOW, "删除成功！");
		return impForm;
	}
	
	
	/**
	 * 导入字段信息页面初始化
	 * @param impListForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impmceinfo", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initImpMceInfo(ImpListForm impListForm) throws Exception {
		ImpListDTO impListDTO = new ImpListDTO();
		// Same create-or-edit choice as for models, keyed on impListId instead of impNo.
		if (StringHelper.isEmpty(impListForm.getImpListId())) {
			SystemConfig.getConfigXML().getProgramNo();
		} else {
			impListDTO = impBS.loadImpListInfoById(impListForm.getImpListId());
			BeanHelper.copyProperties(impListForm, impListDTO);
			impListForm.setFrameControlOption("edit");
		}
		Map<String, Object> formMap = impListForm.toMap();
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/impmanagement/impmceinfo", formMap);
		return modelAndView;
	}
	
	/**
	 * 保存导入字段信息
	 * @param impListForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impmceinfo", params = "frameControlSubmitFunction=saveImpMceInfo", method = { 
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ImpListForm saveImpMceInfo(@RequestBody ImpListForm impListForm) throws Exception {
		ImpListDTO impListDTO = new ImpListDTO();
		BeanHelper.copyProperties(impListDTO, impListForm);

		// The DTO is copied back afterwards so the response reflects its state after
		// saveImpListInfo returns.
		this.impBS.saveImpListInfo(impListDTO);
		
		BeanHelper.copyProperties(impListForm, impListDTO);
		impListForm.setFrameControlOption("edit");
		impListForm.setFrameControlBackMessage(ImpListForm.MSG_TYPE_SHOW, "保存成功！");
		return impListForm;
	}
	
	/**
	 * 删除导入字段信息
	 * @param impListForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/impmceinfo", params = "frameControlSubmitFunction=delImpMceInfo", method = { 
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ImpListForm delImpMceInfo(@RequestBody ImpListForm impListForm) throws Exception {
		ImpListDTO impListDTO = new ImpListDTO();
		BeanHelper.copyProperties(impListDTO, impListForm);

		// As with models, the full column DTO goes to the service rather than only its id.
		impBS.delImpListInfo(impListDTO);
		
		BeanHelper.copyProperties(impListForm, impListDTO);
		impListForm.setFrameControlBackMessage(ImpListForm.MSG_TYPE_SHOW, "删除成功！");
		return impListForm;
	}
	
	
}
