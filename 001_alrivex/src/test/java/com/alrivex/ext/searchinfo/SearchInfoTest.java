/*
 * Checks that a JSON filter group becomes the SQL fragment that getWhereStr builds, with
 * whitespace collapsed so that only the tokens and their order matter.
 */
package com.alrivex.ext.searchinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SearchInfoTest {

	@Test
	void groupOfRulesBecomesWhereClause() {
		SearchInfo info = new SearchInfo();
		info.setGroup("{\"op\":\"and\",\"rules\":[{\"field\":\"name\",\"op\":\"startwith\",\"value\":\"ad\",\"type\":\"string\"},"
				+ "{\"field\":\"state\",\"op\":\"eq\",\"value\":\"1\"}],"
				+ "\"groups\":[{\"op\":\"or\",\"rules\":[{\"field\":\"sex\",\"op\":\"eq\",\"value\":\"1\"},"
				+ "{\"field\":\"mobile__or__email\",\"op\":\"neq\",\"value\":\"x\"}]}]}");

		String where = info.getWhereStr().replaceAll("\\s+", " ").trim();

		// startwith becomes like 'ad%', neq becomes <>, and mobile__or__email expands to an or
		// over both columns with the same value.
		assertEquals("and name like 'ad%' and state = '1' and ( sex = '1' or ( mobile <> 'x' or email <> 'x' ) )", where);
	}
}
