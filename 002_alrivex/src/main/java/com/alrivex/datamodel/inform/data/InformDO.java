/*
 * Adds the columns of a notification type to the fields of BaseSysDO, as a mapped superclass that
 * Inform places on table PT_INFORM. Because @Id sits on a field, the mapping uses field access, so
 * JPA does not go through the accessors below.
 */
package com.alrivex.datamodel.inform.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 类InformDO.java <br>
 * 描述:数据对象:通知类型定义
 */
@MappedSuperclass
public class InformDO extends BaseSysDO {
	@Id
	@Column(name = "INFORMID", length = 32)
	private String informId;
	//标题
	@Column(name = "TITLE", nullable = false, length = 64)
	private String title;
	//描述
	@Column(name = "DCONTENT", nullable = false, length = 2048)
	private String dContent;
	//颜色
	@Column(name = "COLOR", nullable = true, length = 64)
	private String color;
	//资源编号
	@Column(name = "SOURCEID", nullable = false, length = 32)
	private String sourceId;
	//类型
	@Column(name = "TYPE", nullable = false, length = 2)
	private String type;
	//点击链接
	@Column(name = "URL", nullable = true, length = 64)
	private String url;
	//排序号
	@Column(name = "ORDERBY", nullable = true, length = 2)
	private String orderBy;
	//置顶标记
	@Column(name = "STICKFLAG", nullable = true, length = 2)
	private String stickFlag;
	//引发通知的程序编号
	@Column(name = "PROGRAMNO", nullable = false, length = 64)
	private String programNo;
	public String getInformId() {
		return informId;
	}
	public void setInformId(String informId) {
		this.informId = informId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * The lower-case d keeps the bean property name as dContent. JPA maps the field itself, so
	 * renaming these accessors does not change the column.
	 */
	public String getdContent() {
		return dContent;
	}
	public void setdContent(String dContent) {
		this.dContent = dContent;
	}

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getOrderBy() {
		return orderBy;
	}
	/**
	 * orderBy is a two-character string, so ordering by it is textual: "10" comes before "9".
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public String getStickFlag() {
		return stickFlag;
	}
	public void setStickFlag(String stickFlag) {
		this.stickFlag = stickFlag;
	}
	public String getProgramNo() {
		return programNo;
	}
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}


}
