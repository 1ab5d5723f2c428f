/*
 * Builds random strings of a given length from letters only, or from letters and digits, each
 * character drawn independently from one shared SecureRandom.
 */
package com.alrivex.util.string;

import java.security.SecureRandom;

/**
 * 随机字符串工具类
 */
public class RandomHelper {
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String LETTERS_DIGITS = LETTERS + "0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 随机字母串
	 * @param length 长度
	 */
	public static String generateString(int length) {
		return random(LETTERS, length);
	}

	/**
	 * 随机字母数字串
	 * @param length 长度
	 */
	public static String generatePasswordString(int length) {
		return random(LETTERS_DIGITS, length);
	}

	/**
	 * A zero length returns an empty string; a negative length makes the StringBuilder constructor
	 * throw.
	 */
	private static String random(String chars, int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
