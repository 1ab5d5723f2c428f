/*
 * Video message; it uses Msg's read and write, so only the common fields are kept.
 */
package com.alrivex.core.service.weixin.msg;

/**
 * 类功能描述：视频消息（MsgType=video）
 */
public class Msg4Video extends Msg {

	public Msg4Video() {
		super("video");
	}
}
