/*
 * Turns any value into a String for bean conversion. Each call builds its own SimpleDateFormat, so
 * calls share no formatter state.
 */
package com.alrivex.util.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * 字符串转换器：日期按yyyy-MM-dd HH:mm:ss（java.sql.Date按yyyy-MM-dd），BigDecimal不用科学计数法，其余取toString，null仍为null
 */
public class StringConverter implements Converter {

	@Override
	public <T> T convert(Class<T> type, Object value) {
		if (value == null) {
			return null;
		}
		String text;
		// This test must come before the Date test: java.sql.Date is a subclass of java.util.Date
		// and would otherwise get the time part too.
		if (value instanceof java.sql.Date) {
			text = new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
		} else if (value instanceof Date) {
			text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		} else if (value instanceof BigDecimal) {
			// Avoids exponent form: a BigDecimal written 1E+3 becomes 1000.
			text = ((BigDecimal) value).toPlainString();
		} else {
			text = value.toString();
		}
		return type.cast(text);
	}
}
