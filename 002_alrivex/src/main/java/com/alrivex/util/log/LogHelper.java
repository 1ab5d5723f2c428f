package com.alrivex.util.log;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * 日志工具类。
 */
public class LogHelper {

	/**
	 * 消息类信息，用于记录消息类日志信息。
	 * @param msg 日志信息字符串
	 */
	public static void info(String msg) {
		Logger logger = Logger.getLogger("");
		logger.info(msg);
	}
	
	/**
	 * 警告类信息，用于记录警告类日志信息。
	 * @param msg 日志信息字符串
	 */
	public static void warn(String msg) {
		// Each level writes to its own named logger, so the log4j configuration can route
		// warnings, errors and fatal entries to separate outputs.
		Logger logger = Logger.getLogger("ef.warm");
		logger.warn(msg);
	}
	
	/**
	 * 错误类信息，用于记录一般性错误，主要用于try{}catch(Exception ex)。
	 * @param msg 日志信息字符串
	 */
	public static void error(String msg) {
		Logger logger = Logger.getLogger("ef.error");
		logger.error(msg);
	}
	
	/**
	 * 错误类信息，用于记录致命性错误，主要用于系统崩溃。
	 * @param msg 日志信息字符串
	 */
	public static void fatal(String msg) {
		Logger logger = Logger.getLogger("ef.fatal");
		logger.fatal(msg);
	}
	
	/**
	 * 测试
	 * @param args 参数
	 * @throws IOException 异常
	 */
	public static void main(String[] args) throws IOException {
		LogHelper.warn("AAAAcccc");
	}
}
