/*
 * Carries one map line between the line pages and the GIS controllers: its id, style, title,
 * order, level and vertices. Controllers bind it from request parameters or a JSON body, copy it
 * to and from LineDTO with BeanHelper.copyProperties, and send it back or render its toMap()
 * result.
 */
package com.alrivex.module.view.gis;

import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * gplId drives the controllers: empty means a new line in the editor init, otherwise it is the key
 * for loading, saving back and deleting.
 */
public class LineForm extends BaseForm{
	//LINE信息查询条件
	private String gplId;// 线主建
	private String gplName;// 线编码
	private String gplStrokeWeight;// 宽度
	private String gplStrokeColor;// 颜色
	private String gplOpacity;// 不透明度
	private String gplClick;// 是否可点击
	private String gplTitle;// 名称
	/**
	 * Numeric unlike the other fields, so it is null when the request does not supply it.
	 */
	private Long gplOrder;// 顺序
	private String gplLevel;// 层次
	/**
	 * gplPoints keeps the vertices as one serialized string and points keeps them as a list of
	 * GISLatlngDO; neither is derived from the other here.
	 */
	private String gplPoints;//顶点集合(序列化)
	private List<GISLatlngDO> points;
	
	public List<GISLatlngDO> getPoints() {
		return points;
	}
	public void setPoints(List<GISLatlngDO> points) {
		this.points = points;
	}
	public String getGplId() {
		return gplId;
	}
	public void setGplId(String gplId) {
		this.gplId = gplId;
	}
	public String getGplName() {
		return gplName;
	}
	public void setGplName(String gplName) {
		this.gplName = gplName;
	}
	public String getGplStrokeWeight() {
		return gplStrokeWeight;
	}
	public void setGplStrokeWeight(String gplStrokeWeight) {
		this.gplStrokeWeight = gplStrokeWeight;
	}
	public String getGplStrokeColor() {
		return gplStrokeColor;
	}
	public void setGplStrokeColor(String gplStrokeColor) {
		this.gplStrokeColor = gplStrokeColor;
	}
	public String getGplOpacity() {
		return gplOpacity;
	}
	public void setGplOpacity(String gplOpacity) {
		this.gplOpacity = gplOpacity;
	}
	public String getGplClick() {
		return gplClick;
	}
	public void setGplClick(String gplClick) {
		this.gplClick = gplClick;
	}
	public String getGplTitle() {
		return gplTitle;
	}
	public void setGplTitle(String gplTitle) {
		this.gplTitle = gplTitle;
	}
	public Long getGplOrder() {
		return gplOrder;
	}
	public void setGplOrder(Long gplOrder) {
		this.gplOrder = gplOrder;
	}
	public String getGplLevel() {
		return gplLevel;
	}
	public void setGplLevel(String gplLevel) {
		this.gplLevel = gplLevel;
	}
	public String getGplPoints() {
		return gplPoints;
	}
	public void setGplPoints(String gplPoints) {
		this.gplPoints = gplPoints;
	}
	
	
}
