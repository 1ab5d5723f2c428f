/*
 * Converts request text to Date by trying the patterns in order and keeping the first that
 * consumes the whole trimmed text. Writing a value back always uses the first pattern.
 */
package com.alrivex.web.mvc.editor;

import java.beans.PropertyEditorSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请求参数与java.util.Date的转换：空串为null，文本按常用格式（整串）解析，输出为yyyy-MM-dd HH:mm:ss
 */
public class DateEditor extends PropertyEditorSupport {
	/**
	 * Order matters: longer patterns come first, so text with minutes but no seconds fails the
	 * first pattern and then matches the second.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "HH:mm:ss", "HH:mm" };

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		if (text == null || text.trim().length() == 0) {
			setValue(null);
			return;
		}
		String value = text.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// over into the next year.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(value, position);
			if (date != null && position.getIndex() == value.length()) {
				setValue(date);
				return;
			}
		}
		throw new IllegalArgumentException("日期格式不正确：" + text);
	}

	@Override
	public String getAsText() {
		Date value = (Date) getValue();
		return value == null ? "" : new SimpleDateFormat(PATTERNS[0]).format(value);
	}
}
