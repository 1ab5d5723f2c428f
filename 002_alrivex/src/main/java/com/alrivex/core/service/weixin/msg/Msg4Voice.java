/*
 * Voice message; it uses Msg's read and write, so only the common fields are kept.
 */
package com.alrivex.core.service.weixin.msg;

/**
 * 类功能描述：语音消息（MsgType=voice）
 */
public class Msg4Voice extends Msg {

	public Msg4Voice() {
		super("voice");
	}
}
