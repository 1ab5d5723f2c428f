/*
 * Declares the columns of a stored polygon: a generated key, display settings such as stroke
 * weight and color, fill color, opacity, title, level and click value, an order number and the
 * point list as one string. Of the columns declared here only the key is non-nullable, so a
 * polygon may be saved with every other field null. Numeric-looking settings such as opacity and
 * stroke weight are strings, so this mapping does not check their format.
 */
package com.alrivex.datamodel.gis.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class GISPolygonDO extends BaseSysDO {
	
	/**
	 * Set by Hibernate's uuid generator on first save; the 32 hex characters it produces fit the
	 * 64-character column, and GPGID in the polygon link table uses the same column name.
	 */
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="GPGID",nullable=false,length=64)
	private String gpgId;
	
	@Column(name="GPGNAME",nullable=true,length=64)
	private String gpgName;
	
	@Column(name="GPGSTROKEWEIGHT",nullable=true,length=10)
	private String gpgStrokeWeight;
	
	@Column(name="GPGSTROKECOLOR",nullable=true,length=30)
	private String gpgStrokeColor;
	
	@Column(name="GPGFILLCOLOR",nullable=true,length=30)
	private String gpgFillColor;
	
	@Column(name="GPGOPACITY",nullable=true,length=10)
	private String gpgOpacity;
	
	@Column(name="GPGCLICK",nullable=true,length=64)
	private String gpgClick;
	
	@Column(name="GPGTITLE",nullable=true,length=64)
	private String gpgTitle;
	
	@Column(name="GPGORDER",nullable=true,length=10)
	private Long gpgOrder;
	
	@Column(name="GPGLEVEL",nullable=true,length=10)
	private String gpgLevel;
	
	/**
	 * All points share one string column capped at 1024 characters; this class does not parse or
	 * check its content.
	 */
	@Column(name="GPGPOINTS",nullable=true,length=1024)
	private String gpgPoints;
	
	/**
	 * Starts as "1" on new objects; a loaded row replaces it with the stored value, which may be
	 * null.
	 */
	@Column(name="ADDRESSFLAG",nullable=true,length=1)
	private String addressFlag = "1";
	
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

	/**
	 * Returns null for rows saved without an order, since the column is nullable.
	 */
	public Long getGpgOrder() {
		return gpgOrder;
	}

	public void setGpgOrder(Long gpgOrder) {
		this.gpgOrder = gpgOrder;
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

	public String getGpgLevel() {
		return gpgLevel;
	}

	public void setGpgLevel(String gpgLevel) {
		this.gpgLevel = gpgLevel;
	}

	public String getGpgPoints() {
		return gpgPoints;
	}

	public void setGpgPoints(String gpgPoints) {
		this.gpgPoints = gpgPoints;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}
	
}
