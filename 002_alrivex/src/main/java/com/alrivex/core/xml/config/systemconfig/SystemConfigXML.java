/*
 * Reads a program's settings from an XML document whose root must be CONFIGROOT and turns each one
 * into a typed value. Each getter runs one XPath query against the document that FileXML holds,
 * reads the text and normalizes it. Many getters fall back to a fixed default when the node is
 * absent. Flag getters compare the text with one literal, so any other text gives the default
 * side. Other getters throw BusinessException when a required node is absent. A few getters build
 * on others, such as the monitor flags on getMonitorType and getUserTransaction on getServerType
 * and getContextUrl; no values are cached, so every call queries the document again.
 */
package com.alrivex.core.xml.config.systemconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.string.StringHelper;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Declares no instance fields; every value is read from the document that FileXML parsed or
 * created, and the only static fields are the JNDI names and server-type codes near the end.
 */
public class SystemConfigXML extends FileXML {
	public SystemConfigXML() throws BusinessException{
		super();
		// The root must be added before isValidofFile runs, because that check reads the root
		// element's name; an empty new document has no root element to name.
		getDocument().addElement("CONFIGROOT");
		isValidofFile();
	}

    public SystemConfigXML(String filename) throws BusinessException {
        super(filename);
    }

    public SystemConfigXML(InputStream in) throws BusinessException{
		super(in);
    }

    public SystemConfigXML(Reader in) throws BusinessException{
        super(in);
    }
    
    public SystemConfigXML(File file) throws BusinessException{
    	super(file);
    }
    @Override
    public void isValidofFile() throws BusinessException{
    	// The comparison is case-sensitive, so a root named "configroot" or "ConfigRoot" is
    	// rejected.
    	if (!"CONFIGROOT".equals(getDocument().getRootElement().getName())){
            throw new BusinessException("ConfigXML文件非法〖根节点非CONFIGROOT〗！");
        }
    }

    public String getProgramNo() throws BusinessException{
        // The node goes straight to getString with no null check here, unlike getProgramName
        // below, so whatever getString does with an absent node decides the result.
        Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/PROGRAMNO");
        return getString(currentElement);
    }
    public String getProgramName() throws BusinessException{
        Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/PROGRAMNAME");
        // An absent node gives an empty string rather than reaching getString.
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getProgramIcon() throws BusinessException{
        Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/PROGRAMICON");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getProgramId() throws BusinessException{
        Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/PROGRAMID");
        return getString(currentElement);
    }
    
    public Boolean getCrypto() throws BusinessException{
    	// The initial true is always replaced: the absent-node branch returns false, and the other
    	// branch sets the flag from the text.
    	Boolean cryptoFlag = true;
    	Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/CRYPTO/FLAG");
        if (currentElement == null){
            return false;
        }else {
        	String flag = getString(currentElement);
            // Only the exact lowercase text "true" turns encryption on; "TRUE" or "yes" turn it
            // off.
            if ("true".equals(flag)) {
                cryptoFlag = true;
            } else {
                cryptoFlag = false;
            }
            //不加密标志
            if (LoginThreadLocal.getLoginInfo() != null){
                Boolean noCrypto = LoginThreadLocal.getLoginInfo().noCrypto;
                if (noCrypto) cryptoFlag = false;
            }
            return cryptoFlag;
        }
    }
    
    public String getCryptoKey() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CRYPTO/KEY");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    
    public String getJsVersion() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/JSVERSION");
        if (currentElement == null){
            // Without a JSVERSION node the version string is "1.0".
            return "1.0";
        }else {
        	return getString(currentElement);
        }
    }
    
