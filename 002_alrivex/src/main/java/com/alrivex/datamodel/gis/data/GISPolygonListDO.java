/*
 * Declares a link row that ties a GPGID value to a GLID value with a required draw order, each row
 * under its own generated key. All three are plain mapped columns with no declared association, so
 * this mapping does not check that the referenced keys exist.
 */
package com.alrivex.datamodel.gis.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class GISPolygonListDO {
	
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="GPGCFGID",nullable=false,length=64)
	private String gpgcfgId;
	
	@Column(name="GPGID",nullable=false,length=64)
	private String gpgId;
	
	@Column(name="GLID",nullable=false,length=64)
	private String glId;
	
	/**
	 * Non-nullable, so each link must be given an order before it is saved.
	 */
	@Column(name="GPGDRAWORDER",nullable=false)
	private Long gpgDrawOrder;
	
	/**
	 * Defaults to "1" on new objects.
	 */
	@Column(name="ADDRESSFLAG",nullable=true,length=1)
	private String addressFlag = "1";

	public String getGpgcfgId() {
		return gpgcfgId;
	}

	public void setGpgcfgId(String gpgcfgId) {
		this.gpgcfgId = gpgcfgId;
	}

	public String getGpgId() {
		return gpgId;
	}

	public void setGpgId(String gpgId) {
		this.gpgId = gpgId;
	}

	public String getGlId() {
		return glId;
	}

	public void setGlId(String glId) {
		this.glId = glId;
	}

	public Long getGpgDrawOrder() {
		return gpgDrawOrder;
	}

	public void setGpgDrawOrder(Long gpgDrawOrder) {
		this.gpgDrawOrder = gpgDrawOrder;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}	
	
}
