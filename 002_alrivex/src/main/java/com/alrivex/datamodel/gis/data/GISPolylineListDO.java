/*
 * Declares a link row that ties a GPLID value to a GLID value with a required draw order, each row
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
public class GISPolylineListDO {
	
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="GPLCFGID",nullable=false,length=64)
	private String gplcfgId;
	
	@Column(name="GPLID",nullable=false,length=64)
	private String gplId;
	
	@Column(name="GLID",nullable=false,length=64)
	private String glId;
	
	/**
	 * Non-nullable, so each link must be given an order before it is saved.
	 */
	@Column(name="GPLDRAWORDER",nullable=false)
	private Long gplDrawOrder;
	
	/**
	 * Defaults to "1" on new objects.
	 */
	@Column(name="ADDRESSFLAG",nullable=true,length=1)
	private String addressFlag = "1";

	public String getGplcfgId() {
		return gplcfgId;
	}

	public void setGplcfgId(String gplcfgId) {
		this.gplcfgId = gplcfgId;
	}

	public String getGplId() {
		return gplId;
	}

	public void setGplId(String gplId) {
		this.gplId = gplId;
	}

	public String getGlId() {
		return glId;
	}

	public void setGlId(String glId) {
		this.glId = glId;
	}

	public Long getGplDrawOrder() {
		return gplDrawOrder;
	}

	public void setGplDrawOrder(Long gplDrawOrder) {
		this.gplDrawOrder = gplDrawOrder;
	}

	public String getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(String addressFlag) {
		this.addressFlag = addressFlag;
	}	
	
}
