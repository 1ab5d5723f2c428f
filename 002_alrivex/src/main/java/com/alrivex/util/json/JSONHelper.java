/*
 * Static wrappers over the fastjson JSON class that convert between lists, beans, JSONObject,
 * JSONArray and JSON text. Each method makes one library call and adds no handling of its own.
 */
package com.alrivex.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * JSON工具类（fastjson）
 */
public class JSONHelper {

	/**
	 * 列表转换为JSONArray
	 */
	public static JSONArray parseArray(List<?> list) {
		return (JSONArray) JSON.toJSON(list);
	}

	/**
	 * JSON数组字符串转换为对象列表
	 */
	public static <T> List<T> parseArray(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}

	public static JSONObject parseObject(String text) {
		return JSON.parseObject(text);
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	/**
	 * 对象转换为JSONObject
	 */
	public static JSONObject toJSONObject(Object object) {
		// The cast assumes the value maps to a JSON object; a collection or a plain String maps to
		// something else and makes it throw ClassCastException.
		return (JSONObject) JSON.toJSON(object);
	}

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	public static String toJSONString(Object object, SerializerFeature... features) {
		return JSON.toJSONString(object, features);
	}
}
