/*
 * Reads URL exclusion lists from a classpath properties file that the static initializer loads
 * once. getIgnoreUrls returns the configured IGNOREURLS values. getLoginIgnoreUrls returns a fixed
 * set of paths followed by the configured LOGINIGNOREURLS values. If loading fails, the exception
 * is printed, the field stays null, and both list getters return only what they can build without
 * the file.
 */
package com.alrivex.core.config.ignoreurlconfig;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.configuration.PropertiesConfiguration;

public class IgnoreUrlsConfig {
    private static PropertiesConfiguration propertiesConfiguration;

    private static String IGNORE_URLS_CONFIG_FILE = "/config/ignoreurls/ignoreurls.properties";

    static {
        if (propertiesConfiguration == null) {
            try {
                // getResource resolves the path against the classpath root because it starts with
                // a slash.
                propertiesConfiguration = new PropertiesConfiguration(IgnoreUrlsConfig.class.getResource(IGNORE_URLS_CONFIG_FILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static PropertiesConfiguration getConfig() throws BusinessException {

        return propertiesConfiguration;
    }

    /**
     * 获取不需要拦截到的URL地址
     *
     * @return
     * @throws BusinessException
     */
    public static List<String> getIgnoreUrls() throws BusinessException {
        List<String> ignoreUrls = new ArrayList<String>();

        // Without a loaded file an empty, modifiable ArrayList is returned; otherwise
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        if (propertiesConfiguration != null) {
            String[] urlsStr = propertiesConfiguration.getStringArray("IGNOREURLS");
            if (urlsStr != null) {
                ignoreUrls = Arrays.asList(urlsStr);
            }
        }
        return ignoreUrls;
    }

    /**
     * 获取登录时不需要进行登录验证的action路径
     *
     * @return
     * @throws BusinessException
     */
    public static List<String> getLoginIgnoreUrls() throws BusinessException {
        List<String> loginIgnoreUrls = new ArrayList<String>();

        if (propertiesConfiguration != null) {
            String[] urlsStr = propertiesConfiguration.getStringArray("LOGINIGNOREURLS");
            if (urlsStr != null) {
                loginIgnoreUrls = Arrays.asList(urlsStr);
            }
        }

        // 添加登录必须忽略掉的地址
        List<String> commonList = new ArrayList<String>();
        commonList.add("/FRAME/SYSTEMMANAGEMENT/MENUMANAGEMENT/MENUMANAGEMENT.ACTION");
        commonList.add("/FRAME/SYSTEMMANAGEMENT/USERMANAGEMENT/USER/USERMANAGEMENT.ACTION");
        commonList.add("/FRAME/SYSTEMMANAGEMENT/ORGANIZATIONMANAGEMENT/ORGANIZATIONMANAGEMENT.ACTION");
        commonList.add("/LOGIN/**");
        commonList.add("/WECHAT/COMMON/PAGEGRID.ACTION");
        commonList.add("/WECHAT/COMMON/DICTIONARY.ACTION");
        commonList.add("/FRAME/COMPONENT/PAGEGRID/PAGEGRID.ACTION");
        commonList.add("/FRAME/COMPONENT/PAGEGRID/GRIDEDITOR.ACTION");
        commonList.add("/FRAME/COMPONENT/TREE/TREE.ACTION");
        commonList.add("/FRAME/COMPONENT/TREEGRID/TREEGRID.ACTION");
        commonList.add("/FRONTEND2/HOME.JSP");

        // Built-in entries always come first and configured ones are appended after them, and
        // duplicates are kept. The returned ArrayList can be modified, and with no file it holds
        // just the 11 built-in paths.
        commonList.addAll(loginIgnoreUrls);

        return commonList;
    }
}
