/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Graphics2D;

/**
 * Writes the human-readable line below the bars in the current colour.
 */
public interface TextPainter {

	/**
	 * @param x left edge of the bars
	 * @param barsWidth width of the bars in pixels
	 * @param moduleWidth width of one module in pixels
	 * @param y top of the text area
	 * @param height height of the text area
	 */
	void paintText(Graphics2D g, String text, int x, int barsWidth, int moduleWidth, int y, int height);
}
