/*
 * Lazily builds one SystemConfigXML from /config/system/SystemConfig.xml and caches it in a static
 * field shared by all callers. setConfigXML is the only writer.
 */
package com.alrivex.core.config.systemconfig;

import com.alrivex.core.config.LocalBaseConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.systemconfig.SystemConfigXML;

public class SystemConfig extends LocalBaseConfig {

    private static SystemConfigXML configXML = null;;

    private SystemConfig(String url) throws BusinessException {
        super(url);
    }

    @Override
    public void setConfigXML(String file) throws BusinessException {
        configXML = new SystemConfigXML(file);
    }

    public static SystemConfigXML getConfigXML() throws BusinessException {
        if (configXML == null) {
            // The instance is dropped straight away; only a run of setConfigXML makes the return
            // below non-null.
            new SystemConfig("/config/system/SystemConfig.xml");
        }
        return configXML;
    }

}
