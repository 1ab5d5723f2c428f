/*
 * Checks that AesUtil with a fixed key size, iteration count, salt, IV and passphrase yields one
 * known Base64 cipher text for abc and decrypts it back.
 */
package com.alrivex.util.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AesUtilTest {

	/** The vector of AesUtilTest1. */
	@Test
	void encryptsAndDecryptsTheFixedVector() {
		AesUtil aesUtil = new AesUtil(128, 1000);
		String salt = "40b92f21b7356c04b79fbe18c10752cb";
		String iv = "6a83227ace94510ca9b77878a2d0c6da";
		assertEquals("M82pQ+tQFKW+hnh/gY0LUA==", aesUtil.encrypt(salt, iv, "aa", "abc"));
		assertEquals("abc", aesUtil.decrypt(salt, iv, "aa", "M82pQ+tQFKW+hnh/gY0LUA=="));
	}
}
