/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.paint;

import java.awt.Graphics2D;

/**
 * For two-width symbologies (Code 39): every element (bar or space) is narrow or wide; an element
 * longer than one module is wide and drawn WIDE_RATIO times the narrow width.
 */
public class WideRatioCodedPainter implements BarcodePainter {
	private static final int WIDE_RATIO = 2;
	private static final WideRatioCodedPainter INSTANCE = new WideRatioCodedPainter();

	public static WideRatioCodedPainter getInstance() {
		return INSTANCE;
	}

	@Override
	public void paint(Graphics2D g, boolean[] modules, int x, int y, int moduleWidth, int height) {
		int left = x;
		int i = 0;
		while (i < modules.length) {
			int start = i;
			while (i < modules.length && modules[i] == modules[start]) {
				i++;
			}
			int width = (i - start > 1 ? WIDE_RATIO : 1) * moduleWidth;
			if (modules[start]) {
				g.fillRect(left, y, width, height);
			}
			left += width;
		}
	}
}
