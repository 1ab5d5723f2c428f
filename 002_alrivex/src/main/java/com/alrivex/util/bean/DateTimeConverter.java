/*
 * Turns a value into a Date for bean conversion. A Date passes through, a Number counts as
 * milliseconds since the epoch, and any other value is trimmed and tried against the patterns in
 * order; the first pattern that matches the whole text wins. Null and blank text give null, and
 * text that no pattern fully matches throws ConversionException.
 */
package com.alrivex.util.bean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * 日期转换器：日期原样返回，数字按毫秒数，字符串按常用格式解析，空串为null
 */
public class DateTimeConverter implements Converter {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd" };

	@Override
	public <T> T convert(Class<T> type, Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return type.cast(value);
		}
		if (value instanceof Number) {
			return type.cast(new Date(((Number) value).longValue()));
		}
		String text = value.toString().trim();
		if (text.length() == 0) {
			return null;
		}
		for (String pattern : PATTERNS) {
			// 须整串符合格式，避免"yyyy-MM-dd"截取带时间的串
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict parsing rejects out-of-range fields such as month 13 or day 32 instead of
			// rolling them over into a later month or year.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return type.cast(date);
			}
		}
		throw new ConversionException("无法转换为日期：" + text);
	}
}
