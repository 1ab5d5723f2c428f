/*
 * JFinal render that encodes content as a square QR code with ZXing and writes it to the response
 * as a PNG that is not cached. The width defaults to 200 pixels and can be changed with
 * setImgWidth before render is called.
 */
package com.alrivex.shiro;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jfinal.render.Render;
import com.jfinal.render.RenderException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 输出内容为 content 的二维码 PNG 图片
 */
public class QRCodeRender extends Render {

	private final String content;
	/**
	 * Size in pixels, used for both the width and the height.
	 */
	private int imgWidth = 200;

	public QRCodeRender(String content) {
		this.content = content;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	@Override
	public void render() {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// The UTF-8 hint lets non-ASCII content encode correctly, and a margin of 1 keeps the
		// quiet zone narrower than ZXing's default.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);

		// These three headers cover both HTTP/1.0 and HTTP/1.1 clients, so each request gets a
		// freshly drawn image.
		response.setHeader("Pragma", "no-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		response.setContentType("image/png");

		try {
			// ZXing never makes the matrix smaller than the code needs, so a very small imgWidth
			// can still give a larger image.
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, imgWidth, imgWidth, hints);
			OutputStream out = response.getOutputStream();
			MatrixToImageWriter.writeToStream(matrix, "png", out);
			out.flush();
		} catch (WriterException | IOException e) {
			// The error is wrapped in JFinal's unchecked RenderException, so it leaves render
			// without a throws clause.
			throw new RenderException(e);
		}
	}

}
