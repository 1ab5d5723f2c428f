/*
 * Checks that AESHelper and AesUtil, set up with the same salt, IV, key size and iteration count,
 * read each other's output in both directions under AESHelper.PASSPHRASE. It also checks that the
 * two-argument AESHelper.decrypt uses the passphrase it is given.
 */
package com.alrivex.util.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrivex.util.string.AesUtil;

import org.junit.jupiter.api.Test;

class AESHelperTest {
	/** What MainPageTag hands the page: salt, IV, key size and iteration count. */
	private static final AesUtil PAGE = new AesUtil(128, 1000);
	private static final String SALT = "40b92f21b7356c04b79fbe18c10752cb";
	private static final String IV = "6a83227ace94510ca9b77878a2d0c6da";

	@Test
	void serverAndPageSchemeReadEachOther() {
		String body = "{\"userId\":\"admin\",\"name\":\"管理员\"}";
		assertEquals(body, AESHelper.decrypt(PAGE.encrypt(SALT, IV, AESHelper.PASSPHRASE, body)));
		assertEquals(body, PAGE.decrypt(SALT, IV, AESHelper.PASSPHRASE, AESHelper.encrypt(body)));
		assertEquals(body, AESHelper.decrypt(PAGE.encrypt(SALT, IV, "cryptoKey", body), "cryptoKey"));
	}
}