    public String getSidebarMiniFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SIDEBARMINI");
        if (currentElement == null){
            return "false";
        }else {
        	String flag = getString(currentElement);
            // The flag is normalized to the strings "true" or "false"; only exact lowercase "true"
            // gives "true", so an absent node, empty text or "True" all give "false".
            if ("true".equals(flag)) {
                return "true";
            } else {
                return "false";
            }
        }
    }
    
    public String getSidebarOpenFlag() throws BusinessException {
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SIDEBAROPEN");
        if (currentElement == null) {
            return "true";
        } else {
            String flag = getString(currentElement);
            // This is the reverse of the mini flag: only exact lowercase "false" closes the
            // sidebar, and an absent node or any other text gives "true".
            if ("false".equals(flag)) {
                return "false";
            } else {
                return "true";
            }
        }
    }
    
    public boolean getGisFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/GIS");
        if (currentElement == null){
            return true;
        }else {
        	String flag = getString(currentElement);
            // Empty text counts as enabled. After that the check ignores case, so "FALSE" or
            // "False" disable GIS, while "no" or "0" leave it enabled.
            if (StringHelper.isEmpty(flag)){
            	return true;
            }
            if ("false".equals(flag.toLowerCase())) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public boolean getLogMenuFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/LOG/MENU");
        if (currentElement == null){
            return false;
        }else {
        	String flag = getString(currentElement);
            // Unlike the GIS flag this defaults to off: an absent node or empty text give false,
            // and only "true" in any case gives true.
            if (StringHelper.isEmpty(flag)){
            	return false;
            }
            if ("true".equals(flag.toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public boolean getLogSqlFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/LOG/SQL");
        if (currentElement == null){
            return false;
        }else {
        	String flag = getString(currentElement);
            // Same rule as the menu log flag: off unless the text is "true" in any case.
            if (StringHelper.isEmpty(flag)){
            	return false;
            }
            if ("true".equals(flag.toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean getOrgCacheFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CACHE/ORG");
        if (currentElement == null){
            return true;
        }else {
        	String flag = getString(currentElement);
            // Defaults to caching on: an absent node or empty text give true, and only "false" in
            // any case turns it off.
            if (StringHelper.isEmpty(flag)){
            	return true;
            }
            if ("false".equals(flag.toLowerCase())) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public boolean getUserCacheFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CACHE/USER");
        if (currentElement == null){
            return true;
        }else {
        	String flag = getString(currentElement);
            // Same rule as the organization cache flag; the two are read from separate nodes, so
            // each can be set alone.
            if (StringHelper.isEmpty(flag)){
            	return true;
            }
            if ("false".equals(flag.toLowerCase())) {
                return false;
            } else {
                return true;
            }
        }
    }

    public String getSysProgramId() throws BusinessException{
    	// Builds "number:id:ip" from PROGRAMNO, PROGRAMID and the local host address. For number
    	// "A" and id "7" the result has the form "A:7:" followed by the address.
    	String pno = this.getProgramNo();
    	String pid = this.getProgramId();
    	String ip = "";
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			ip = localhost.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
        return pno+":"+pid+":"+ip;
    }
    
    public String getStartClass() throws BusinessException{
    	Element currentElement = (Element) this.getDocument().selectSingleNode("/CONFIGROOT/STARTCLASS");
        if (currentElement == null){
            // Returns null rather than an empty string both when the node is absent and when its
            // text is empty, so callers must check for null before loading a class by this name.
            return null;
        }
		String className = getString(currentElement);
		if (StringHelper.isEmpty(className)){
			return null;
		}
        return className;
    }
    
    public boolean getSocketFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SOCKET/SOCKETFLAG");
        if (currentElement == null){
        	return false;
        }else {
        	String flag = getString(currentElement);
            // Socket handling is off unless the text is "true" in any case; an absent node or
            // empty text give false.
            if (StringHelper.isEmpty(flag)){
            	return false;
            }
            if ("true".equals(flag.toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }
    }    
    
    public int getSocketPoolSize() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SOCKET/POOLSIZE");
        if (currentElement == null){
            // The pool size is required: an absent node and an empty node both throw
            // BusinessException with the same message.
            throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/POOLSIZE结点为空，无法取值〗！");
        }else {
        	String size = getString(currentElement);
            if (StringHelper.isEmpty(size)){
            	throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/POOLSIZE结点为空，无法取值〗！");
            }
            // The text is parsed without trimming, so " 10" or a non-numeric value make
            // Integer.parseInt throw NumberFormatException, which is unchecked and is not wrapped
            // in BusinessException.
            return Integer.parseInt(size);
        }
    }
    
    public int getSocketListenPort() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SOCKET/LISTENPORT");
        if (currentElement == null){
            // Required like the pool size; the same absent and empty cases throw, and the
            // untrimmed text is parsed the same way.
            throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/LISTENPORT结点为空，无法取值〗！");
        }else {
        	String port = getString(currentElement);
            if (StringHelper.isEmpty(port)){
            	throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/LISTENPORT结点为空，无法取值〗！");
            }
            return Integer.parseInt(port);
        }
    }
    
    public int getSocketHeadSize() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SOCKET/HEADSIZE");
        if (currentElement == null){
            // Required header size with the same rules as the listen port. The local variable is
            // named port but holds the header size.
            throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/HEADSIZE结点为空，无法取值〗！");
        }else {
        	String port = getString(currentElement);
            if (StringHelper.isEmpty(port)){
            	throw new BusinessException("XML文件非法〖/CONFIGROOT/SOCKET/HEADSIZE结点为空，无法取值〗！");
            }
            return Integer.parseInt(port);
        }
    }
    
    public String getDebug() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/DEBUG");
        if (currentElement == null){
            // Only an absent node gives "false"; a present node's text is returned as is, with no
            // normalization to "true" or "false".
            return "false";
        }
		return getString(currentElement);
    }
    
    public String getAutoPersistOpiAuthority() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/AUTOPERSISTOPIAUTHORITY");
        if (currentElement == null){
            return "false";
        }
		// Lower-cased before returning, so "TRUE" in the file comes back as "true" and callers can
		// compare with the lowercase literal.
		return getString(currentElement).toLowerCase();
    }
    
    public String getFineReportUrl() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/REPORT/FINEREPORT/URL");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    
    public Boolean getSmartBiFlag() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/REPORT/SMARTBI/FLAG");
        // Report flag rule: an absent node or empty text give false, and only "true" in any case
        // gives true.
        if (currentElement == null){
            return false;
        }
		String flag = getString(currentElement);
        if (StringHelper.isEmpty(flag)){
        	return false;
        }
        if ("true".equals(flag.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }
    
    public String getSmartBiUrl() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/REPORT/SMARTBI/URL");
        if (currentElement == null){
            // When the node is absent a fixed built-in URL is returned instead of an empty string.
            return "http://127.0.0.1:18080/smartbi/vision";
        }
		return getString(currentElement);
    }
    
    public String getSmartBiUsername() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/REPORT/SMARTBI/USERNAME");
        if (currentElement == null){
            // The user name and the password getter below both return fixed built-in values when
            // their node is absent.
            return "admin";
        }
		return getString(currentElement);
    }
    
    public String getSmartBiPassword() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/REPORT/SMARTBI/PASSWORD");
        if (currentElement == null){
            return "admin";
        }
		return getString(currentElement);
    }
    
    public String getServerType() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/SERVERTYPE");
        if (currentElement == null){
            // The server type is required; getUserTransaction relies on this to pick a JNDI name
            // from the codes "10" and "20".
            throw new BusinessException("XML文件非法〖SERVERTYPE结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    
    public String getContextUrl() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/CONTEXTURL");
        if (currentElement == null){
            // The context URL is required. getUserTransaction calls this only so that a missing
            // node stops it before any JNDI work.
            throw new BusinessException("XML文件非法〖CONTEXTURL结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getAccount() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/ACCOUNT");
        if (currentElement == null){
            return "false";
        }
		return getString(currentElement);
    }
    public String getSms() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/SMS");
        if (currentElement == null){
            return "false";
        }
		return getString(currentElement);
    }
    public boolean getLoginRule() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/LOGINRULE");
        if (currentElement == null){
            return false;
        }
		// Exact lowercase "true" only; "TRUE" gives false.
		return "true".equals(getString(currentElement));
    }
    
    public String getPlatform() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PLATFORM");
        if (currentElement == null){
            return "false";
        }
    	String value = getString(currentElement);
    	// The value is normalized to "true" or "false", and only the exact text "true" is passed
    	// through.
    	if("true".equals(value)) {
    		return value;
    	}
		return "false";
    }
    public String getPlatformType() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PLATFORMTYPE");
        if (currentElement == null){
            return "T0";
        }
    	String value = getString(currentElement);
    	// Only "T1" is passed through; an absent node or any other text gives "T0".
    	if("T1".equals(value)) {
    		return value;
    	}
		return "T0";
    }
    
    public boolean getQueryExtension() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/QUERYEXTENSION");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    
    public String getQueryExtensionOrder() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/QUERYEXTENSIONORDER");
        if (currentElement == null){
            // Only "T2" is passed through; an absent node or any other text gives "T1".
            return "T1";
        }
        String temp = getString(currentElement);
    	if("T2".equals(temp)) {
    		return "T2";
    	}
    	return "T1";
    }
    
    public boolean getMenuExtension() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/MENUEXTENSION");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }

    public String getWelcomeUrl() throws BusinessException{
    	// The welcome and login getters that follow all return an empty string for an absent node
    	// and the raw text otherwise.
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/WELCOME/URL");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    public String getWelcomeJs() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/WELCOME/JS");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    public String getTouchWelcomeUrl() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/MOBILE/TOUCH/WELCOME/URL");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    public String getTouchWelcomeJs() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/MOBILE/TOUCH/WELCOME/JS");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    public String getPhoneWelcomeUrl() throws BusinessException{
    	// XPath names are case-sensitive, so the phone paths need elements named "Url" and "Js" in
    	// the file, unlike the upper-case URL and JS under TOUCH.
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PHONE/WELCOME/Url");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }
    public String getPhoneWelcomeJs() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PHONE/WELCOME/Js");
        if (currentElement == null){
            return "";
        }
		return getString(currentElement);
    }

    public String getTouchLogin() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/TOUCH/LOGIN");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getPhoneLogin() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PHONE/LOGIN");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getPushNotificationHost() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/HOST");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public int getPushNotificationPort() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/PORT");
        if (currentElement == null){
            // An absent node or blank text give port 0. Otherwise the text is trimmed before
            // parsing, so " 5222 " gives 5222; non-numeric text still throws
            // NumberFormatException.
            return 0;
        }
        String temp = getString(currentElement);
        if (temp == null || "".equals(temp.trim())) return 0;
        return Integer.parseInt(temp.trim());
    }
    public String getPushNotificationCertificate() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/CERTIFICATE");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getPushNotificationCertificatePassword() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/CERTIFICATEPASSWORD");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getPushNotificationApiKey() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/APIKEY");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    public String getPushNotificationSecretKey() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/PUSHNOTIFICATION/SECRETKEY");
        if (currentElement == null){
            return "";
        }else {
        	return getString(currentElement);
        }
    }
    
    public String getAdminPassword() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/ADMINPASSWORD");
        if (currentElement == null){
            // An absent node gives a fixed built-in password, not an empty string.
            return "manager";
        }
		return getString(currentElement);
    }
    
    public String getLoginClass() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/LOGINCLASS");
        // Like getProgramNo, the node goes to getString without a null check, so an absent
        // LOGINCLASS is handled by getString.
        return getString(currentElement);
    }

    public String getUserManagementClass() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/USERMANAGEMENTCLASS");
        if (currentElement == null){
            return "";
        }
        return getString(currentElement);
    }
    
    public String getNoticeClass() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/NOTICECLASS");
        if (currentElement == null){
            return "";
        }
        return getString(currentElement);
    }
    
    public String getArchiveRoot() throws BusinessException{
        Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/ARCHIVEROOT");
        if (currentElement == null){
            // Without the node a fixed Windows-style path is returned.
            return "D:\\AM";
        }
        return getString(currentElement);
    }
    
    public String getLogin() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/LOGIN");
        if (currentElement == null){
            return "";
        }
        return getString(currentElement);
    }

    public String getPasswordStrength() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/PASSWORD/STRENGTH");
        if (currentElement == null){
            // Password policy values are returned as strings, with defaults "1", "6" and "32";
            // callers must parse them, and the file's text is not checked as a number here.
            return "1";
        }
        return getString(currentElement);
    }

    public String getPasswordMinNum() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/PASSWORD/MINNUM");
        if (currentElement == null){
            return "6";
        }
        return getString(currentElement);
    }

    public String getPasswordMaxNum() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/PASSWORD/MAXNUM");
        if (currentElement == null){
            return "32";
        }
        return getString(currentElement);
    }
    
    // 是否使用redis缓存
    public Boolean getCacheRedisFlag() throws BusinessException{
    	// Exact lowercase "true" only; an absent node gives false.
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CACHE/REDIS/FLAG");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    // 服务器Session
    public String getCacheSessionType() throws BusinessException{
    	// An absent node gives "JVM"; present text is returned untrimmed and unchecked.
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CACHE/SESSION/TYPE");
        if (currentElement == null){
            return "JVM";
        }
        return getString(currentElement);
    }
    public int getCacheSessionTimeout() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/CACHE/SESSION/TIMEOUT");
        if (currentElement == null){
            // Default of 30 * 60 = 1800. A present node is read through getInt, so its parsing
            // rules apply.
            return 30 * 60;
        }
        int timeout = getInt(currentElement);
        return timeout;
    }
    
    // 服务注册 
    public Boolean getMSRegisterFlag() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MICROSERVICES/REGISTER/FLAG");
        if (currentElement == null){
            return false;
        }
    	String flag = getString(currentElement);
        // Lower-cased before comparing, so "TRUE" also enables registration.
        if ("true".equals(flag.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }
    public String getMSRegisterType() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MICROSERVICES/REGISTER/TYPE");
    	String nacosAddress = "";
    	// Any exception from reading the node is swallowed and the empty string is kept, so this
    	// getter never fails on a bad or absent node as long as the query itself succeeds.
    	try{
    		nacosAddress = getString(currentElement);
    		// Whitespace-only text becomes ""; non-blank text is returned untrimmed.
    		if(nacosAddress == null || "".equals(nacosAddress.trim())){
    			nacosAddress = "";
    		}
    	}catch(Exception e){
    	}
    	return nacosAddress;
    }
    public String getMSRegisterAddr() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MICROSERVICES/REGISTER/ADDRESS");
    	String nacosAddress = "";
    	try{
    		// Same swallow-and-blank rule as the register type: read errors and whitespace-only
    		// text both give "".
    		nacosAddress = getString(currentElement);
    		if(nacosAddress == null || "".equals(nacosAddress.trim())){
    			nacosAddress = "";
    		}
    	}catch(Exception e){
    	}
    	return nacosAddress;
    }
    // 服务
    public Map<String, String> getMSServicesMap(int i) throws BusinessException{
    	Map<String, String> services = new HashMap<String, String>();
    	// Selects the SERVICE whose id attribute equals i as text. For example, i = 2 matches
    	// SERVICE id="2" but not id="02".
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MICROSERVICES/SERVICES/SERVICE[@id='"+i+"']");
    	List<Element> elements = currentElement.elements();
    	// Each direct child becomes one entry of element name to text; attributes and deeper
    	// levels are ignored. If two children share a name, the later one overwrites the earlier
    	// one in the HashMap. For example, NAME "x" and PORT "1" give {NAME=x, PORT=1}.
    	for(Element e : elements){
    		services.put(e.getName(), e.getText());
    	}
		return services;
    }
    
    public String getSkinColor() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/SKINS/COLOR");
        String skin = "";
        try{
        	// Read errors are swallowed, and whitespace-only text gives "", so an unset colour
        	// comes back empty rather than with a default.
        	skin = this.getString(currentElement);
            if(skin == null || "".equals(skin.trim())){
            	skin = "";
            }
        }catch(Exception e){
        }
		return skin;
    }
	public String getSkinFrame() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/SKINS/SKINFRAME");
        // Unlike getSkinColor there is no try block here, so an exception from getString
        // propagates; blank text falls back to "dhx_blue".
        String skin = this.getString(currentElement);
        if(skin == null || "".equals(skin.trim())){
        	skin = "dhx_blue";
        }
		return skin;
    }
	public String getMenuType() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/MENUTYPE");
        if(currentElement == null){
        	return "T1";
        }
        String menuType = getString(currentElement);
        // Only "T2" is passed through; an absent node or other text gives "T1".
        if ("T2".equals(menuType)) {
            return menuType;
        }else {
            return "T1";
        }
    }
    public String getMenuBarVAlign() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/MENUBARVALIGN");
        if(currentElement == null){
        	return "top";
        }
        String menuType = getString(currentElement);
        // Only "bottom" is passed through; everything else gives "top".
        if ("bottom".equals(menuType)) {
            return menuType;
        }else {
            return "top";
        }
    }
    public String getTitleAlign() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/TITLEALIGN");
        if(currentElement == null){
        	return "left";
        }
        String menuType = getString(currentElement);
        // Only "right" is passed through; an absent node or other text gives "left".
        if ("right".equals(menuType)) {
            return menuType;
        }else {
            return "left";
        }
    }
    public boolean getMobileAnimate() throws BusinessException{
    	Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/ANIMATE");
        if (currentElement == null){
            return true;
        }else {
        	String animate = getString(currentElement);
            // Animation stays on unless the text is "false" in any case.
            if ("false".equals(animate.toLowerCase())) {
                return false;
            } else {
                return true;
            }
        }
    }
    public String getMobileTitleAlign() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/MOBILE/TITLEALIGN");
        if(currentElement == null){
        	return "left";
        }
        String menuType = getString(currentElement);
        // Same rule as the desktop title alignment, read from the MOBILE branch.
        if ("right".equals(menuType)) {
            return menuType;
        }else {
            return "left";
        }
    }
	
	public String getSkinWorkArea() throws BusinessException{
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/SYSTEMAPPEARANCE/SKINS/SKINWORKAREA");
        // Same fallback as the skin frame: blank text gives "dhx_blue", and getString exceptions
        // propagate.
        String skin = this.getString(currentElement);
        if(skin == null || "".equals(skin.trim())){
        	skin = "dhx_blue";
        }
		return skin;
    }
    
    public String getServiceQueryExecutionConnectionId(String serviceName) throws BusinessException{
        // serviceName is appended to the path as it is, so it must name an element directly under
        // CONFIGROOT, or a relative path below it. An absent element throws.
        Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/" + serviceName);
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
        }else {
        	// CONNECTIONID is looked up relative to the service element. An absent or blank value
        	// gives "1", and other text is trimmed. For example, " 3 " gives "3".
        	Node node = currentElement.selectSingleNode("CONNECTIONID");
        	if(node == null){
        		return "1";
        	}
        	String connectionId = getString(node);
            if(connectionId == null || "".equals(connectionId.trim())){
            	connectionId = "1";
            }
            return connectionId.trim();
        }
    }
    public String getMonitorType() throws BusinessException{
        Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/MONITORTYPE");
        if(currentElement == null){
        	return "1";
        }
        String type = getString(currentElement);
        // The monitor type is normalized to "1" or "2"; only the exact text "2" gives "2".
        if("2".equals(type)){
        	return "2";
        }
        return "1";
    }
    public String getIsManagerSelf() throws BusinessException{
    	String type = this.getMonitorType();
        // The result is upper-case "FALSE" or "TRUE": type "2" gives "FALSE", and every other case
        // gives "TRUE".
        if("2".equals(type)){
        	return "FALSE";
        }
        return "TRUE";
    }
    public boolean getMonitorFlag() throws BusinessException{
    	String type = this.getMonitorType();
        // Monitor type "2" forces the flag on whatever MONITORFLAG says. Only for type "1" is the
        // node read, with exact "true" enabling it.
        if("2".equals(type)){
        	return true;
        }
        Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/MONITORFLAG");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    public boolean getMonitorSaveFlag() throws BusinessException{
    	String type = this.getMonitorType();
        // Same override as getMonitorFlag: type "2" always saves, and otherwise SAVEFLAG must be
        // exactly "true".
        if("2".equals(type)){
        	return true;
        }
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/SAVEFLAG");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    public String getMonitorServerType() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/TARGETSERVERTYPE");
        if (currentElement == null){
            // The target server type and the IP, port, user name and password getters below are
            // all required and throw when their node is absent; empty text is still returned.
            throw new BusinessException("XML文件非法〖/CONFIGROOT/PROGRAMMONITOR/TARGETSERVERTYPE 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getMonitorIp() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/TARGETIP");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/PROGRAMMONITOR/TARGETIP 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getMonitorPort() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/TARGETPORT");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/PROGRAMMONITOR/TARGETPORT 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getMonitorUserName() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/TARGETUSERNAME");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/PROGRAMMONITOR/TARGETUSERNAME 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getMonitorPassword() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/PROGRAMMONITOR/TARGETPASSWORD");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/PROGRAMMONITOR/TARGETPASSWORD 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    
    public boolean getEimFlag() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMFLAG");
        if (currentElement == null){
            // Exact lowercase "true" only; an absent node gives false. getEimSsoFlag depends on
            // this value.
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    public String getEimType() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMTYPE");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/EIM/EIMTYPE 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public String getEimServerIp() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMSERVERIP");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/EIM/EIMSERVERIP 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public int getEimSdkServerPort() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMSDKSERVERPORT");
        if (currentElement == null){
            // Same rule as the push notification port: an absent node or blank text give 0, and
            // other text is trimmed and then parsed.
            return 0;
        }
        String temp = getString(currentElement);
        if (temp == null || "".equals(temp.trim())) return 0;
        return Integer.parseInt(temp.trim());
    }
    public int getEimConnServerPort() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMCONNSERVERPORT");
        if (currentElement == null){
            return 0;
        }
        String temp = getString(currentElement);
        if (temp == null || "".equals(temp.trim())) return 0;
        return Integer.parseInt(temp.trim());
    }
    public String getEimUrl() throws BusinessException{
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMURL");
        if (currentElement == null){
            throw new BusinessException("XML文件非法〖/CONFIGROOT/EIM/EIMURL 结点为空，无法取值〗！");
        }
		return getString(currentElement);
    }
    public boolean getEimSsoFlag() throws BusinessException{
    	// SSO is only considered when the main EIM flag is on; otherwise EIMSSOFLAG is never read.
    	if(!this.getEimFlag()) return false;
    	Node currentElement = getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMSSOFLAG");
        if (currentElement == null){
            return false;
        }
		return "true".equals(getString(currentElement));
    }
    public String getEimLoginIp(String host) throws BusinessException{
    	// Finds the first EIMLOGINIP whose web attribute equals host and returns its eim
    	// attribute. For example, host "a" with web="a" eim="b" gives "b". With no match, or no
    	// eim attribute, the host itself is returned.
    	Element element = (Element) getDocument().selectSingleNode("/CONFIGROOT/EIM/EIMLOGINIP[@web=\"" + host + "\"]");
        if (element == null){
            return host;
        }
        Attribute attribute = element.attribute("eim");
        if(attribute == null){
        	return host;
        }
		return attribute.getStringValue();
    }
    
    public List<String> getSessionThreadBindingHelperList() throws BusinessException{
    	 List<String> classNameList = new ArrayList<String>();
    	 // Keeps the document order of the CLASS nodes and skips blank entries; duplicates and
    	 // surrounding spaces are kept. The result is an empty list, never null, when there are no
    	 // nodes.
    	 List<Node> nodeList = getDocument().selectNodes("/CONFIGROOT/SESSIONTHREADBINDINGCLASS/CLASS");
         if (nodeList == null || nodeList.isEmpty()){
             return classNameList;
         }
         for(Node node : nodeList){
        	 String className = getString(node);
        	 if(className == null || "".equals(className.trim())) continue;
        	 classNameList.add(className);
         }
         return classNameList;
    }
    
    /**
     * JNDI names used for the lookup; the code for server type chooses which one
     * getUserTransaction passes to InitialContext.lookup.
     */
    private static String Jta_User_Xact_Jboss = "java:jboss/UserTransaction";
    private static String Jta_User_Xact_Weblogic = "javax.transaction.UserTransaction";
    /**
     * The codes are compared with SERVERTYPE by exact string equality, so text such as " 20"
     * matches neither.
     */
    public static String  Server_Type_Jboss= "20";
    public static String  Server_Type_Weblogic= "10";    
    /**
     * Looks up the JTA UserTransaction via JNDI according to the configured server type.
     * @return the UserTransaction
     * @throws BusinessException if the server type is unsupported or the lookup fails
     */
    public UserTransaction getUserTransaction() throws BusinessException{
  		UserTransaction userTransaction=null;
  		String serverType=getServerType();
  		// The return value is discarded; the call is kept because it throws when CONTEXTURL is
  		// absent, before any naming context is opened.
  		getContextUrl();
  		InitialContext initCtx=null;
  		try {
  			// A no-argument InitialContext takes its settings from the runtime environment, such
  			// as system properties or a jndi.properties file, not from this document.
  			initCtx=new InitialContext();
  			if (Server_Type_Jboss.equals(serverType)){
  				userTransaction=(UserTransaction)initCtx.lookup(Jta_User_Xact_Jboss);
  			}else if (Server_Type_Weblogic.equals(serverType)){
  				userTransaction=(UserTransaction)initCtx.lookup(Jta_User_Xact_Weblogic);
  			}else {
  				throw new BusinessException("不支持的服务器类型!(serverType:"+serverType+" 目前支持的服务器:10: weblogic/20: jboss)");
  			}
  		} catch (Exception e) {
  			throw new BusinessException(e);
  		}finally{
  			try {
  				// The context is closed in the finally block whether the lookup succeeded or
  				// failed, and a failure to close is also reported as BusinessException.
  				if (initCtx!=null) initCtx.close();
  			} catch (Exception e) {
  				throw new BusinessException(e);
  			}
  		}
  		return userTransaction;
  	}
    
}
