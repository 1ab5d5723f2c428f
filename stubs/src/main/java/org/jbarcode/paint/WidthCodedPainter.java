/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Graphics2D;

/**
 * For width-coded symbologies (EAN/UPC): each bar is as wide as its run of dark modules.
 */
public class WidthCodedPainter implements BarcodePainter {
	private static final WidthCodedPainter INSTANCE = new WidthCodedPainter();

	public static WidthCodedPainter getInstance() {
		return INSTANCE;
	}

	@Override
	public void paint(Graphics2D g, boolean[] modules, int x, int y, int moduleWidth, int height) {
		int i = 0;
		while (i < modules.length) {
			int start = i;
			while (i < modules.length && modules[i] == modules[start]) {
				i++;
			}
			if (modules[start]) {
				g.fillRect(x + start * moduleWidth, y, (i - start) * moduleWidth, height);
			}
		}
	}
}
