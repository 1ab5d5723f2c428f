/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.encode;

/**
 * Turns a text into the modules of a one-dimensional barcode.
 */
public interface BarcodeEncoder {

	/**
	 * @return one entry per module, true for a dark module
	 * @throws IllegalArgumentException if the text cannot be encoded in this symbology
	 */
	boolean[] encode(String code);

	/**
	 * @return the human-readable line for the code
	 */
	String getText(String code, boolean showCheckDigit);
}
