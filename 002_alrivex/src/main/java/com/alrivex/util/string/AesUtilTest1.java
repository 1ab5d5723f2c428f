/*
 * Runs AesUtil encryption and decryption once each with fixed key-derivation inputs. Each run
 * prints the result and whether it equals the expected text. Both methods build a fresh AesUtil
 * with a 128-bit key size and 1000 iterations. The expected cipher text holds only for those
 * settings together with the fixed salt, IV and passphrase.
 */
package com.alrivex.util.string;

import com.alrivex.core.exception.exception.BusinessException;

/**
 * AES测试
 */
public class AesUtilTest1 {
    private static final String IV = "6a83227ace94510ca9b77878a2d0c6da";
    private static final String SALT = "40b92f21b7356c04b79fbe18c10752cb";
    private static final int KEY_SIZE = 128;
    private static final int ITERATION_COUNT = 1000;
    private static final String PASSPHRASE = "aa";
    private static final String PLAIN_TEXT = "abc";
    private static final String CIPHER_TEXT = "M82pQ+tQFKW+hnh/gY0LUA==";

    public static void testEncrypt() {
        AesUtil aesUtil = new AesUtil(KEY_SIZE, ITERATION_COUNT);
        String ciphertext = aesUtil.encrypt(SALT, IV, PASSPHRASE, PLAIN_TEXT);
        System.out.println("testEncrypt:::" + ciphertext);
        System.out.println("testEncrypt:::" + CIPHER_TEXT.equals(ciphertext));
    }

    public static void testDecrypt() {
        AesUtil aesUtil = new AesUtil(KEY_SIZE, ITERATION_COUNT);
        String plaintext = aesUtil.decrypt(SALT, IV, PASSPHRASE, CIPHER_TEXT);
        System.out.println("testDecrypt:::" + plaintext);
        System.out.println("testDecrypt:::" + PLAIN_TEXT.equals(plaintext));
    }

    public static void main(String [] args) {
        try {
            testEncrypt();
            testDecrypt();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }
}
