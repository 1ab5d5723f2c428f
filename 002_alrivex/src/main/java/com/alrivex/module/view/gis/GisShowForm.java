/*
 * Holds both the request and the reply of the combined map query. Up to three SQL strings come in,
 * and GisController.loadBySql fills the matching list of points, lines or areas for each non-empty
 * string before returning this same object.
 */
package com.alrivex.module.view.gis;

import com.alrivex.module.comp.gis.dto.AreaDTO;
import com.alrivex.module.comp.gis.dto.LineDTO;
import com.alrivex.module.comp.gis.dto.PointSqlDTO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class GisShowForm extends BaseForm {

	//点信息查询条件（根据sql查询）
	private String pointSql;
	
	//点对象
	private List<PointSqlDTO> points;

	
	//面查询条件
	private String areaSql;
	
	//面对象
	private List<AreaDTO> areas;
	
		
	//线条件sql
	private String lineSql;//线sql
	
	//线对象
	private List<LineDTO> lines;
	
	public String getAreaSql() {
		return areaSql;
	}

	public void setAreaSql(String areaSql) {
		this.areaSql = areaSql;
	}

	public List<AreaDTO> getAreas() {
		return areas;
	}

	public void setAreas(List<AreaDTO> areas) {
		this.areas = areas;
	}

	public String getLineSql() {
		return lineSql;
	}

	public void setLineSql(String lineSql) {
		this.lineSql = lineSql;
	}

	public List<LineDTO> getLines() {
		return lines;
	}

	public void setLines(List<LineDTO> lines) {
		this.lines = lines;
	}

	public String getPointSql() {
		return pointSql;
	}

	public void setPointSql(String pointSql) {
		this.pointSql = pointSql;
	}

	/**
	 * Holds PointSqlDTO, the type loadPointsBySql returns, rather than PointDTO. It stays as bound
	 * when pointSql is empty.
	 */
	public List<PointSqlDTO> getPoints() {
		return points;
	}

	public void setPoints(List<PointSqlDTO> points) {
		this.points = points;
	}
	

}
