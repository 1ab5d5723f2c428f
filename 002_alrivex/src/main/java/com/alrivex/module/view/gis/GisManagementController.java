/*
 * Backs the GIS management pages for points, lines and areas, with the same steps for each kind. A
 * list init returns its list view with an empty model. An editor init checks the form's id: it
 * either marks the form "new" or loads the record through gisBS, copies it in and marks it "edit",
 * then renders the form's map. Save copies the JSON form into a fresh DTO, calls the service,
 * copies the DTO back and answers with a success message; delete calls the service and answers
 * likewise. The handlers share only the injected gisBS.
 */
package com.alrivex.module.view.gis;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.module.comp.gis.bs.IGisBS;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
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
@RequestMapping("/frame/systemmanagement/gismanagement")
public class GisManagementController extends BaseController{
	@Autowired
	@Qualifier("GisBS")
	private IGisBS gisBS;
	
	/**
	 * 画面初始化：点 列表
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/gispointmanagement/gislatlnglist", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initGisLatlngList() throws Exception {
		// An empty model: the list page gets no data from this handler.
		Map<String, Object> _formMap = new HashMap<String, Object>();
		ModelAndView _modelAndView = new ModelAndView(
				"frame/systemmanagement/gismanagement/gispointmanagement/gislatlnglist", _formMap);
		return _modelAndView;
	}
	/**
	 * gis经纬度管理初始化(新增或修改)
	 * 
	 * @param gisLatlngForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/gispointmanagement/gislatlngmanagement", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	public ModelAndView initGisLatlng(PointForm gisLatlngForm) throws Exception {
		PointDTO pointDTO = new PointDTO();
		
		// An empty or missing glId selects create mode. New points are given glType "1" here; the
		// line and area init handlers set no such default.
		if (StringHelper.isEmpty(gisLatlngForm.getGlId())) {
			//新建
			SystemConfig.getConfigXML().getProgramNo();
			gisLatlngForm.setGlType("1");
			gisLatlngForm.setFrameControlOption("new");//修改控件样式
		} else {
			//修改
			pointDTO = gisBS.loadPointById(gisLatlngForm.getGlId());
			BeanHelper.copyProperties(gisLatlngForm, pointDTO);
			gisLatlngForm.setFrameControlOption("edit");//修改控件样式
		}
		
		// Both branches end here, and the form's map becomes the view's model.
		Map<String, Object> _formMap = gisLatlngForm.toMap();
		
		ModelAndView _modelAndView = new ModelAndView("frame/systemmanagement/gismanagement/gispointmanagement/gislatlngmanagement", _formMap);
		return _modelAndView;
	}
	
	/**
	 * gis经纬度管理保存
	 * 
	 * @param gisLatlngFormy
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value="/gispointmanagement/gislatlngmanagement", params = "frameControlSubmitFunction=saveGisLatlng", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public PointForm saveGisLatlng(@RequestBody PointForm gisLatlngFormy) throws Exception {
		 
		PointDTO pointDTO = new PointDTO();
		// Form to DTO, save, then DTO back to form. Copying back after savePoint lets any values
		// the service set on the DTO reach the client.
		BeanHelper.copyProperties(pointDTO, gisLatlngFormy);
		gisBS.savePoint(pointDTO);
		BeanHelper.copyProperties(gisLatlngFormy, pointDTO);
		gisLatlngFormy.setFrameControlOption("edit");
		// The reply carries the "edit" option together with the success text, so the page switches
		// to edit mode for the saved point.
		gisLatlngFormy.setFrameControlBackMessage(PointForm.MSG_TYPE_SHOW, "保存成功！");
	
		return gisLatlngFormy;
 
	}

@RequestMapping(value="/gispointmanagement/gislatlngmanagement", params = "frameControlSubmitFunction=delGisLatlng", method = {
		RequestMethod.POST, RequestMethod.GET })
@ResponseBody
public PointForm delGisLatlng(@RequestBody PointForm gisLatlngFormy) throws Exception {
		
	PointDTO pointDTO = new PointDTO();
	// Points are deleted by passing a whole DTO built from the form, while lines and areas below
	// pass only their id string.
	BeanHelper.copyProperties(pointDTO, gisLatlngFormy);
	gisBS.delPointById(pointDTO);
	BeanHelper.copyProperties(gisLatlngFormy, pointDTO);
	gisLatlngFormy.setFrameControlBackMessage(PointForm.MSG_TYPE_SHOW, "删除成功！");
	return gisLatlngFormy;
}

/**
 * 画面初始化：线 列表
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gislinemanagement/gispolylinelist", params = "frameControlSubmitFunction=init", method = {
		RequestMethod.POST, RequestMethod.GET })
public ModelAndView initPolyLine() throws Exception {
	Map<String, Object> _formMap = new HashMap<String, Object>();
	ModelAndView _modelAndView = new ModelAndView(
			"frame/systemmanagement/gismanagement/gislinemanagement/gispolylinelist", _formMap);
	return _modelAndView;
}


/**
 * gis线管理初始化(新增或修改)
 * 
 * @param gisPolyLineForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gislinemanagement/gispolylinemanagement", params = "frameControlSubmitFunction=init", method = {
		RequestMethod.POST, RequestMethod.GET })
public ModelAndView initGisPolyLine(LineForm gisPolyLineForm) throws Exception {
	LineDTO lineDTO = new LineDTO();
	
	// Same create/edit branching as initGisLatlng, keyed on gplId, but with no type default.
	if (StringHelper.isEmpty(gisPolyLineForm.getGplId())) {
		//新建
		SystemConfig.getConfigXML().getProgramNo();
		gisPolyLineForm.setFrameControlOption("new");//修改控件样式
	} else {
		//修改
		lineDTO = gisBS.loadLineById(gisPolyLineForm.getGplId());
		BeanHelper.copyProperties(gisPolyLineForm, lineDTO);
		
		gisPolyLineForm.setFrameControlOption("edit");//修改控件样式
	}
	
	Map<String, Object> _formMap = gisPolyLineForm.toMap();
	
	ModelAndView _modelAndView = new ModelAndView("frame/systemmanagement/gismanagement/gislinemanagement/gispolylinemanagement", _formMap);
	return _modelAndView;
}



/**
 * gis线管理保存
 * 
 * @param gisPolyLineForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gislinemanagement/gispolylinemanagement", params = "frameControlSubmitFunction=saveGisPolyLine", method = {
		RequestMethod.POST, RequestMethod.GET })
@ResponseBody
public LineForm saveGisPolyLine(@RequestBody LineForm gisPolyLineForm) throws Exception {
	LineDTO lineDTO = new LineDTO();
	// Copied back after saveLine so that values the service set on the DTO return to the client.
	// The "edit" option is set before that copy.
	BeanHelper.copyProperties(lineDTO, gisPolyLineForm);
	
	gisBS.saveLine(lineDTO);
	
	gisPolyLineForm.setFrameControlOption("edit");
	BeanHelper.copyProperties(gisPolyLineForm, lineDTO);
	gisPolyLineForm.setFrameControlBackMessage(LineForm.MSG_TYPE_SHOW, "保存成功！");
	return gisPolyLineForm;

}


/**
 * gis线删除
 * 
 * @param gisPolyLineForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gislinemanagement/gispolylinemanagement", params = "frameControlSubmitFunction=delGisPolyLine", method = {
		RequestMethod.POST, RequestMethod.GET })
@ResponseBody
public LineForm delGisPolyLine(@RequestBody LineForm gisPolyLineForm) throws Exception {
	 
	// Only gplId is used; the rest of the form comes back as sent, with the message added.
	gisBS.delLineById(gisPolyLineForm.getGplId());

	gisPolyLineForm.setFrameControlBackMessage(LineForm.MSG_TYPE_SHOW, "删除成功！");
	return gisPolyLineForm;
}


/**
 * GIS:区域List面初始化
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gisareamanagement/gispolygonlist", params = "frameControlSubmitFunction=init", method = {
		RequestMethod.POST, RequestMethod.GET })
public ModelAndView initAreaList() throws Exception {
	Map<String, Object> _formMap = new HashMap<String, Object>();
	ModelAndView _modelAndView = new ModelAndView(
			"frame/systemmanagement/gismanagement/gisareamanagement/gispolygonlist", _formMap);
	return _modelAndView;
}

/**
 * gis区域管理初始化(新增或修改)
 * 
 * @param gisPolyGonForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gisareamanagement/gispolygonmanagement", params = "frameControlSubmitFunction=init", method = {
		RequestMethod.POST, RequestMethod.GET })
public ModelAndView initGisArea(AreaForm gisPolyGonForm) throws Exception {
	AreaDTO areaDTO = new AreaDTO();
	
	// Same create/edit branching, keyed on gpgId.
	if (StringHelper.isEmpty(gisPolyGonForm.getGpgId())) {
		//新建
		SystemConfig.getConfigXML().getProgramNo();
		gisPolyGonForm.setFrameControlOption("new");//修改控件样式
	} else {
		//修改
		areaDTO = gisBS.loadAreaById(gisPolyGonForm.getGpgId());
		BeanHelper.copyProperties(gisPolyGonForm, areaDTO);
		gisPolyGonForm.setFrameControlOption("edit");//修改控件样式
	}
	
	Map<String, Object> _formMap = gisPolyGonForm.toMap();
	
	ModelAndView _modelAndView = new ModelAndView("frame/systemmanagement/gismanagement/gisareamanagement/gispolygonmanagement", _formMap);
	return _modelAndView;
}

/**
 * gis区域管理保存
 * 
 * @param gisPolyGonForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gisareamanagement/gispolygonmanagement", params = "frameControlSubmitFunction=saveGisArea", method = {
		RequestMethod.POST, RequestMethod.GET })
@ResponseBody
public AreaForm saveGisArea(@RequestBody AreaForm gisPolyGonForm) throws Exception {
	
	AreaDTO areaDTO = new AreaDTO();
	BeanHelper.copyProperties(areaDTO, gisPolyGonForm);//页面内容付给dto
	
	gisBS.saveArea(areaDTO);//执行保存
	
	gisPolyGonForm.setFrameControlOption("edit");
	// Copying back after saveArea returns any values the service set on the DTO.
	BeanHelper.copyProperties(gisPolyGonForm, areaDTO);
	
	gisPolyGonForm.setFrameControlBackMessage(AreaForm.MSG_TYPE_SHOW, "保存成功！");
	return gisPolyGonForm;
}


/**
 * gis区域删除
 * 
 * @param gisPolyGonForm
 * @return
 * @throws Exception
 */
@RequestMapping(value="/gisareamanagement/gispolygonmanagement", params = "frameControlSubmitFunction=delGisArea", method = {
		RequestMethod.POST, RequestMethod.GET })
@ResponseBody
public AreaForm delGisPolyGon(@RequestBody AreaForm gisPolyGonForm) throws Exception {
	// Delete by id only; apart from the message, the form is returned unchanged.
	String gpgid = gisPolyGonForm.getGpgId();
	gisBS.delAreaById(gpgid);
	gisPolyGonForm.setFrameControlBackMessage(AreaForm.MSG_TYPE_SHOW, "删除成功！");
	return gisPolyGonForm;
}

	
	
}
