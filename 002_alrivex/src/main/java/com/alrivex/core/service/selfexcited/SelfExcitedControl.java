/*
 * Holds static settings shared by SelfExcited and every SelfExcitedBusiness: a volatile global
 * stop flag polled by both loops and the configuration poll interval in milliseconds.
 */
package com.alrivex.core.service.selfexcited;

public class SelfExcitedControl {

    private static volatile boolean stop = false;    //是否暂停
    private static int concurrentTime = 1000;        //每次启动之间间隔时间
    private static long synchronizationTime = 30000; //循环更新配置文件时间

    public static boolean isStop() {
        return stop;
    }

    /**
     * Writes are synchronized, while reads rely on the volatile field.
     */
    public static synchronized void setStop(boolean stop) {
        SelfExcitedControl.stop = stop;
    }

    public static int getConcurrentTime() {
        return concurrentTime;
    }

    public static long getSynchronizationTime() {
        return synchronizationTime;
    }

}
