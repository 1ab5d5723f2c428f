/*
 * Gives typed access to the Weixin settings in a classpath properties file that the static
 * initializer loads once. Each getter except getConfig first throws BusinessException if that load
 * failed, then reads one key from the shared PropertiesConfiguration on every call. Edits made to
 * the object returned by getConfig are therefore seen by all getters. Two getters normalise their
 * values: the debug flag, and the token timeout, which has a default.
 */
package com.alrivex.core.config.weixinconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.StringHelper;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * 功能描述： 微信调用的基本信息配置读取
 * 
 */
public class WeixinConfig {

	/**
	 * Shared by every getter and not reassigned after class initialisation.
	 */
	private static PropertiesConfiguration propertiesConfiguration;

	/**
	 * The not-found messages in the getters repeat this path as a literal, so a new location must
	 * be changed there too.
	 */
	private static String NOTICE_CONFIG_FILE = "/config/weixin/weixin.properties";

	static {
		if (propertiesConfiguration == null) {
			try {
				// Any failure in this call is only printed; the class still initialises, with a
				// null field.
				propertiesConfiguration = new PropertiesConfiguration(WeixinConfig.class.getResource(NOTICE_CONFIG_FILE));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <p>
	 * Description:获取配置文件相关信息
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static PropertiesConfiguration getConfig() throws BusinessException {

		// Unlike the other getters this does not throw on a failed load; it returns null.
		return propertiesConfiguration;
	}

	/**
	 * <p>
	 * Description:获取微信appid信息
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinAppId() throws BusinessException {

		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// No default is supplied here or in the plain string getters below, so an absent key is
		// passed straight through from getString.
		return propertiesConfiguration.getString("WEIXIN.APPID");
	}

	/**
	 * <p>
	 * Description:获取微信secret信息
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSecret() throws BusinessException {

		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.SECRET");
	}

	/**
	 * <p>
	 * Description:获取微信debug状态
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinDebug() throws BusinessException {

		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// Only the exact lowercase string true gives "true"; TRUE, yes, blank or a missing key all
		// give "false", so callers always get one of the two.
		if ("true".equals(propertiesConfiguration.getString("WEIXIN.DEBUG"))) {
			return "true";
		} else {
			return "false";
		}

	}

	/**
	 * <p>
	 * Description:获取微信令牌
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinToken() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// The value is read fresh on each call, so changing the property on the shared object
		// takes effect at once.
		return propertiesConfiguration.getString("WEIXIN.TOKEN");
	}

	/**
	 * <p>
	 * Description:获取微信令牌超时时间，未配置时默认36000000
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static long getWeixinTokenTimeOut() throws BusinessException {

		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// The value is read as text rather than with getLong, so that an empty entry can fall back
		// instead of failing conversion.
		String timeOut = propertiesConfiguration.getString("WEIXIN.TOKEN_TIMEOUT");

		// A missing or empty entry falls back to 36000000, while WEIXIN.TOKEN_TIMEOUT=7200000
		// returns 7200000.
		if (StringHelper.isEmpty(timeOut)) {
			return 36000000;
		}

		// Non-numeric text such as 2h makes Long.valueOf throw NumberFormatException, which is not
		// wrapped in BusinessException.
		return Long.valueOf(timeOut);
	}

	/**
	 * <p>
	 * Description:获取微信授权url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinAuthorizeUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.AUTHORIZE.URL");
	}

	/**
	 * <p>
	 * Description:获取微信accessToken url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinAccessTokenUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// Key names use dots, as in WEIXIN.ACCESS.TOKEN.URL, while the timeout key above uses an
		// underscore; the strings must match the file exactly.
		return propertiesConfiguration.getString("WEIXIN.ACCESS.TOKEN.URL");
	}

	/**
	 * <p>
	 * Description:获取微信重定向成功url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinRedirectUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// Each URL getter returns the value as a String with no check that it is a well-formed
		// URL.
		return propertiesConfiguration.getString("WEIXIN.REDIRECT.URL");
	}

	/**
	 * <p>
	 * Description:获取微信CGI Token url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinCgiTokenUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.CGI.TOKEN.URL");
	}

	/**
	 * <p>
	 * Description:获取微信CGI TICKET url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinCgiTicketUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.CGI.TICKET.URL");
	}

	/**
	 * <p>
	 * Description:获取微信自定义菜单生成url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinMenuCreateUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.MENU.CREATE.URL");
	}

	/**
	 * <p>
	 * Description:获取微信自定义菜单GET url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinMenuGetUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// The menu create, get and delete URLs are three separate keys, and none is derived from
		// another.
		return propertiesConfiguration.getString("WEIXIN.MENU.GET.URL");
	}

	/**
	 * <p>
	 * Description:获取微信自定义菜单DELETE url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinMenuDeleteUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.MENU.DELETE.URL");
	}

	/**
	 * <p>
	 * Description:获取微信多媒体资源GET url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinMediaGetUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.MEDIA.GET.URL");
	}

	/**
	 * <p>
	 * Description:获取微信消息推送SEND url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinMsgSendUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.MSG.SEND.URL");
	}

	/**
	 * <p>
	 * Description:获取SB城市标识CITYCODE
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSbCityCode() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// The SB getters from here on read WEIXIN.SB keys from the same file and use the same null
		// guard.
		return propertiesConfiguration.getString("WEIXIN.SB.CITY.CODE");
	}

	/**
	 * <p>
	 * Description:获取SB绑卡BIND CARD url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSbBindCardUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// A missing key is not reported as an error here; only a failed file load is.
		return propertiesConfiguration.getString("WEIXIN.SB.BIND.CARD.URL");
	}

	/**
	 * <p>
	 * Description:获取SB绑卡INFO url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSbBindInfoUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.SB.BIND.INFO.URL");
	}

	/**
	 * <p>
	 * Description:获取SB MCHAPI接口 url
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSbMchapiUrl() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		return propertiesConfiguration.getString("WEIXIN.SB.MCHAPI.URL");
	}

	/**
	 * <p>
	 * Description:获取SB KEY
	 * </p>
	 * 
	 * @return
	 * @throws BusinessException
	 */
	public static String getWeixinSbKey() throws BusinessException {
		if (propertiesConfiguration == null) {
			throw new BusinessException("微信配置文件不存在！（/config/weixin/weixin.properties）");
		}

		// Like the other plain getters, this returns the stored value, or whatever getString
		// yields for an absent key.
		return propertiesConfiguration.getString("WEIXIN.SB.KEY");
	}

}
