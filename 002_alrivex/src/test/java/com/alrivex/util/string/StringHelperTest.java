package com.alrivex.util.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.core.exception.exception.BusinessException;

import org.junit.jupiter.api.Test;

class StringHelperTest {

	/** Login and user save hash with toMD5, the password change checks the old one with MD5Encoder. */
	@Test
	void md5HelpersAgree() {
		assertEquals(StringHelper.MD5Encoder("密码Abc1!", "UTF-8"), StringHelper.toMD5("密码Abc1!"));
		assertEquals("HQJYwkQKjRnnFikrIx4xkA==", StringHelper.toMD5("manager"));
	}

	@Test
	void strengthThreeNeedsDigitUpperLowerAndOtherCharacter() {
		assertTrue(StringHelper.pswCheck("Abc123!x", "6", "32", "3"));
		assertFalse(StringHelper.pswCheck("Abc123xy", "6", "32", "3"));
		assertFalse(StringHelper.pswCheck("A1!x", "6", "32", "3"));
	}

	/** SQL parameters: the quoted lists the code builds pass, a value that leaves its quotes does not. */
	@Test
	void quotedListsPassTheSqlParameterCheckAndBreakOutsDoNot() {
		StringHelper.checkSqlParamValid("'admin','ORG001'");
		StringHelper.checkSqlParamValid("''");
		assertThrows(BusinessException.class, () -> StringHelper.checkSqlParamValid("'a' or '1'='1'"));
		assertThrows(BusinessException.class, () -> StringHelper.checkSqlParamValid("'a'; drop table x"));
		assertThrows(BusinessException.class, () -> StringHelper.checkSqlParamValid("'x','y union select 1'"));
	}
}
