package com.alrivex.kit;

import org.apache.shiro.codec.Base64;
import org.apache.shiro.crypto.hash.Md5Hash;

/**
 * 
 * 加解密工具
 * 
 */
public class CryptographyKit {

    /**
     * Base64编码
     * 
     * @param str
     * @return
     */
    public static String encBase64(String str) {
        return Base64.encodeToString(str.getBytes());
    }

    /**
     * Base64解码
     * 
     * @param str
     * @return
     */
    public static String decBase64(String str) {
        return Base64.decodeToString(str);
    }

    /**
     * 根据MD5算法得到摘要
     * 
     * @param source 数据加密源
     * @param salt 加密因子
     * @return
     */
    public static String md5(String source, String salt) {
        return new Md5Hash(source, salt).toString();
    }

    /**
     * 根据MD5算法得到摘要
     * 
     * @param source 数据加密源
     * @param salt 加密因子
     * @param hashIterations 加密次数(MD5连续加密次数)
     * @return
     */
    public static String md5(String source, String salt, int hashIterations) {
        return new Md5Hash(source, salt, hashIterations).toString();
    }

    public static void main(String[] args) {
        String str = "sampletext";
        System.out.println("Base64加密：" + encBase64(str));
        System.out.println("Base64解密：" + decBase64(encBase64(str)));

        System.out.println("md5加密：" + md5("123456", "zhzg"));
        System.out.println("md5加密hashIterations：" + md5(str, "123456", 1));
    }

}
