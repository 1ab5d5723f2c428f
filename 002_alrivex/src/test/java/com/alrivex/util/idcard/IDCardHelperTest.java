/*
 * Checks that validateIdCard accepts two 18-character numbers, once with the length given
 * explicitly as 18, and throws BusinessException for the second number with only its last
 * character changed.
 */
package com.alrivex.util.idcard;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alrivex.core.exception.exception.BusinessException;

import org.junit.jupiter.api.Test;

class IDCardHelperTest {

	@Test
	void acceptsValidNumberAndRefusesWrongCheckDigit() {
		assertDoesNotThrow(() -> IDCardHelper.validateIdCard("11010519491231002X"));
		assertDoesNotThrow(() -> IDCardHelper.validateIdCard("110101199003071233", 18));
		assertThrows(BusinessException.class, () -> IDCardHelper.validateIdCard("110101199003071234"));
	}
}
