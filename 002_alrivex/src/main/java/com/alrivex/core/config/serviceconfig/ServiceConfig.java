/*
 * Lazily builds one ServiceConfigXML from /config/service/ServiceConfig.xml and keeps it in a
 * static field. getConfigXML creates a discarded ServiceConfig instance while that field is still
 * null.
 */
package com.alrivex.core.config.serviceconfig;

import com.alrivex.core.config.LocalBaseConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.serviceconfig.ServiceConfigXML;

public class ServiceConfig extends LocalBaseConfig {

    private static ServiceConfigXML configXML = null;

    private ServiceConfig(String url) throws BusinessException {
        super(url);
    }

    @Override
    public void setConfigXML(String file) throws BusinessException {
        // This is the only assignment of configXML; each call replaces the value that all callers
        // share.
        configXML = new ServiceConfigXML(file);
    }

    public static ServiceConfigXML getConfigXML() throws BusinessException {
        if (configXML == null) {
            new ServiceConfig("/config/service/ServiceConfig.xml");
        }
        return configXML;
    }

}
