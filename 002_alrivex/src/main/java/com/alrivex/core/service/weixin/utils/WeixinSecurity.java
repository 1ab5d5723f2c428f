/*
 * Hashes the UTF-8 bytes of a string with a named MessageDigest algorithm and returns lowercase
 * hex.
 */
package com.alrivex.core.service.weixin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * 类功能描述：微信接入验证用的摘要计算（signature = SHA-1(排序后的token、timestamp、nonce拼接串)）
 */
public class WeixinSecurity {

	/**
	 * 计算字符串的摘要
	 * 
	 * @param str
	 *            原文（UTF-8）
	 * @param algorithm
	 *            摘要算法，如SHA-1、MD5
	 * @return 小写十六进制摘要
	 */
	public String encode(String str, String algorithm) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// The output has two hex digits per byte: 40 characters for SHA-1 and 32 for MD5.
			return Hex.encodeHexString(md.digest(str.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name becomes an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
}
