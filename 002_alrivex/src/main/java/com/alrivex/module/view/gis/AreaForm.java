/*
 * Carries one map area between the area pages and the GIS controllers: its id, name, stroke and
 * fill style, opacity, clickability, title, order, level and vertex data. Controllers bind it from
 * request parameters or a JSON body and copy it to and from AreaDTO with
 * BeanHelper.copyProperties. They then return it as the response or render its toMap() result.
 */
package com.alrivex.module.view.gis;

import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

/**
 * BaseForm supplies the toMap(), setFrameControlOption and setFrameControlBackMessage used by the
 * controllers. gpgId decides their branch: empty means a new area in the editor init, otherwise it
 * is the id passed to gisBS to load or delete.
 */
public class AreaForm extends BaseForm{
	//AREA信息查询条件
	private String gpgId;// 区域主建
	private String gpgName;// 区域编码
	private String gpgStrokeWeight;// 宽度
	private String gpgStrokeColor;// 颜色
	private String gpgFillColor;// 颜色
	private String gpgOpacity;// 不透明度
	private String gpgClick;// 是否可点击
	private String gpgTitle;// 名称
	/**
	 * The only numeric field; as a Long it stays null when the request leaves it out, while the
	 * other fields hold text as sent.
	 */
	private Long gpgOrder;// 顺序
	/**
	 * gpgPoints and the points list below both describe the vertices, one as a single serialized
	 * string and one as GISLatlngDO objects. Nothing in this class derives one from the other, so
	 * each holds only what was set on it.
	 */
	private String gpgPoints;// 顶点集合(序列化)
	private String gpgLevel;// 层次
	
	 
	private List<GISLatlngDO> points;
	
	public List<GISLatlngDO> getPoints() {
		return points;
	}
	public void setPoints(List<GISLatlngDO> points) {
		this.points = points;
	}
	public String getGpgId() {
		return gpgId;
	}
	public void setGpgId(String gpgId) {
		this.gpgId = gpgId;
	}
	public String getGpgName() {
		return gpgName;
	}
	public void setGpgName(String gpgName) {
		this.gpgName = gpgName;
	}
	public String getGpgStrokeWeight() {
		return gpgStrokeWeight;
	}
	public void setGpgStrokeWeight(String gpgStrokeWeight) {
		this.gpgStrokeWeight = gpgStrokeWeight;
	}
	public String getGpgStrokeColor() {
		return gpgStrokeColor;
	}
	public void setGpgStrokeColor(String gpgStrokeColor) {
		this.gpgStrokeColor = gpgStrokeColor;
	}
	public String getGpgFillColor() {
		return gpgFillColor;
	}
	public void setGpgFillColor(String gpgFillColor) {
		this.gpgFillColor = gpgFillColor;
	}
	public String getGpgOpacity() {
		return gpgOpacity;
	}
	public void setGpgOpacity(String gpgOpacity) {
		this.gpgOpacity = gpgOpacity;
	}
	public String getGpgClick() {
		return gpgClick;
	}
	public void setGpgClick(String gpgClick) {
		this.gpgClick = gpgClick;
	}
	public String getGpgTitle() {
		return gpgTitle;
	}
	public void setGpgTitle(String gpgTitle) {
		this.gpgTitle = gpgTitle;
	}
	public Long getGpgOrder() {
		return gpgOrder;
	}
	public void setGpgOrder(Long gpgOrder) {
		this.gpgOrder = gpgOrder;
	}
	public String getGpgPoints() {
		return gpgPoints;
	}
	public void setGpgPoints(String gpgPoints) {
		this.gpgPoints = gpgPoints;
	}
	public String getGpgLevel() {
		return gpgLevel;
	}
	public void setGpgLevel(String gpgLevel) {
		this.gpgLevel = gpgLevel;
	}
	
	
	
	
}
