/*
 * Adds static helpers to JFinal StrKit, mostly by delegating to Commons Lang StringUtils, plus a
 * random UUID without dashes; inherited methods such as isBlank stay available.
 */
package com.alrivex.kit;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 字符串工具，在 JFinal StrKit 之上补充几个常用方法
 * 
 */
public class StrKit extends com.jfinal.kit.StrKit {

    /**
     * 非 null 且长度大于 0（空白字符也算有内容）
     */
    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    /**
     * 32 位、不带“-”的 UUID
     */
    public static String getUUID() {
        // A random UUID string has 36 characters with four dashes, so removing the dashes leaves
        // 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 两个字符串是否相等，都为 null 时也相等
     */
    public static boolean equals(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }

    /**
     * 为空白时返回默认值
     */
    public static String defaultString(String str, String defaultStr) {
        // Uses the inherited JFinal isBlank, so null, empty and whitespace-only strings all give
        // defaultStr; e.g. ("  ", "x") returns "x".
        return isBlank(str) ? defaultStr : str;
    }

}
