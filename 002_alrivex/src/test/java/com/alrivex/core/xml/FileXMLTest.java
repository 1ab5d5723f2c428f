/*
 * Tests two XML-backed types. SystemConfigXML must turn a config document into typed getters and
 * throw on a bare root. ListXML must write typed values to text with toString and read them back
 * through its String constructor without losing their types.
 */
package com.alrivex.core.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.systemconfig.SystemConfigXML;
import com.alrivex.core.xml.listxml.ListXML;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class FileXMLTest {

	@Test
	void readsSystemConfigShapedXml() {
		SystemConfigXML config = new SystemConfigXML("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<CONFIGROOT><PROGRAMNO>ALRIVEX002</PROGRAMNO><PROGRAMID>1</PROGRAMID>"
				+ "<CRYPTO><FLAG>false</FLAG><KEY>k1</KEY></CRYPTO>"
				+ "<CACHE><SESSION><TIMEOUT> 900 </TIMEOUT></SESSION></CACHE></CONFIGROOT>");
		assertEquals("ALRIVEX002", config.getProgramNo());
		assertFalse(config.getCrypto());
		assertEquals("k1", config.getCryptoKey());
		assertEquals(900, config.getCacheSessionTimeout());
		assertEquals("32", config.getPasswordMaxNum());

		// The bare lowercase root <configroot/> must fail in the constructor with
		// BusinessException, not later in a getter.
		assertThrows(BusinessException.class, () -> new SystemConfigXML("<configroot/>"));
	}

	/** ListXML keeps each value's type through setElementValue/getElementValue. */
	@Test
	void typedValuesSurviveTheDocument() {
		// The nested ListXML checks that a whole list value is written out and rebuilt as a
		// ListXML, with its own value types intact.
		ListXML inner = new ListXML();
		inner.add("x", 1L);
		ListXML list = new ListXML();
		list.add("n", 7);
		list.add("d", new BigDecimal("12.50"));
		list.add("t", Timestamp.valueOf("2024-02-29 13:45:01.25"));
		// A null value must read back as null, not as an empty string.
		list.add("none", null);
		list.add("inner", inner);

		ListXML read = new ListXML(list.toString());
		assertEquals(7, read.getObject("n"));
		assertEquals(new BigDecimal("12.50"), read.getObject("d"));
		assertEquals(Timestamp.valueOf("2024-02-29 13:45:01.25"), read.getObject("t"));
		assertNull(read.getObject("none"));
		assertEquals(1L, read.getListXML("inner").getObject("x"));
	}
}
