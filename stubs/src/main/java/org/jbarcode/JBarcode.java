/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.jbarcode.encode.BarcodeEncoder;
import org.jbarcode.paint.BarcodePainter;
import org.jbarcode.paint.TextPainter;

/**
 * Draws a one-dimensional barcode: the encoder turns the text into modules (dark/light), the
 * barcode painter draws the bars and the text painter writes the human-readable line below them.
 */
public class JBarcode {
	/** Width of one module in pixels. */
	private static final int MODULE_WIDTH = 2;
	/** Light margin on each side, in modules. */
	private static final int QUIET_ZONE = 10;
	private static final int BAR_HEIGHT = 60;
	private static final int TEXT_HEIGHT = 18;
	private static final int MARGIN = 4;

	private final BarcodeEncoder encoder;
	private final BarcodePainter barcodePainter;
	private final TextPainter textPainter;
	private boolean showCheckDigit = true;

	public JBarcode(BarcodeEncoder encoder, BarcodePainter barcodePainter, TextPainter textPainter) {
		this.encoder = encoder;
		this.barcodePainter = barcodePainter;
		this.textPainter = textPainter;
	}

	/**
	 * Whether a check digit computed by the encoder is shown in the text line.
	 */
	public void setShowCheckDigit(boolean showCheckDigit) {
		this.showCheckDigit = showCheckDigit;
	}

	/**
	 * @param code the text to encode
	 * @return the barcode image (white background, black bars, text line below)
	 * @throws IllegalArgumentException if the encoder rejects the text
	 */
	public BufferedImage createBarcode(String code) {
		boolean[] modules = encoder.encode(code);
		int barsWidth = modules.length * MODULE_WIDTH;
		int x = QUIET_ZONE * MODULE_WIDTH;
		int width = barsWidth + 2 * x;
		int height = MARGIN + BAR_HEIGHT + TEXT_HEIGHT + MARGIN;

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
			g.setColor(Color.BLACK);
			barcodePainter.paint(g, modules, x, MARGIN, MODULE_WIDTH, BAR_HEIGHT);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			textPainter.paintText(g, encoder.getText(code, showCheckDigit), x, barsWidth, MODULE_WIDTH,
					MARGIN + BAR_HEIGHT, TEXT_HEIGHT);
		} finally {
			g.dispose();
		}
		return image;
	}
}
