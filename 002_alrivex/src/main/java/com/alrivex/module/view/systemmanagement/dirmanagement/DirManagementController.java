/*
 * Spring MVC controller for directory maintenance under /frame/systemmanagement/dirmanagement,
 * where each handler is chosen by URL path together with the frameControlSubmitFunction request
 * parameter. The page-init handlers build a model map that always carries programNo from
 * SystemConfig and render a view by name. The save and delete handlers read a JSON DirForm, call
 * IDirBS, set a success message on the same form and return it as the response body. Exceptions
 * from the service or query are not caught here, so on failure no success message is set.
 */
package com.alrivex.module.view.systemmanagement.dirmanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.datamodel.dictionary.data.DictionaryListDO;
import com.alrivex.module.comp.dir.bs.IDirBS;
import com.alrivex.module.comp.dir.dto.DirDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.HashMap;
import java.util.List;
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
@RequestMapping(value="/frame/systemmanagement/dirmanagement")
public class DirManagementController extends BaseController {
	/**
	 * Service bean selected by the qualifier "DirBS"; every handler that reads or writes a
	 * directory goes through it.
	 */
	@Autowired
	@Qualifier("DirBS")
	private IDirBS dirBS;

	/**
	 * 页面初始化
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "dirmanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initDirList()throws Exception {
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		// DISTINCT on DIRTYPE fed into both CODE and NAME gives one dropdown entry per type, with
		// label equal to code; for example two rows of type X and one of type Y give the list X,
		// Y.
		List<DictionaryListDO> dirTypeList = DBQueryExecution.executeQuery("select CODE,NAME from (  SELECT DISTINCT  DIRTYPE CODE,DIRTYPE NAME FROM SYS_DIR t  )  t ", DictionaryListDO.class);
		formMap.put("dirTypeList", dirTypeList);

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/dirmanagement/dirmanagement", formMap);
		return modelAndView;
	}

	/**
	 * 删除目录
	 * @param dirForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "dirmanagement", params = "frameControlSubmitFunction=deleteDir", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DirForm deleteDir(@RequestBody DirForm dirForm) throws Exception {
		// Only dirId is passed to the service; every other field of the posted form is ignored for
		// the delete and simply echoed back.
		dirBS.deleteDir(dirForm.getDirId());
		dirForm.setFrameControlBackMessage(DirForm.MSG_TYPE_SHOW, "删除成功！");
		return dirForm;
	}

	/**
	 * 保存目录
	 * @param dirForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "dirmanagement", params = "frameControlSubmitFunction=saveDir", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DirForm saveDir(@RequestBody DirForm dirForm) throws Exception {
		DirDTO dirDTO = new DirDTO();
		// The first argument is the destination, so the posted form fields are copied into a fresh
		// DTO before saving.
		BeanHelper.copyProperties(dirDTO, dirForm);

		this.dirBS.saveDir(dirDTO);

		// Copying the DTO back after saveDir makes the returned form reflect the DTO's state after
		// the service call.
		BeanHelper.copyProperties(dirForm, dirDTO);

		dirForm.setFrameControlBackMessage(DirForm.MSG_TYPE_SHOW, "保存成功！");
		return dirForm;
	}

	/**
	 * 跳转到修改树目录页面
	 * @param dirForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "editdir", params = "frameControlSubmitFunction=initEditDir", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initEditDir(DirForm dirForm) throws Exception {
		// An empty dirNo means a new directory, so nothing is loaded and the form is rendered as
		// received; a null dirNo is not equal to "" and therefore still reaches loadDir.
		if (!("").equals(dirForm.getDirNo())) {
			DirDTO dirDTO = dirBS.loadDir(dirForm.getDirNo(),dirForm.getDirType());
			BeanHelper.copyProperties(dirForm, dirDTO);
		}
		// The map is built after the copy, so loaded values, not the request values, fill the edit
		// page.
		Map<String, Object> formMap = dirForm.toMap();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());

		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/dirmanagement/editdir", formMap);
		return modelAndView;
	}

	/**
	 * 跳转到父节点树目录选择页面
	 * @param dirForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/dirselect/dirselect", params = "frameControlSubmitFunction=initSelectDir", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initSelectDir(DirForm dirForm) throws Exception {
		// The selection page receives dirType and rootId exactly as they came in the request,
		// without any lookup.
		Map<String, Object> formMap = new HashMap<String, Object>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		formMap.put("dirType", dirForm.getDirType());
		formMap.put("rootId",dirForm.getRootId());
		
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/dirmanagement/dirselect/dirselect", formMap);
		return modelAndView;
	}
}
