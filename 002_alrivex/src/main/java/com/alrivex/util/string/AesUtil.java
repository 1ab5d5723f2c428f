/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, the key derived from a
 * passphrase by PBKDF2 with HMAC-SHA1. Each encrypt or decrypt call derives the key from the hex
 * salt and passphrase, then runs one cipher pass with the hex IV. Ciphertext goes out and comes in
 * as Base64. The key size and iteration count fixed at construction must equal those used by the
 * other side, or decryption fails.
 */
package com.alrivex.util.string;

import com.alrivex.core.exception.exception.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（与页面CryptoJS的算法一致）
 * <p>
 * 密钥由口令经PBKDF2WithHmacSHA1（盐为十六进制串，迭代次数与密钥位数由构造函数给出）导出，
 * 再以AES/CBC/PKCS5Padding、十六进制IV加解密，密文为Base64。
 * </p>
 */
public class AesUtil {
	/**
	 * Key length in bits, passed as is to PBEKeySpec; 128 gives a 16-byte AES key.
	 */
	private final int keySize;
	private final int iterationCount;

	/**
	 * @param keySize 密钥位数（128/192/256）
	 * @param iterationCount PBKDF2迭代次数
	 */
	public AesUtil(int keySize, int iterationCount) {
		this.keySize = keySize;
		this.iterationCount = iterationCount;
	}

	/**
	 * 加密
	 * @param salt 盐（十六进制）
	 * @param iv 初始向量（十六进制）
	 * @param passphrase 口令
	 * @param plaintext 明文
	 * @return Base64密文
	 */
	public String encrypt(String salt, String iv, String passphrase, String plaintext) {
		try {
			SecretKey key = generateKey(salt, passphrase);
			byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, iv, plaintext.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(encrypted);
		} catch (Exception e) {
			throw new BusinessException("AES加密失败！", e);
		}
	}

	/**
	 * 解密
	 * @param salt 盐（十六进制）
	 * @param iv 初始向量（十六进制）
	 * @param passphrase 口令
	 * @param ciphertext Base64密文
	 * @return 明文
	 */
	public String decrypt(String salt, String iv, String passphrase, String ciphertext) {
		try {
			SecretKey key = generateKey(salt, passphrase);
			// MIME decoding skips line breaks in the ciphertext; a wrong passphrase, salt or IV
			// usually surfaces as a padding failure, which is wrapped as BusinessException.
			byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, iv, Base64.getMimeDecoder().decode(ciphertext));
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new BusinessException("AES解密失败！", e);
		}
	}

	private byte[] doFinal(int encryptMode, SecretKey key, String iv, byte[] bytes) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(encryptMode, key, new IvParameterSpec(hex(iv)));
		return cipher.doFinal(bytes);
	}

	private SecretKey generateKey(String salt, String passphrase) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), hex(salt), iterationCount, keySize);
		return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
	}

	private static byte[] hex(String str) {
		// Two hex digits per byte: "0a1f" gives {10, 31}; with an odd length the last digit is
		// dropped.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
