/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.encode;

import com.google.zxing.oned.EAN13Writer;

/**
 * EAN-13: 12 digits (the check digit is computed) or 13 digits (the check digit is verified by ZXing).
 */
public class EAN13Encoder implements BarcodeEncoder {
	private static final EAN13Encoder INSTANCE = new EAN13Encoder();

	public static EAN13Encoder getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean[] encode(String code) {
		return new EAN13Writer().encode(code);
	}

	@Override
	public String getText(String code, boolean showCheckDigit) {
		if (code.length() == 12 && code.matches("\\d{12}")) {
			return showCheckDigit ? code + checkDigit(code) : code;
		}
		return showCheckDigit ? code : code.substring(0, code.length() - 1);
	}

	/**
	 * Modulo-10 check digit over 12 digits, weights 1 and 3 from the left.
	 */
	static int checkDigit(String digits) {
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
		}
		return (10 - sum % 10) % 10;
	}
}
