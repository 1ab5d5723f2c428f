package com.alrivex.util.security;

import com.alrivex.util.string.AesUtil;

/**
 * 请求、响应报文及查询条件的AES加解密（服务端）
 * <p>
 * 与页面端（CryptoJS）使用同一算法与参数：MainPageTag把SALT、IV、PASSPHRASE、密钥位数与迭代次数
 * 输出到页面，两端据此导出同一密钥。
 * </p>
 */
public class AESHelper {
	/** 默认口令，由MainPageTag输出到页面（M_PASSPHRASE） */
	public static final String PASSPHRASE = "alrivex-frame-passphrase";

	/** 盐与初始向量（十六进制），与MainPageTag输出到页面的M_SALT、M_IV相同 */
	private static final String SALT = "40b92f21b7356c04b79fbe18c10752cb";
	private static final String IV = "6a83227ace94510ca9b77878a2d0c6da";
	private static final int KEY_SIZE = 128;
	private static final int ITERATION_COUNT = 1000;

	/**
	 * 用默认口令加密
	 * @param plaintext 明文
	 * @return Base64密文
	 */
	public static String encrypt(String plaintext) {
		return new AesUtil(KEY_SIZE, ITERATION_COUNT).encrypt(SALT, IV, PASSPHRASE, plaintext);
	}

	/**
	 * 用默认口令解密
	 * @param ciphertext Base64密文
	 * @return 明文
	 */
	public static String decrypt(String ciphertext) {
		return decrypt(ciphertext, PASSPHRASE);
	}

	/**
	 * 用指定口令（如系统配置CRYPTO/KEY）解密
	 * @param ciphertext Base64密文
	 * @param passphrase 口令
	 * @return 明文
	 */
	public static String decrypt(String ciphertext, String passphrase) {
		return new AesUtil(KEY_SIZE, ITERATION_COUNT).decrypt(SALT, IV, passphrase, ciphertext);
	}
}
