/*
 * Writes an EAN-13 image and an image from encoderCODE64 into a temporary folder. It reads each
 * back with ZXing's MultiFormatReader, which detects the format itself, and compares the decoded
 * text.
 */
package com.alrivex.util.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JBarCodeHelperTest {

	@TempDir
	File dir;

	@Test
	void imagesDecodeBackToTheirText() throws Exception {
		File ean = new File(dir, "ean.png");
		File code39 = new File(dir, "code39.png");
		JBarCodeHelper.encoderEAN13("118515004018", ean);
		JBarCodeHelper.encoderCODE64("123ABC", code39);

		// EAN-13 appends a check digit to the 12 given: the odd positions sum to 15, the even
		// positions to 19, and 19 times 3 is 57. The total is 72, and 10 minus its last digit 2
		// gives the final 8.
		assertEquals("1185150040188", decode(ean).getText());
		assertEquals("123ABC", decode(code39).getText());
	}

	private static Result decode(File file) throws Exception {
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(file))));
		return new MultiFormatReader().decode(bitmap);
	}
}
