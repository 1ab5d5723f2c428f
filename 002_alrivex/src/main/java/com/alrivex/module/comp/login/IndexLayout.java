/*
 * Holds the page names for the index layout, filled from the system configuration when the object
 * is built. The welcome page and script come from the XML config, and the head page is fixed as
 * "head.jsp".
 */
package com.alrivex.module.comp.login;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;

public class IndexLayout {
    private String welcomeUrl;
    private String welcomeJs;
    private String headUrl;
    private String headJs;

    /**
     * SystemConfig.getConfigXML() is called once per value, and a BusinessException from it
     * propagates, so no half-built layout is returned. headJs stays null until setHeadJs is
     * called.
     */
    public IndexLayout() {
        try {
            welcomeUrl = SystemConfig.getConfigXML().getWelcomeUrl();
            welcomeJs = SystemConfig.getConfigXML().getWelcomeJs();
            headUrl = "head.jsp";
        } catch (BusinessException e) {
            throw e;
        }
    }

    public String getWelcomeUrl() {
        return welcomeUrl;
    }

    public void setWelcomeUrl(String welcomeUrl) {
        this.welcomeUrl = welcomeUrl;
    }

    public String getWelcomeJs() {
        return welcomeJs;
    }

    public void setWelcomeJs(String welcomeJs) {
        this.welcomeJs = welcomeJs;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadJs() {
        return headJs;
    }

    public void setHeadJs(String headJs) {
        this.headJs = headJs;
    }
}
