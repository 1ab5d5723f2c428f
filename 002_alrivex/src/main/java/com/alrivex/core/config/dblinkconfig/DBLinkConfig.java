/*
 * Serves the DB link settings as one DBLinkConfigXML held in a static field, built on first
 * request from /config/dblink/DBLinkConfig.xml and shared by every later caller.
 */
package com.alrivex.core.config.dblinkconfig;

import com.alrivex.core.config.LocalBaseConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.dblinkconfig.DBLinkConfigXML;

public class DBLinkConfig extends LocalBaseConfig {

    private static DBLinkConfigXML configXML = null;;

    private DBLinkConfig(String url) throws BusinessException {
        super(url);
    }

    @Override
    public void setConfigXML(String file) throws BusinessException {
        configXML = new DBLinkConfigXML(file);
    }

    public static DBLinkConfigXML getConfigXML() throws BusinessException {
        if (configXML == null) {
            // The new instance is not kept, and only setConfigXML assigns configXML, so null comes
            // back unless that override ran.
            new DBLinkConfig("/config/dblink/DBLinkConfig.xml");
        }
        return configXML;
    }

}
