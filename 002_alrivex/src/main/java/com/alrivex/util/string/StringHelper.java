package com.alrivex.util.string;

import com.alrivex.core.exception.exception.BusinessException;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringHelper {

	/** SQL参数中不允许出现的内容：单引号、分号、注释符及SQL关键字 */
	private static final Pattern SQL_INJECTION = Pattern.compile(
			"'|;|--|/\\*|\\*/|\\b(select|insert|update|delete|drop|truncate|alter|create|exec|execute|union|grant)\\b",
			Pattern.CASE_INSENSITIVE);

	/**
	 * 判断字符串是否为空（null、空串或只含空白）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * MD5摘要，按UTF-8取字节；与MD5Encoder(str, "UTF-8")结果相同
	 * @param str 原文
	 * @return 摘要的Base64串
	 */
	public static String toMD5(String str) {
		return MD5Encoder(str, "UTF-8");
	}

	/**
	 * MD5摘要
	 * @param str 原文
	 * @param charset 取字节所用字符集
	 * @return 摘要的Base64串（RSAHelper.decryptBASE64可还原为摘要字节）
	 */
	public static String MD5Encoder(String str, String charset) {
		if (str == null) {
			str = "";
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return Base64.getEncoder().encodeToString(md5.digest(str.getBytes(charset)));
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * 按分隔符（原样匹配，非正则）拆分字符串；空串也保留（含末尾的），各段位置不变
	 * @param str 字符串
	 * @param separator 分隔符
	 * @return 拆分结果，str为null时为空列表
	 */
	public static List<String> splitString(String str, String separator) {
		if (str == null) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(str.split(Pattern.quote(separator), -1)));
	}

	/**
	 * 统计子串出现的次数
	 * @param str 字符串
	 * @param sub 子串
	 * @param caseSensitive true：区分大小写；false：不区分大小写
	 * @return 次数
	 */
	public static int countString(String str, String sub, boolean caseSensitive) {
		if (str == null || sub == null || sub.length() == 0) {
			return 0;
		}
		int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		Matcher matcher = Pattern.compile(Pattern.quote(sub), flags).matcher(str);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	/**
	 * 替换全部子串（原样匹配，非正则）
	 * @param str 字符串
	 * @param from 被替换的子串
	 * @param to 替换成的内容
	 * @param caseSensitive true：区分大小写；false：不区分大小写
	 * @return 替换后的字符串
	 */
	public static String replaceString(String str, String from, String to, boolean caseSensitive) {
		if (str == null || from == null || from.length() == 0) {
			return str;
		}
		int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		return Pattern.compile(Pattern.quote(from), flags).matcher(str)
				.replaceAll(Matcher.quoteReplacement(to == null ? "" : to));
	}

	/**
	 * 左补齐到指定长度
	 * @param str 字符串
	 * @param length 长度
	 * @param fill 补齐用的字符串
	 * @return 补齐后的字符串，已达长度的原样返回
	 */
	public static String fillLeft(String str, int length, String fill) {
		if (str == null) {
			str = "";
		}
		StringBuilder sb = new StringBuilder();
		while (sb.length() + str.length() < length) {
			sb.append(fill);
		}
		sb.setLength(Math.max(length - str.length(), 0));
		return sb.append(str).toString();
	}

	/**
	 * 右补齐到指定长度
	 * @param str 字符串
	 * @param length 长度
	 * @param fill 补齐用的字符串
	 * @return 补齐后的字符串，已达长度的原样返回
	 */
	public static String fillRight(String str, int length, String fill) {
		if (str == null) {
			str = "";
		}
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			sb.append(fill);
		}
		if (str.length() < length) {
			sb.setLength(length);
		}
		return sb.toString();
	}

	/**
	 * 32位UUID（不含“-”）
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 日期转换为字符串
	 * @param date 日期
	 * @param pattern 格式，如yyyy-MM-dd
	 * @return 字符串，date为null时为""
	 */
	public static String toString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 校验SQL参数的合法性（防止SQL注入），不合法时抛出异常
	 * @param value 参数值
	 */
	public static void checkSqlParamValid(String value) {
		// the quoted lists the code builds itself ('a','b') are checked without their quotes
		String bare = value != null && value.matches("'[^'\\\\]*'(,'[^'\\\\]*')*") ? value.replace("'", "") : value;
		if (bare != null && SQL_INJECTION.matcher(bare).find()) {
			throw new BusinessException("参数【" + value + "】含有非法字符或SQL关键字！");
		}
	}

	/**
	 * 去掉字符串中的单引号、分号、注释符及SQL关键字
	 * @param value 字符串
	 * @return 处理后的字符串
	 */
	public static String replaceSQLKeyWord(String value) {
		if (value == null) {
			return null;
		}
		return SQL_INJECTION.matcher(value).replaceAll("");
	}

	/**
	 * 密码强度校验
	 * @param password 密码
	 * @param minNum 最小长度
	 * @param maxNum 最大长度
	 * @param strength 强度：1 只校验长度；2 须含数字和字符；3 须含数字、大写字母、小写字母和其他字符
	 * @return 是否符合
	 */
	public static boolean pswCheck(String password, String minNum, String maxNum, String strength) {
		if (password == null) {
			return false;
		}
		int min = isEmpty(minNum) ? 0 : Integer.parseInt(minNum.trim());
		int max = isEmpty(maxNum) ? Integer.MAX_VALUE : Integer.parseInt(maxNum.trim());
		if (password.length() < min || password.length() > max) {
			return false;
		}
		boolean hasDigit = password.matches(".*[0-9].*");
		if ("2".equals(strength)) {
			return hasDigit && password.matches(".*[^0-9].*");
		}
		if ("3".equals(strength)) {
			return hasDigit && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*")
					&& password.matches(".*[^0-9A-Za-z].*");
		}
		return true;
	}
}
