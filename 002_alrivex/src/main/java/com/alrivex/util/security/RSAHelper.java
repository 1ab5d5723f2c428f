/*
 * Signs byte data with a Base64 PKCS#8 RSA private key and checks such signatures with a Base64
 * X.509 public key, using MD5withRSA. Both methods decode the key text through decryptBASE64,
 * build the key with a KeyFactory, then feed the whole data array to a new Signature. Any failure
 * other than a malformed signature during verification is rethrown as BusinessException.
 */
package com.alrivex.util.security;

import com.alrivex.core.exception.exception.BusinessException;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA签名与验签
 * <p>
 * 密钥为Base64串：公钥X.509编码，私钥PKCS#8编码；签名算法MD5withRSA，签名结果为Base64串。
 * </p>
 */
public class RSAHelper {
	/** 系统公钥，由MainPageTag输出到页面（pubKey） */
	public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCszy0pK3LElXfU3MMt1z20oK0iC6nf+vFvxno2zlcnSEpBPUz2N4VBhg7FFJ+BVPzCBXrZcQ5Tp9TDC3Y/d+rfQ2uT+/65dRgvh0rZbtz/OhLZxZfpqM5lv/+qG6UUqSvshPQ0e6cQ8mXJ5rzhP2oH/q0rTGmLKWZtwx4S5psa/wIDAQAB";

	private static final String KEY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "MD5withRSA";

	/**
	 * Base64解码
	 * @param key Base64串
	 * @return 字节数组
	 */
	public static byte[] decryptBASE64(String key) {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// key text copied with wrapped lines still decodes.
		return Base64.getMimeDecoder().decode(key);
	}

	/**
	 * 用私钥对数据签名
	 * @param data 数据
	 * @param privateKey 私钥（Base64）
	 * @return 签名（Base64）
	 */
	public static String sign(byte[] data, String privateKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			// Nothing is cached: the key is parsed and a Signature created on every call, so calls
			// do not depend on each other.
			PrivateKey priKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(decryptBASE64(privateKey)));
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(priKey);
			signature.update(data);
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new BusinessException("数据签名失败！", e);
		}
	}

	/**
	 * 用公钥校验签名
	 * @param data 数据
	 * @param publicKey 公钥（Base64）
	 * @param sign 签名（Base64）
	 * @return 签名是否正确
	 */
	public static boolean verify(byte[] data, String publicKey, String sign) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(decryptBASE64(publicKey)));
			Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
			signature.initVerify(pubKey);
			signature.update(data);
			// A well-formed signature that does not match returns false here; a malformed one
			// throws SignatureException, which is caught below and also gives false.
			return signature.verify(decryptBASE64(sign));
		} catch (SignatureException e) {
			// 签名格式不符同样视为验签不通过
			return false;
		} catch (Exception e) {
			throw new BusinessException("数据验签失败！", e);
		}
	}
}
