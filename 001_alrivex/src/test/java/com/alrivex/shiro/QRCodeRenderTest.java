/*
 * Renders a QR code into an in-memory response and checks that the PNG it writes is 300 pixels
 * wide and decodes with ZXing's QRCodeReader to the original text, including non-ASCII characters.
 * The response is a proxy whose only working method is getOutputStream.
 */
package com.alrivex.shiro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

class QRCodeRenderTest {

	@Test
	void writesDecodablePngOfItsText() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Captures each byte the renderer writes; isReady is always true and listeners are
		// ignored, which is enough for blocking writes.
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				bytes.write(b);
			}
			public boolean isReady() {
				return true;
			}
			public void setWriteListener(WriteListener listener) {
			}
		};
		// Every response method other than getOutputStream returns null, so header and
		// content-type calls have no effect.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> "getOutputStream".equals(method.getName()) ? out : null);

		QRCodeRender render = new QRCodeRender("登录 cs-001");
		render.setImgWidth(300);
		// The request is null because rendering uses only the response.
		render.setContext(null, response);
		render.render();

		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(300, image.getWidth());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
		assertEquals("登录 cs-001", text);
	}
}
