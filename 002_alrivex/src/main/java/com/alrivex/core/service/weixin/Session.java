/*
 * Handles one pushed message. process keeps the input and output streams in fields, parses the XML
 * and, by its MsgType, builds the matching message object, which then goes to the on*Msg callbacks
 * from HandleMessageListener. A handler replies by calling callback, which writes the message as
 * an xml document to the saved output stream; close then closes both streams. Because the streams
 * are fields, an instance serves one push at a time, and process must run before callback or close
 * have anything to act on.
 */
package com.alrivex.core.service.weixin;

import com.alrivex.core.service.weixin.msg.Msg;
import com.alrivex.core.service.weixin.msg.Msg4Event;
import com.alrivex.core.service.weixin.msg.Msg4Image;
import com.alrivex.core.service.weixin.msg.Msg4Link;
import com.alrivex.core.service.weixin.msg.Msg4Location;
import com.alrivex.core.service.weixin.msg.Msg4Text;
import com.alrivex.core.service.weixin.msg.Msg4Video;
import com.alrivex.core.service.weixin.msg.Msg4Voice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 类功能描述：一次微信推送的处理会话。
 * process读取推送的xml消息，按MsgType交给对应的on*Msg方法处理；
 * 处理方法中调用callback写出回复的xml消息（不调用则不回复）。
 */
public abstract class Session implements HandleMessageListener {

	/** 推送内容不是合法的xml消息 */
	private static final int ERROR_PARSE = 1;

	/** 不支持的消息类型 */
	private static final int ERROR_MSGTYPE = 2;

	private InputStream is;

	private OutputStream os;

	/**
	 * 读取并分发一条推送消息
	 * 
	 * @param is
	 *            推送内容
	 * @param os
	 *            回复内容的输出
	 */
	public void process(InputStream is, OutputStream os) {
		// Saved before parsing so callback and close work even when the message turns out to be
		// invalid.
		this.is = is;
		this.os = os;
		Element root;
		try {
			// A parse failure is reported once through onErrorMsg(ERROR_PARSE), and no message
			// handler runs.
			Document document = SAXReader.createDefault().read(is);
			root = document.getRootElement();
		} catch (DocumentException e) {
			e.printStackTrace();
			onErrorMsg(ERROR_PARSE);
			return;
		}

		// The trimmed text is compared exactly, so " text " matches but "Text" does not; a missing
		// MsgType gives null and ends in ERROR_MSGTYPE.
		String msgType = root.elementTextTrim("MsgType");
		if ("text".equals(msgType)) {
			// Each branch builds a fresh message of its type, copies the fields from the root,
			// then passes it to the matching handler.
			Msg4Text msg = new Msg4Text();
			msg.read(root);
			onTextMsg(msg);
		} else if ("image".equals(msgType)) {
			Msg4Image msg = new Msg4Image();
			msg.read(root);
			onImageMsg(msg);
		} else if ("event".equals(msgType)) {
			Msg4Event msg = new Msg4Event();
			msg.read(root);
			onEventMsg(msg);
		} else if ("link".equals(msgType)) {
			Msg4Link msg = new Msg4Link();
			msg.read(root);
			onLinkMsg(msg);
		} else if ("location".equals(msgType)) {
			Msg4Location msg = new Msg4Location();
			msg.read(root);
			onLocationMsg(msg);
		} else if ("voice".equals(msgType)) {
			Msg4Voice msg = new Msg4Voice();
			msg.read(root);
			onVoiceMsg(msg);
		} else if ("video".equals(msgType)) {
			Msg4Video msg = new Msg4Video();
			msg.read(root);
			onVideoMsg(msg);
		} else {
			onErrorMsg(ERROR_MSGTYPE);
		}
	}

	/**
	 * 写出回复消息
	 * 
	 * @param msg
	 *            回复的消息，为空时不回复
	 */
	public void callback(Msg msg) {
		// No reply is written for a null message or before process has set the output stream.
		if (msg == null || os == null) {
			return;
		}
		// The root element is named xml, and msg.write adds the child elements to it.
		Document document = DocumentHelper.createDocument();
		msg.write(document.addElement("xml"));
		try {
			// Only the root element is serialized, so no XML declaration is written; the bytes are
			// UTF-8. A write failure is printed and not rethrown.
			os.write(document.getRootElement().asXML().getBytes("UTF-8"));
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭会话的输入输出
	 */
	public void close() {
		// Each stream is closed in its own try, so a failure closing the input still lets the
		// output close; close errors are ignored.
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
		}
		try {
			if (os != null) {
				os.close();
			}
		} catch (IOException e) {
		}
	}
}
