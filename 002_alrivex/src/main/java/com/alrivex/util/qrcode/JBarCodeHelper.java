/*
 * Renders barcode images and writes them to disk: the EAN-13 overloads pair the EAN-13 encoder
 * with a width-coded painter and EAN-13 text painter, and the CODE64 overloads pair the Code 39
 * encoder with a wide-ratio painter and baseline text painter. Each family funnels its
 * path-or-File and default-format overloads into one File-and-type method, which builds a
 * JBarcode, draws a BufferedImage and hands it to ImageIO. Any failure in encoding or writing
 * reaches callers as a BusinessException.
 */
package com.alrivex.util.qrcode;

import com.alrivex.core.exception.exception.BusinessException;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jbarcode.JBarcode;
import org.jbarcode.encode.Code39Encoder;
import org.jbarcode.encode.EAN13Encoder;
import org.jbarcode.paint.BaseLineTextPainter;
import org.jbarcode.paint.EAN13TextPainter;
import org.jbarcode.paint.WideRatioCodedPainter;
import org.jbarcode.paint.WidthCodedPainter;

/**
 * jbarcode辅助类
 * 
 */
public class JBarCodeHelper {

	/**
	 * Sample run that writes one image of each kind to fixed paths; any BusinessException is only
	 * printed.
	 */
	public static void main(String[] args) {
		try {
			encoderEAN13("118515004018", "F:/A/aaa.png");
			encoderCODE64("123ABC", "F:/A/bbb.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 欧洲制造商代码-商店物品代码条码编码（只能输入数字）
	 * @param content 要编码的内容
	 * @param imgPath 条码图像保存的路径
	 * @throws BusinessException 
	 */
	public static void encoderEAN13(String content, String imgPath) throws BusinessException {
		// Format defaults to "png"; the path is turned into a File by the three-argument overload.
		encoderEAN13(content, imgPath, "png");
	}
	
	public static void encoderEAN13(String content, File imgFile) throws BusinessException {
		encoderEAN13(content, imgFile, "png");
	}
	
	public static void encoderEAN13(String content, String imgPath, String imgType) throws BusinessException {
		File imgFile = new File(imgPath);
		encoderEAN13(content, imgFile, imgType);
	}

	public static void encoderEAN13(String content, File imgFile, String imgType) throws BusinessException {
		try {
			// A new JBarcode is built on every call, so calls share no state.
			JBarcode barcode = new JBarcode(EAN13Encoder.getInstance(), WidthCodedPainter.getInstance(), EAN13TextPainter.getInstance());
			// Content is passed as given; whatever the encoder throws for content it cannot encode
			// is caught below.
			BufferedImage bufImg = barcode.createBarcode(content);
			// ImageIO.write returns false when no writer exists for imgType, and that result is
			// not checked, so an unknown type produces no file and no exception.
			ImageIO.write(bufImg, imgType, imgFile);
		} catch (Exception e) {
			// Checked and unchecked failures alike, including I/O errors, are rethrown wrapped.
			throw new BusinessException(e);
		}
	}

	/**
	 * 条码39编码
	 * @param content 要编码的内容
	 * @param imgPath 条码图像保存的路径
	 * @throws BusinessException 
	 */
	public static void encoderCODE64(String content, String imgPath) throws BusinessException {
		encoderCODE64(content, imgPath, "png");
	}

	public static void encoderCODE64(String content, File imgFile) throws BusinessException {
		encoderCODE64(content, imgFile, "png");
	}
	
	public static void encoderCODE64(String content, String imgPath, String imgType) throws BusinessException {
		File imgFile = new File(imgPath);
		encoderCODE64(content, imgFile, imgType);
	}

	public static void encoderCODE64(String content, File imgFile, String imgType) throws BusinessException {
		try {
			JBarcode barcode = new JBarcode(Code39Encoder.getInstance(), WideRatioCodedPainter.getInstance(), BaseLineTextPainter.getInstance());
			// Leaves the check digit out of the text printed under the bars.
			barcode.setShowCheckDigit(false);
			BufferedImage bufImg = barcode.createBarcode(content);
			ImageIO.write(bufImg, imgType, imgFile);
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

}
