/*
 * Declares the columns of a stored polyline: a generated key, stroke weight, stroke color,
 * opacity, title, level, click value, an order number and the point list as one string. Of the
 * columns declared here only the key is non-nullable, and settings such as opacity and stroke
 * weight are strings whose format this mapping does not check.
 */
package com.alrivex.datamodel.gis.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class GISPolylineDO extends BaseSysDO {
	
	/**
	 * Filled by Hibernate's uuid generator with 32 hex characters on first save; GPLID in the
	 * polyline link table carries the same column name.
	 */
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="GPLID",nullable=false,length=64)
	private String gplId;
	
	@Column(name="GPLNAME",nullable=true,length=64)
	private String gplName;
	
	@Column(name="GPLSTROKEWEIGHT",nullable=true,length=10)
	private String gplStrokeWeight;
	
	@Column(name="GPLSTROKECOLOR",nullable=true,length=30)
	private String gplStrokeColor;
	
	@Column(name="GPLOPACITY",nullable=true,length=10)
	private String gplOpacity;
	
	@Column(name="GPLCLICK",nullable=true,length=64)
	private String gplClick;
	
	@Column(name="GPLTITLE",nullable=true,length=64)
	private String gplTitle;
	
	/**
	 * Nullable, so getGplOrder returns null for rows saved without an order.
	 */
	@Column(name="GPLORDER",nullable=true,length=10)
	private Long gplOrder;
	
	@Column(name="GPLLEVEL",nullable=true,length=10)
	private String gplLevel;
	
	/**
	 * All points share one string column capped at 1024 characters; this class does not parse or
	 * check its content.
	 */
	@Column(name="GPLPOINTS",nullable=true,length=1024)
	private String gplPoints;
	
	/**
	 * Starts as "1" on new objects; a loaded row replaces it with the stored value, which may be
	 * null.
	 */
	@Column(name="ADDRESSFLAG",nullable=true,length=1)
	private String addressFlag = "1";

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

	public String getGplPoints() {
		return gplPoints;
	}

	public void setGplPoints(String gplPoints) {
		this.gplPoints = gplPoints;
	}
	
	public String getGplLevel() {
		return gplLevel;
	}

	public void setGplLevel(String gplLevel) {
		this.gplLevel = gplLevel;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}	
	
}
