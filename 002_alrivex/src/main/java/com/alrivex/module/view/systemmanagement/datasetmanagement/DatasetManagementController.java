/*
 * Serves the dataset maintenance pages: several handlers share the datasetmanagement path and
 * Spring picks one by the frameControlSubmitFunction request parameter, accepting GET or POST for
 * each. The init handlers return views whose model is a map, with the configured program number
 * added for the list and maintenance pages. Most data handlers bind a JSON body to a form, copy it
 * into a fresh DTO, call the injected IDatasetBS, copy the DTO back and return the same form, with
 * a frame option and a message, as the response body.
 */
package com.alrivex.module.view.systemmanagement.datasetmanagement;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.dataset.bs.IDatasetBS;
import com.alrivex.module.comp.dataset.dto.DatasetCfgDTO;
import com.alrivex.module.comp.dataset.dto.DatasetListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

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
@RequestMapping(value = "/frame/systemmanagement/datasetmanagement")
public class DatasetManagementController {

	/**
	 * Every data handler delegates to this one service; the qualifier selects the bean named
	 * DatasetBS, so a bean of that name must exist in the context.
	 */
	@Autowired
	@Qualifier("DatasetBS")
	private IDatasetBS datasetBS;

	/**
	 * 初始化数据集查询
	 */
	@RequestMapping(value = "datasetlist", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initDatasetList() throws Exception {
		// The list page gets only the program number in its model; no form is bound here.
		Map<String, Object> formMap = new HashMap<>();
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/datasetmanagement/datasetlist", formMap);
		return modelAndView;
	}

	/**
	 * 初始化数据集维护
	 * @param datasetCfgForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=init", method = { RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initDatasetManagement(DatasetCfgForm datasetCfgForm) throws Exception {
		String datasetId = datasetCfgForm.getDatasetId();
		// An empty id, for example a first visit with no datasetId parameter, opens the form in
		// new mode without calling the service.
		if (StringHelper.isEmpty(datasetId)) {
			// 新增
			datasetCfgForm.setFrameControlOption("new");
		} else {
			// 修改
			DatasetCfgDTO datasetCfgDTO = datasetBS.loadDatasetCfgByDatasetId(datasetId);
			// Copies the loaded definition into the submitted form so toMap below carries the
			// stored values to the page.
			BeanHelper.copyProperties(datasetCfgForm, datasetCfgDTO);
			datasetCfgForm.setFrameControlOption("edit");
		}
		Map<String, Object> formMap = datasetCfgForm.toMap();
		// Put after toMap, so the configured program number replaces any programNo the form
		// carried.
		formMap.put("programNo", SystemConfig.getConfigXML().getProgramNo());
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/datasetmanagement/datasetmanagement", formMap);
		return modelAndView;
	}
	
	/**
	 * 保存数据集定义
	 * @param datasetCfgForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=saveDataset", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetCfgForm saveDataset(@RequestBody DatasetCfgForm datasetCfgForm) throws Exception {
		DatasetCfgDTO datasetCfgDTO = new DatasetCfgDTO();
		// Copies the posted fields into a new DTO, the type the service takes.
		BeanHelper.copyProperties(datasetCfgDTO, datasetCfgForm);
		datasetBS.saveDatasetCfg(datasetCfgDTO);
		// Copies the DTO back after saving, so any values the service set on it reach the client.
		BeanHelper.copyProperties(datasetCfgForm, datasetCfgDTO);
		// Edit mode matches what initDatasetManagement sets for a non-empty datasetId.
		datasetCfgForm.setFrameControlOption("edit");
		datasetCfgForm.setFrameControlBackMessage(DatasetCfgForm.MSG_TYPE_SHOW, "保存成功！");
		return datasetCfgForm;
	}
	
	/**
	 * 删除数据集定义
	 * @param datasetCfgForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=deleteDataset", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetCfgForm deleteDataset(@RequestBody DatasetCfgForm datasetCfgForm) throws Exception {
		DatasetCfgDTO datasetCfgDTO = new DatasetCfgDTO();
		BeanHelper.copyProperties(datasetCfgDTO, datasetCfgForm);
		datasetBS.deleteDatasetCfg(datasetCfgDTO);
		// Unlike saveDataset, the frame option is left as the client sent it.
		BeanHelper.copyProperties(datasetCfgForm, datasetCfgDTO);
		datasetCfgForm.setFrameControlBackMessage(DatasetCfgForm.MSG_TYPE_SHOW, "删除成功！");
		return datasetCfgForm;
	}
	
	/**
	 * 加载数据集列表
	 * @param datasetListForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=loadDatasetList", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetListForm loadDatasetList(@RequestBody DatasetListForm datasetListForm) throws Exception {
		// Both ids must be non-empty; with either missing, such as an axisId left blank, the
		// lookup is skipped and the form is returned as received, and a null body returns null.
		if (datasetListForm != null && !StringHelper.isEmpty(datasetListForm.getAxisId()) && !StringHelper.isEmpty(datasetListForm.getDatasetId())) {
			// 根据数据集ID和坐标轴ID加载数据集列表
			DatasetListDTO datasetListDTO = datasetBS.loadDatasetListByDatasetIdAndAxisId(datasetListForm.getDatasetId(), datasetListForm.getAxisId());
			// Overwrites the request form with the loaded list so it becomes the response.
			BeanHelper.copyProperties(datasetListForm, datasetListDTO);
		}
		return datasetListForm;
	}

	/**
	 * 保存数据集列表
	 * @param datasetListForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=saveDatasetList", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetListForm saveDatasetList(@RequestBody DatasetListForm datasetListForm) throws Exception {
		DatasetListDTO datasetListDTO = new DatasetListDTO();
		// Same round trip as saveDataset: posted list into a new DTO, service save, then the DTO
		// back into the form for the response.
		BeanHelper.copyProperties(datasetListDTO, datasetListForm);
		datasetBS.saveDatasetList(datasetListDTO);
		BeanHelper.copyProperties(datasetListForm, datasetListDTO);
		datasetListForm.setFrameControlOption("edit");
		datasetListForm.setFrameControlBackMessage(DatasetListForm.MSG_TYPE_SHOW, "保存成功！");
		return datasetListForm;
	}
	
	/**
	 * 根据sql删除数据集明细
	 * @param datasetListForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=deleteDatasetDetailBySql", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetListForm deleteDatasetDetailBySql(@RequestBody DatasetListForm datasetListForm) throws Exception {
		// No DTO is built here; only datasetDetailSql is read and handed to the service as is, and
		// the form is returned with just a message added.
		datasetBS.deleteDatasetDetailBySql(datasetListForm.getDatasetDetailSql());
		datasetListForm.setFrameControlBackMessage(DatasetListForm.MSG_TYPE_SHOW, "删除成功！");
		return datasetListForm;
	}
	
	/**
	 * 初始化数据集单选
	 */
	@RequestMapping(value = "/datasetselect/datasetsingleselection", params = "frameControlSubmitFunction=initSingleSelection", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initDataSetSingleSelection() throws Exception {
		Map<String, Object> formMap = new HashMap<>();
		// The selection pages get an empty model and no program number.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/datasetmanagement/datasetselect/datasetsingleselection", formMap);
		return modelAndView;

	}
	
	/**
	 * 初始化数据集多选
	 */
	@RequestMapping(value = "/datasetselect/datasetmultiselection", params = "frameControlSubmitFunction=initMultiSelection", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initDataSetMultiSelection() throws Exception {
		Map<String, Object> formMap = new HashMap<>();
		// Same as the single-selection init but rendering the multi-selection view.
		ModelAndView modelAndView = new ModelAndView("frame/systemmanagement/datasetmanagement/datasetselect/datasetmultiselection", formMap);
		return modelAndView;

	}
	
	/**
	 * 删除数据集列表
	 * @param datasetListForm
	 */
	@RequestMapping(value = "datasetmanagement", params = "frameControlSubmitFunction=deleteDatasetList", method = { RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public DatasetListForm deleteDatasetList(@RequestBody DatasetListForm datasetListForm) throws Exception {
		DatasetListDTO datasetListDTO = new DatasetListDTO();
		BeanHelper.copyProperties(datasetListDTO, datasetListForm);
		// Round trip as in saveDatasetList, but through delDatasetList and without changing the
		// frame option.
		datasetBS.delDatasetList(datasetListDTO);
		BeanHelper.copyProperties(datasetListForm, datasetListDTO);
		datasetListForm.setFrameControlBackMessage(DatasetListForm.MSG_TYPE_SHOW, "删除成功！");
		return datasetListForm;
	}
}
