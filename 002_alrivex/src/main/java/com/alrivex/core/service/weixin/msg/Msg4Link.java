/*
 * Link message; adds the Url element, read as text and written back as CDATA.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：链接消息（MsgType=link）
 */
public class Msg4Link extends Msg {

	/** 消息链接 */
	private String url;

	public Msg4Link() {
		super("link");
	}

	@Override
	public void read(Element root) {
		super.read(root);
		this.url = root.elementText("Url");
	}

	@Override
	public void write(Element root) {
		super.write(root);
		addCDATA(root, "Url", this.url);
	}

	public String getUrl() {
		return url;
	}
}
