/*
 * Reads a bean property by name through its public no-argument getter, found by reflection, and
 * returns the value's toString.
 */
package com.alrivex.util.object;

import java.lang.reflect.Method;

/**
 * 对象工具类
 */
public class ObjectUtil {

	/**
	 * 通过属性的get方法取属性值
	 * @param fieldName 属性名
	 * @param object 对象
	 * @return 属性值的字符串，对象为null、没有该属性或值为null时返回null
	 */
	public static String getFieldValueByName(String fieldName, Object object) {
		if (object == null || fieldName == null || fieldName.length() == 0) {
			return null;
		}
		// Only the first letter is upper-cased, so "userName" becomes "getUserName"; an "is"
		// getter for a boolean is never tried and yields null.
		String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		try {
			Method method = object.getClass().getMethod(getter);
			Object value = method.invoke(object);
			return value == null ? null : value.toString();
		} catch (NoSuchMethodException e) {
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
