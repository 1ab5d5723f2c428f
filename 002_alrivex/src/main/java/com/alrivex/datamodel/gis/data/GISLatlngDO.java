/*
 * Declares the columns of one stored lat/lng record: a generated key, required GLLNG and GLLAT
 * strings, and optional display fields such as name, colors, image, title, level, click value and
 * order. Coordinates are held as strings of up to 64 characters, so this mapping checks no numeric
 * range or format. The polygon and polyline link tables carry a GLID column with the same name as
 * this key.
 */
package com.alrivex.datamodel.gis.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class GISLatlngDO extends BaseSysDO {
	
	/**
	 * Filled by Hibernate's uuid generator with a 32-character hex string on first save, well
	 * inside the 64-character column.
	 */
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="GLID",nullable=false,length=64)
	private String glId;
	
	@Column(name="GLNAME",nullable=true,length=64)
	private String glName;
	
	/**
	 * GLLNG and GLLAT are both non-nullable, so both must be set before the entity is saved.
	 */
	@Column(name="GLLNG",nullable=false,length=64)
	private String glLng;
	
	@Column(name="GLLAT",nullable=false,length=64)
	private String glLat;
	
	@Column(name="GLALE",nullable=true,length=64)
	private String glAle;
	
	@Column(name="GLPID",nullable=true,length=64)
	private String glPid;
	
	@Column(name="GLCOLOR",nullable=true,length=64)
	private String glColor;
	
	@Column(name="GLIMG",nullable=true,length=64)
	private String glImg;
	
	@Column(name="GLLEVEL",nullable=true,length=10)
	private String glLevel;
	
	@Column(name="GLTITLE",nullable=true,length=64)
	private String glTitle;
	
	@Column(name="GLFONTCOLOR",nullable=true,length=64)
	private String glFontColor;
	
	@Column(name="GLCLICK",nullable=true,length=64)
	private String glClick;
	
	/**
	 * New objects start with "1" here and in GLTYPE; loading an existing row replaces these
	 * defaults with the stored values.
	 */
	@Column(name="ADDRESSFLAG",nullable=true,length=1)
	private String addressFlag = "1";
	
	/**
	 * The default keeps this required one-character column filled when callers never set it;
	 * passing null to setGlType removes that guard.
	 */
	@Column(name="GLTYPE",nullable=false,length=1)
	private String glType = "1";
	
	/**
	 * Nullable, so getGlOrder can return null for rows saved without an order.
	 */
	@Column(name="GLORDER",nullable=true)
	private Long glOrder;

	public String getGlId() {
		return glId;
	}

	public void setGlId(String glId) {
		this.glId = glId;
	}

	public String getGlLng() {
		return glLng;
	}

	public void setGlLng(String glLng) {
		this.glLng = glLng;
	}

	public String getGlLat() {
		return glLat;
	}

	public void setGlLat(String glLat) {
		this.glLat = glLat;
	}

	public String getGlPid() {
		return glPid;
	}

	public void setGlPid(String glPid) {
		this.glPid = glPid;
	}

	public Long getGlOrder() {
		return glOrder;
	}

	public void setGlOrder(Long glOrder) {
		this.glOrder = glOrder;
	}

	public String getGlColor() {
		return glColor;
	}

	public void setGlColor(String glColor) {
		this.glColor = glColor;
	}

	public String getGlImg() {
		return glImg;
	}

	public void setGlImg(String glImg) {
		this.glImg = glImg;
	}

	public String getGlLevel() {
		return glLevel;
	}

	public void setGlLevel(String glLevel) {
		this.glLevel = glLevel;
	}

	public String getGlTitle() {
		return glTitle;
	}

	public void setGlTitle(String glTitle) {
		this.glTitle = glTitle;
	}

	public String getGlFontColor() {
		return glFontColor;
	}

	public void setGlFontColor(String glFontColor) {
		this.glFontColor = glFontColor;
	}

	public String getGlClick() {
		return glClick;
	}

	public void setGlClick(String glClick) {
		this.glClick = glClick;
	}

	public String getGlName() {
		return glName;
	}

	public void setGlName(String glName) {
		this.glName = glName;
	}

	public String getGlType() {
		return glType;
	}

	public void setGlType(String glType) {
		this.glType = glType;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}

	public String getGlAle() {
		return glAle;
	}

	public void setGlAle(String glAle) {
		this.glAle = glAle;
	}

	
}
