/*
 * Lazily builds and caches one MQConfigXML from /config/mq/MQConfig.xml in a static field.
 * getConfigXML creates an unreferenced MQConfig when the field is null.
 */
package com.alrivex.core.config.mqconfig;

import com.alrivex.core.config.LocalBaseConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.mqconfig.MQConfigXML;

public class MQConfig extends LocalBaseConfig {

    private static MQConfigXML configXML = null;

    private MQConfig(String url) throws BusinessException {
        super(url);
    }

    @Override
    public void setConfigXML(String file) throws BusinessException {
        // Overwrites the shared static field, so calling it on any instance replaces the XML that
        // every caller sees.
        configXML = new MQConfigXML(file);
    }

    public static MQConfigXML getConfigXML() throws BusinessException {
        if (configXML == null) {
            new MQConfig("/config/mq/MQConfig.xml");
        }
        return configXML;
    }

}
