/*
 * Location message; adds the Location_X, Location_Y and Scale elements, kept as strings exactly as
 * pushed.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：地理位置消息（MsgType=location）
 */
public class Msg4Location extends Msg {

	/** 纬度 */
	private String location_X;

	/** 经度 */
	private String location_Y;

	/** 地图缩放大小 */
	private String scale;

	public Msg4Location() {
		super("location");
	}

	@Override
	public void read(Element root) {
		super.read(root);
		this.location_X = root.elementText("Location_X");
		this.location_Y = root.elementText("Location_Y");
		this.scale = root.elementText("Scale");
	}

	@Override
	public void write(Element root) {
		super.write(root);
		// The coordinates and scale are numeric, so they are written as plain text and not CDATA.
		addText(root, "Location_X", this.location_X);
		addText(root, "Location_Y", this.location_Y);
		addText(root, "Scale", this.scale);
	}

	public String getLocation_X() {
		return location_X;
	}

	public String getLocation_Y() {
		return location_Y;
	}

	public String getScale() {
		return scale;
	}
}
