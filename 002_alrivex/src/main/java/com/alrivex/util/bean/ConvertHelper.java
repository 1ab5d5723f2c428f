/*
 * Converts values to strings or requested types through Commons ConvertUtils, after registering
 * this package's date and string converters in the static block. The date-format overload formats
 * date values with SimpleDateFormat and leaves everything else to ConvertUtils.
 */
package com.alrivex.util.bean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * 类型转换工具类
 */
public class ConvertHelper {
	static {
		ConvertUtils.register(new DateTimeConverter(), Date.class);
		ConvertUtils.register(new StringConverter(), String.class);
	}
	
	public static String convert(Object value) {
		return ConvertUtils.convert(value);
	}
	
	/**
	 * 支持date,timestamp,sqlDate三种日期转换
	 * @param value
	 * @param dateFormat
	 * @return String convert(Object value, String dateFormat)
	 */
	public static String convert(Object value, String dateFormat) {
		// A null, empty or blank pattern falls back to the registered converters, so a date then
		// converts exactly as with convert(Object).
		if (dateFormat == null || "".equals(dateFormat.trim())) 
			return ConvertUtils.convert(value);
		if (value instanceof java.util.Date)
			return new SimpleDateFormat(dateFormat).format((java.util.Date)value);
		if (value instanceof java.sql.Date)
			return new SimpleDateFormat(dateFormat).format((java.sql.Date)value);
		if (value instanceof Timestamp)
			return new SimpleDateFormat(dateFormat).format((Timestamp)value);
		return ConvertUtils.convert(value);
	}
	
	public static <T>T convert(String value, Class<T> clazz) {
		return (T)ConvertUtils.convert(value, clazz);
	}
	
	@SuppressWarnings("rawtypes")
	public static <T>T convert(String[] values, Class<T> clazz) {
		return (T)ConvertUtils.convert(values, clazz);
	}
	
	public static <T>T convert(Object value, Class<T> clazz){
		return (T)ConvertUtils.convert(value, clazz);
	}
	
	
}
