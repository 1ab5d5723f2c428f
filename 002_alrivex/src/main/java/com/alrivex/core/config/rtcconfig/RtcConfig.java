/*
 * Loads the RTC properties from the classpath once, in the static initializer, and exposes typed
 * getters over them. If loading fails, the stack trace is printed and the field stays null. From
 * then on getConfig returns null while every other getter throws BusinessException. Values are
 * read from the shared object on each call rather than cached.
 */
package com.alrivex.core.config.rtcconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.StringHelper;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * 功能描述： 腾讯RTC视频的基本信息配置读取
 * 
 */
public class RtcConfig {

	private static PropertiesConfiguration propertiesConfiguration;
	
	
    private static String RTC_CONFIG_FILE="/config/rtc/rtc.properties";

    static {
        if (propertiesConfiguration == null) {
            try {
            	propertiesConfiguration =new PropertiesConfiguration(RtcConfig.class.getResource(RTC_CONFIG_FILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 
     * <p>Description:获取配置文件相关信息</p>
     * @return
     * @throws BusinessException
     */
    public static PropertiesConfiguration getConfig() throws BusinessException {

        return propertiesConfiguration;
    }
    
    /** 
     * <p>Description:获取腾讯RTC视频的appId信息</p>
     * @return
     * @throws BusinessException
     */
    public static int getSdkAppId() throws BusinessException {
    	
    	// The message repeats the path as a literal, so changing RTC_CONFIG_FILE does not update
    	// it.
    	if(propertiesConfiguration==null) {
			throw new BusinessException("RTC配置文件不存在！（/config/rtc/rtc.properties）");
    	}
    	String sdkAppId=propertiesConfiguration.getString("RTC.SDKAPPID");
    	
        // A missing or non-numeric RTC.SDKAPPID makes Integer.valueOf throw NumberFormatException
        // rather than BusinessException.
        return Integer.valueOf(sdkAppId);
    }
    
    /** 
     * <p>Description:获取腾讯RTC视频的AccountType</p>
     * @return
     * @throws BusinessException
     */
    public static String getAccountType() throws BusinessException {
    	
    	if(propertiesConfiguration==null) {
			throw new BusinessException("RTC配置文件不存在！（/config/rtc/rtc.properties）");
    	}
    	
        return propertiesConfiguration.getString("RTC.ACCOUNTTYPE");
    }
    
    /** 
     * <p>Description:获取腾讯RTC视频的有效期，未配置时默认300</p>
     * @return
     * @throws BusinessException
     */
    public static int getExpire() throws BusinessException {
    	
    	if(propertiesConfiguration==null) {
			throw new BusinessException("RTC配置文件不存在！（/config/rtc/rtc.properties）");
    	}
    	
    	String timeOut=propertiesConfiguration.getString("RTC.EXPIRE");
    	
    	// A value that StringHelper.isEmpty reports as empty falls back to 300, while
    	// RTC.EXPIRE=600 returns 600. A non-numeric value throws NumberFormatException from
    	// Integer.valueOf.
    	if(StringHelper.isEmpty(timeOut)) {
    		return 300;
    	}
    	
    	return Integer.valueOf(timeOut);
    }
}
