/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Writes the text centred under the bars.
 */
public class BaseLineTextPainter implements TextPainter {
	private static final BaseLineTextPainter INSTANCE = new BaseLineTextPainter();

	public static BaseLineTextPainter getInstance() {
		return INSTANCE;
	}

	@Override
	public void paintText(Graphics2D g, String text, int x, int barsWidth, int moduleWidth, int y, int height) {
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, height - 4));
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(text, x + (barsWidth - metrics.stringWidth(text)) / 2, y + metrics.getAscent());
	}
}
