/*
 * Text message; adds Content, written as CDATA, and FuncFlag, which is settable for replies.
 */
package com.alrivex.core.service.weixin.msg;

import org.dom4j.Element;

/**
 * 类功能描述：文本消息（MsgType=text）
 */
public class Msg4Text extends Msg {

	/** 文本内容 */
	private String content;

	/** 星标标志（回复消息用，0为不标记） */
	private String funcFlag;

	public Msg4Text() {
		super("text");
	}

	@Override
	public void read(Element root) {
		super.read(root);
		this.content = root.elementText("Content");
		this.funcFlag = root.elementText("FuncFlag");
	}

	@Override
	public void write(Element root) {
		super.write(root);
		addCDATA(root, "Content", this.content);
		// FuncFlag is a number, so it is written as plain text and left out when null.
		addText(root, "FuncFlag", this.funcFlag);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFuncFlag(String funcFlag) {
		this.funcFlag = funcFlag;
	}
}
