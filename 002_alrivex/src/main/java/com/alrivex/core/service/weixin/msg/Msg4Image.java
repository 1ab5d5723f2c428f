/*
 * Image message; adds the PicUrl element, read as text and written back as CDATA.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：图片消息（MsgType=image）
 */
public class Msg4Image extends Msg {

	/** 图片链接 */
	private String picUrl;

	public Msg4Image() {
		super("image");
	}

	@Override
	public void read(Element root) {
		super.read(root);
		this.picUrl = root.elementText("PicUrl");
	}

	@Override
	public void write(Element root) {
		super.write(root);
		addCDATA(root, "PicUrl", this.picUrl);
	}

	public String getPicUrl() {
		return picUrl;
	}
}
