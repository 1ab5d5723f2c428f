/*
 * Serves the read side of the map pages under /frame/gis. It loads a single point, line or area by
 * id for its editor, and runs caller-supplied SQL through IGisBS to fetch a point list or a
 * combined set of points, lines and areas. Each handler takes the bound form, fills it from the
 * service result, sets the frame control option to "edit" and returns the same object as the
 * response body. The injected gisBS is the only state the handlers share.
 */
package com.alrivex.module.view.gis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.gis.bs.IGisBS;
import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/frame/gis")
public class GisController extends BaseController{
	/**
	 * The IGisBS bean named GisBS; every lookup in this controller goes through it.
	 */
	@Autowired
	@Qualifier("GisBS")
	private IGisBS gisBS;
	/**
	 *  点:编辑
	 * @param pointForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "pointeditor", params = "frameControlSubmitFunction=loadPoint", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public PointForm loadPoint(@RequestBody PointForm pointForm) throws Exception {
		// The id comes from the JSON body. The loaded PointDTO is copied onto that same form
		// (target first, source second, as in the other copyProperties calls), so the client gets
		// its form back holding the stored point's values.
		String glId = pointForm.getGlId();
		PointDTO pointDTO = gisBS.loadPointById(glId);
		BeanHelper.copyProperties(pointForm,pointDTO);
		pointForm.setFrameControlOption("edit");
		return pointForm;
	}
	
	/**
	 * 点:显示
	 * @param pointsSqlForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "gisshow", params = "frameControlSubmitFunction=loadPointsBySql", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public PointsSqlForm loadPointsBySql(PointsSqlForm pointsSqlForm) throws Exception {
		// Unlike the editor loaders, this form is bound from request parameters rather than a JSON
		// body. The SQL string is passed to the service as given.
		String sql = pointsSqlForm.getSql();
	
		List<PointSqlDTO> points = gisBS.loadPointsBySql(sql);
		pointsSqlForm.setPoints(points);
		pointsSqlForm.setFrameControlOption("edit");
		return pointsSqlForm;
	}
	
	/**
	 * 点、线、面：动态查询
	 * @param gisShowForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "gisshow", params = "frameControlSubmitFunction=getAll", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public GisShowForm loadBySql(GisShowForm gisShowForm) throws Exception {
		 
		String pointSql = gisShowForm.getPointSql();
		// Each of the three queries runs only when its SQL is non-empty, so a caller can ask for
		// any mix. For example, with only lineSql set, lines are filled while points and areas
		// stay as bound.
		if(StringHelper.isNotEmpty(pointSql)){
			
			List<PointSqlDTO> points = gisBS.loadPointsBySql(pointSql);
			gisShowForm.setPoints(points);
		}
		
		String lineSql = gisShowForm.getLineSql();
		if(StringHelper.isNotEmpty(lineSql)){
			List<LineDTO> lines = gisBS.loadLinesBySql(lineSql);
			gisShowForm.setLines(lines);
		}
		
		String areaSql = gisShowForm.getAreaSql();
		if(StringHelper.isNotEmpty(areaSql)){
			List<AreaDTO> areas = gisBS.loadAreasBySql(areaSql);
			gisShowForm.setAreas(areas);
		}
		gisShowForm.setFrameControlOption("edit");
		return gisShowForm;
	}
	
	/**
	 *  线：编辑
	 * @param lineForm
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "lineeditor", params = "frameControlSubmitFunction=loadLine", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public LineForm loadLine(@RequestBody LineForm lineForm) throws Exception {
		String gplId = lineForm.getGplId();
		LineDTO lineDTO = gisBS.loadLineById(gplId);
		BeanHelper.copyProperties(lineForm,lineDTO);
		lineForm.setFrameControlOption("edit");
		return lineForm;
	}
	
	/**
	 * Same flow as loadPoint and loadLine, keyed on gpgId, though this handler declares only
	 * BusinessException.
	 */
	@RequestMapping(value = "areaeditor", params = "frameControlSubmitFunction=loadArea", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public AreaForm loadArea(@RequestBody AreaForm areaForm) throws BusinessException {
		String gpgId = areaForm.getGpgId();
		AreaDTO areaDTO = gisBS.loadAreaById(gpgId);
		BeanHelper.copyProperties(areaForm,areaDTO);
		areaForm.setFrameControlOption("edit");
		return areaForm;
	}
}
