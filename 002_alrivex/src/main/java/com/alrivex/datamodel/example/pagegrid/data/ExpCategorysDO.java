/*
 * Declares the columns of the category entity: a generated string key, an optional parent key, a
 * name and a creation time, each a string of up to 32 characters. As a mapped superclass it has no
 * table of its own, so the subclass's @Table decides where these columns live.
 */
package com.alrivex.datamodel.example.pagegrid.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class ExpCategorysDO {
	
	/**
	 * Hibernate's uuid strategy yields 32 hex characters, exactly the column length, and the key
	 * stays null on a new object until it is first saved.
	 */
	@Id
	@GeneratedValue(generator="system-uuid")    
	@GenericGenerator(name="system-uuid",strategy="uuid")
	@Column(name="CATSID",nullable=false,length=32)
	private String catsId;
	
	@Column(name="PARENTID",nullable=true,length=32)
	private String parentId;
	
	@Column(name="CATSNAME",nullable=true,length=32)
	private String catsName;
	
	@Column(name="CREATETIME",nullable=true,length=32)
	private String createTime;

	public String getCatsId() {
		return catsId;
	}

	public void setCatsId(String catsId) {
		this.catsId = catsId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCatsName() {
		return catsName;
	}

	public void setCatsName(String catsName) {
		this.catsName = catsName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
	
}
