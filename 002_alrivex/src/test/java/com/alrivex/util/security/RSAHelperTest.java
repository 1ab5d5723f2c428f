/*
 * Generates a fresh 1024-bit RSA key pair and hands both keys to RSAHelper as Base64 of their
 * standard encodings. It signs the raw MD5 digest of a JSON string, then checks the signature
 * against the digest from MD5Encoder and against the digest of a changed string.
 */
package com.alrivex.util.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.util.string.StringHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class RSAHelperTest {

	/** As HttpHelper.encryptMsg signs and BusinessServlet verifies: the MD5 of the data. */
	@Test
	void signatureVerifiesOnlyForTheSignedData() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keyPair = generator.generateKeyPair();
		String privateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
		String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());

		String data = "{\"orgId\":\"001\"}";
		// toMD5 returns the digest as Base64, so decryptBASE64 yields the raw digest bytes that
		// are signed.
		String sign = RSAHelper.sign(RSAHelper.decryptBASE64(StringHelper.toMD5(data)), privateKey);

		assertTrue(RSAHelper.verify(RSAHelper.decryptBASE64(StringHelper.MD5Encoder(data, "UTF-8")), publicKey, sign));
		assertFalse(RSAHelper.verify(RSAHelper.decryptBASE64(StringHelper.toMD5(data + " ")), publicKey, sign));
	}
}
