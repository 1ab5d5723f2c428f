/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Writes an EAN-13 text the usual way: the first digit left of the bars, the next six centred under
 * the left half (modules 3-44) and the rest under the right half (modules 50-91).
 */
public class EAN13TextPainter implements TextPainter {
	private static final EAN13TextPainter INSTANCE = new EAN13TextPainter();

	public static EAN13TextPainter getInstance() {
		return INSTANCE;
	}

	@Override
	public void paintText(Graphics2D g, String text, int x, int barsWidth, int moduleWidth, int y, int height) {
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, height - 4));
		FontMetrics metrics = g.getFontMetrics();
		int baseline = y + metrics.getAscent();
		String first = text.substring(0, 1);
		g.drawString(first, x - metrics.stringWidth(first) - moduleWidth, baseline);
		drawCentred(g, metrics, text.substring(1, Math.min(7, text.length())), x + 3 * moduleWidth, 42 * moduleWidth, baseline);
		if (text.length() > 7) {
			drawCentred(g, metrics, text.substring(7), x + 50 * moduleWidth, 42 * moduleWidth, baseline);
		}
	}

	private static void drawCentred(Graphics2D g, FontMetrics metrics, String text, int left, int width, int baseline) {
		g.drawString(text, left + (width - metrics.stringWidth(text)) / 2, baseline);
	}
}
