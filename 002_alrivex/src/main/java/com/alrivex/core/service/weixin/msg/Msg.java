/*
 * Carries the four header fields shared by pushed and reply messages. read copies them from the
 * xml root's children; write adds them back, with strings as CDATA and CreateTime as plain text.
 * Null fields are left out, so a reply holds only what was set. Subclasses call super first, so
 * the common elements come before their own.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：微信推送/回复消息的公共部分（XML根节点为xml）
 */
public class Msg {

	/** 接收方（公众号原始ID或用户openid） */
	private String toUserName;

	/** 发送方 */
	private String fromUserName;

	/** 消息创建时间（整型秒数，按原文保存） */
	private String createTime;

	/** 消息类型：text、image、voice、video、location、link、event */
	private String msgType;

	public Msg() {
	}

	/**
	 * Subclasses pass their type here, so a new reply already carries its MsgType before any read.
	 */
	protected Msg(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * 从推送消息的xml根节点读取内容
	 */
	public void read(Element root) {
		// dom4j's elementText returns null for a missing child, so an absent element leaves the
		// field null.
		this.toUserName = root.elementText("ToUserName");
		this.fromUserName = root.elementText("FromUserName");
		this.createTime = root.elementText("CreateTime");
		// Overwrites the type set by the constructor with whatever the push says.
		this.msgType = root.elementText("MsgType");
	}

	/**
	 * 将内容写入回复消息的xml根节点
	 */
	public void write(Element root) {
		addCDATA(root, "ToUserName", this.toUserName);
		addCDATA(root, "FromUserName", this.fromUserName);
		// CreateTime is numeric text, so it is written without CDATA.
		addText(root, "CreateTime", this.createTime);
		addCDATA(root, "MsgType", this.msgType);
	}

	/**
	 * Both helpers skip null values, so no empty element is written.
	 */
	protected static void addCDATA(Element root, String name, String value) {
		if (value != null) {
			root.addElement(name).addCDATA(value);
		}
	}

	protected static void addText(Element root, String name, String value) {
		if (value != null) {
			root.addElement(name).setText(value);
		}
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
