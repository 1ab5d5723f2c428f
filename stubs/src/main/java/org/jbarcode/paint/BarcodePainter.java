/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Graphics2D;

/**
 * Draws the bars of a barcode in the current colour.
 */
public interface BarcodePainter {

	/**
	 * @param modules one entry per module, true for a dark module
	 * @param x left edge of the first module
	 * @param y top edge of the bars
	 * @param moduleWidth width of one module in pixels
	 * @param height bar height in pixels
	 */
	void paint(Graphics2D g, boolean[] modules, int x, int y, int moduleWidth, int height);
}
