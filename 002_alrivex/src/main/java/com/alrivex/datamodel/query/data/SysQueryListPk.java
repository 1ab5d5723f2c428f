/*
 * Holds the three-part key of SysQueryListDO rows as a serializable value whose equality and hash
 * cover queryNo, fldName and queryWindow, with nulls allowed in each.
 */
package com.alrivex.datamodel.query.data;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;

public class SysQueryListPk implements Serializable {
	@Column(name = "QUERYNO", length=32, nullable=false)
	private String queryNo;
	
	@Column(name = "FLDNAME", length=64, nullable=false)
	private String fldName;
	
	@Column(name = "QUERYWINDOW",length=64)
	private String queryWindow;	//所属模块WINDOW

	public SysQueryListPk(){
		
	}
	
	public SysQueryListPk(String queryNo, String fldName, String queryWindow) {
		this.queryNo=queryNo;
		this.fldName=fldName;
		this.queryWindow=queryWindow;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getFldName() {
		return fldName;
	}

	public void setFldName(String fldName) {
		this.fldName = fldName;
	}
	
	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if(!(obj instanceof SysQueryListPk)) {
			return false;
		}
		SysQueryListPk pk = (SysQueryListPk) obj;  
		// Objects.equals counts two nulls as equal, so two keys whose queryWindow is null on both
		// sides still match.
		if(!Objects.equals(this.queryNo, pk.queryNo)){
			return false;
		}
		if(!Objects.equals(this.fldName, pk.fldName)){
			return false;
		}
		if(!Objects.equals(this.queryWindow, pk.queryWindow)){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for null, so a key with only queryNo set hashes to
		// queryNo.hashCode(). Equal keys always give equal sums.
		return Objects.hashCode(queryNo)+Objects.hashCode(fldName)+Objects.hashCode(queryWindow);
	}
	
}
