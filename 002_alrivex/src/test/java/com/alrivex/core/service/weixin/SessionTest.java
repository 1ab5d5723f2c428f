/*
 * Feeds raw push XML to Session.process and checks which callback of a subclass fires and what is
 * written back. Recorder stores a string only from the event and error callbacks, so each test can
 * tell which of them ran and with what data; the other callbacks do nothing. Both cases expect an
 * empty reply.
 */
package com.alrivex.core.service.weixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrivex.core.service.weixin.msg.Msg4Event;
import com.alrivex.core.service.weixin.msg.Msg4Image;
import com.alrivex.core.service.weixin.msg.Msg4Link;
import com.alrivex.core.service.weixin.msg.Msg4Location;
import com.alrivex.core.service.weixin.msg.Msg4Text;
import com.alrivex.core.service.weixin.msg.Msg4Video;
import com.alrivex.core.service.weixin.msg.Msg4Voice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SessionTest {

	/** 记下收到的消息 */
	static class Recorder extends Session {
		/**
		 * Stays null unless onEventMsg or onErrorMsg runs.
		 */
		String received;

		public void onTextMsg(Msg4Text msg) {
		}

		public void onEventMsg(Msg4Event msg) {
			received = "event:" + msg.getEvent() + ":" + msg.getFromUserName();
		}

		public void onImageMsg(Msg4Image msg) {
		}

		public void onLinkMsg(Msg4Link msg) {
		}

		public void onLocationMsg(Msg4Location msg) {
		}

		public void onVoiceMsg(Msg4Voice msg) {
		}

		public void onVideoMsg(Msg4Video msg) {
		}

		public void onErrorMsg(int errorCode) {
			received = "error:" + errorCode;
		}
	}

	/**
	 * Sends the XML as UTF-8 bytes, closes the session, and decodes whatever was written as UTF-8.
	 */
	private static String push(Recorder session, String xml) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		session.process(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), out);
		session.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void eventIsDispatchedWithoutReply() {
		Recorder session = new Recorder();
		String reply = push(session, "<xml><ToUserName><![CDATA[gh_account]]></ToUserName>"
				+ "<FromUserName><![CDATA[oUser2]]></FromUserName><CreateTime>1348831860</CreateTime>"
				+ "<MsgType><![CDATA[event]]></MsgType><Event><![CDATA[subscribe]]></Event></xml>");

		// Built from the Event and FromUserName elements of the push.
		assertEquals("event:subscribe:oUser2", session.received);
		// An event gets no reply bytes at all.
		assertEquals("", reply);
	}

	@Test
	void unreadablePushIsReportedAsError() {
		Recorder session = new Recorder();
		// Input that is not XML writes nothing.
		assertEquals("", push(session, "not xml"));
		// Unparseable input is reported to onErrorMsg with code 1.
		assertEquals("error:1", session.received);
	}
}
