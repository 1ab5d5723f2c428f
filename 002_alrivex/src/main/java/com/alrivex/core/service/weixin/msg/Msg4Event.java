/*
 * Event push; besides the common fields it reads and writes the Event element as CDATA.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：事件推送（MsgType=event），如subscribe、unsubscribe
 */
public class Msg4Event extends Msg {

	/** 事件类型 */
	private String event;

	public Msg4Event() {
		super("event");
	}

	@Override
	public void read(Element root) {
		super.read(root);
		this.event = root.elementText("Event");
	}

	@Override
	public void write(Element root) {
		super.write(root);
		addCDATA(root, "Event", this.event);
	}

	public String getEvent() {
		return event;
	}
}
