/*
 * Small date helpers: the current time as a new Date, and formatting through the jfinal-ext2
 * DateTimeKit.
 */
package com.alrivex.kit;

import com.jfinal.ext2.kit.DateTimeKit;

import java.util.Date;

/**
 * 
 * 时间工具
 * 
 */
public class TimeKit {

    /**
     * 当前时间
     */
    public static Date getDate() {
        return new Date();
    }

    /**
     * 按格式输出时间，如 yyyy-MM-dd HH:mm:ss
     */
    public static String format(Date date, String pattern) {
        // The order of the arguments flips here: DateTimeKit takes the pattern first and the date
        // second.
        return DateTimeKit.formatDateToStyle(pattern, date);
    }

}
