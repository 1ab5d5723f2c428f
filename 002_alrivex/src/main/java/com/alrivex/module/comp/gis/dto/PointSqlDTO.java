/*
 * Extends the coordinate-point fields of GISLatlngDO with an image and a title taken from a
 * business query, so one object carries both the position and its display data.
 */
package com.alrivex.module.comp.gis.dto;

import com.alrivex.datamodel.gis.data.GISLatlngDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 按业务sql查询的地图点：坐标点的字段加上业务查询结果中的图片和标题
 */
public class PointSqlDTO extends GISLatlngDO implements IDTO {

	/** 业务查询结果中的图片 */
	private String img;

	/** 业务查询结果中的标题 */
	private String title;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
