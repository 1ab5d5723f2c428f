/*
 * Small stand-in for the jbarcode library (org.jbarcode), which no registry serves: only the members
 * the application calls. The real encoding is handed on to ZXing (com.google.zxing).
 */
package org.jbarcode.encode;

import com.google.zxing.oned.Code39Writer;

/**
 * Code 39 (digits, upper-case letters, space and - . $ / + %), without a check character; narrow
 * elements are one module wide, wide elements two.
 */
public class Code39Encoder implements BarcodeEncoder {
	private static final Code39Encoder INSTANCE = new Code39Encoder();

	public static Code39Encoder getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean[] encode(String code) {
		return new Code39Writer().encode(code);
	}

	@Override
	public String getText(String code, boolean showCheckDigit) {
		return code;
	}
}
