package com.alrivex.config.constant;

/**
 * 所有全局变量定义在此
 * 
 */
public abstract class Dict {
	
	/**全局字段根节点*/
	public static final String ROOT = "alrivex.";
	
	/**项目名称*/
	public static final String PROJECT_NAME = "alrivex create by example_author";
	
	/**验证码key*/
	public static final String CAPTCHA_KEY = "captcha_key";
	
	/**加密算法*/
	public static final String ALGORITHM = "MD5";
	
	/**加密迭代次数*/
	public static final int INTERATIONS = 1;
	
	/**存储redis，根节点*/
	public static final String REDIS_ROOT = "redis:";
	
	/**存储redis数据的分支节点*/
	public static final String REDIS_DATA = "redis:data:";
	
	/**上传文件，临时文件存放目录*/
	public static final String TEMP_FILE_SAVE_PATH = "/WEB-INF/tmp/";
	
}
