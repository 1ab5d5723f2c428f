/*
 * Reads service settings from a CONFIGROOT document in which BUSINESS elements keyed by an id
 * attribute sit directly under the root or inside QQ, WX and OUTSERVICE groups. Each lookup
 * selects the matching element by id through XPath, stores it in currentElement, and reads one
 * attribute. A missing service throws. A missing attribute throws for required values (class,
 * timeout, url) and falls back to "" or false for optional ones (name, log, logmsg). The
 * SELFEXCITED section is copied out into a separate SelfExcitedConfigXML for cursor-style
 * iteration.
 */
package com.alrivex.core.xml.config.serviceconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

public class ServiceConfigXML extends FileXML {
	/**
	 * Overwritten by every id lookup; no method reads it from an earlier call.
	 */
	Element currentElement;
	public ServiceConfigXML() throws BusinessException {
		super();
		getDocument().addElement("CONFIGROOT");
		isValidofFile();
	}
	
	public ServiceConfigXML(String serviceConfigXML) throws BusinessException{
		super(serviceConfigXML);
	}
	
    public ServiceConfigXML(InputStream serviceConfigXML) throws BusinessException{
        super(serviceConfigXML);
    }
    public ServiceConfigXML(Reader serviceConfigXML) throws BusinessException{
        super(serviceConfigXML);
    }
    public ServiceConfigXML(File serviceConfigXML) throws BusinessException{
        super(serviceConfigXML);
    }
	/**
	 * The parsing constructors do not call this, so the root name is checked only on the
	 * no-argument path or when a caller invokes it.
	 */
	public void isValidofFile() throws BusinessException {
		if(!"CONFIGROOT".equals(getDocument().getRootElement().getName()))
			throw new BusinessException("服务配置文件非法〖根节点非CONFIGROOT〗！");
	}
	
	/**
	 * 取服务配置的执行类名
	 */
	public String getClass(String id) throws BusinessException{
		// "//CONFIGROOT/BUSINESS" matches only BUSINESS children of a CONFIGROOT, so entries
		// inside QQ, WX or OUTSERVICE are not found here. If ids repeat, the first in document
		// order wins.
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("class");
		if(attribute == null)
			throw new BusinessException("服务〖"+id+"〗的前置机执行类没有配置！");
		return getString((Node)attribute);
	}
	
	/**
	 * 取服务配置的服务名称
	 */
	public String getName(String id) throws BusinessException{
	    currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/BUSINESS[@id='"+id+"']");
	    if(currentElement == null)
	        throw new BusinessException("服务〖"+id+"〗没有配置！");
	    Attribute attribute = currentElement.attribute("name");
	    if(attribute == null)
	    	return "";
	    return getString((Node)attribute);
	}
	
    public boolean isLog(String id) throws BusinessException{
        currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/BUSINESS[@id='"+id+"']");
        if(currentElement == null)
            throw new BusinessException("服务〖"+id+"〗没有配置！");
        Attribute attribute = currentElement.attribute("log");
        if(attribute == null)
            return false;
        String log = getString((Node)attribute);
        // The accepted values match SelfExcitedConfigXML: exactly "true", "1" or "yes".
        return "true".equals(log)||
        		"1".equals(log)||
        		"yes".equals(log);
    }
    
    public boolean isLogMsg(String id) throws BusinessException{
        currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/BUSINESS[@id='"+id+"']");
        if(currentElement == null)
            throw new BusinessException("服务〖"+id+"〗没有配置！");
        Attribute attribute = currentElement.attribute("logmsg");
        if(attribute == null)
            return false;
        String log = getString((Node)attribute);
        return "true".equals(log)||
        		"1".equals(log)||
        		"yes".equals(log);
    }
	
	public String getQQClass(String id) throws BusinessException{
		// Looks only inside the QQ group, so an id that exists solely at the top level throws
		// here.
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/QQ/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("class");
		
		if(attribute == null)
			throw new BusinessException("服务〖"+id+"〗的前置机执行类没有配置！");
		return getString((Node)attribute);
	}
	
	public String getWXTimeOut(String id) throws BusinessException{
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/WX/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("timeout");
		
		if(attribute == null)
			throw new BusinessException("服务〖"+id+"〗的默认超时时间没有配置！");
		// The timeout is returned as raw text. Parsing it, and handling an empty value, is left to
		// the caller.
		return getString((Node)attribute);
	}
	
	/**
	 * 取服务配置的执行类名
	 */
	public String getWXClass(String id) throws BusinessException{
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/WX/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("微信服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("class");
		
		if(attribute == null)
			throw new BusinessException("微信服务〖"+id+"〗的前置机执行类没有配置！");
		return getString((Node)attribute);
	}
	
	
	public List<String> getWXIds() throws BusinessException{
		List<String> lIds = new ArrayList<String>();
		String id;
		// Ids are collected in document order. One WX BUSINESS without an id aborts the whole
		// call, so no partial list is returned.
		List<Element> lCurrentElement = (List<Element>) (List<?>) getDocument().selectNodes("//CONFIGROOT/WX/BUSINESS");
		if(lCurrentElement==null) return lIds;
		Attribute attribute;
		for(int i=0;i<lCurrentElement.size();i++){
			attribute = lCurrentElement.get(i).attribute("id");
			
			if(attribute == null)
				throw new BusinessException("服务〖//CONFIGROOT/WX/BUSINESS〗的前置机执行类没有配置！");
			id = getString((Node)attribute);
			lIds.add(id);
		}
		return lIds;
	}
	
	/**
	 * 取服务配置的超时时间
	 */
	public String getTimeOut(String id) throws BusinessException{
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("timeout");
		
		if(attribute == null)
			throw new BusinessException("服务〖"+id+"〗的默认超时时间没有配置！");
		// Unlike SelfExcitedConfigXML, this has no default of 60; the raw string, possibly empty,
		// is returned.
		return getString((Node)attribute);
	}
	
	/**
	 * The node must be an Element, because it is cast without a check.
	 */
	private final SelfExcitedConfigXML getSelfExcitedXML(Node node) throws BusinessException{
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法添加值〗！");	
		Element element = (Element)node;
		
		String value = element.asXML();
		
		try{
			// The element's XML is parsed into a standalone document so that SELFEXCITED becomes
			// the root the new object expects. If parsing fails, the trace is printed and the
			// element's own XML text is kept in value.
			Document document = DocumentHelper.parseText(element.asXML());
			value = document.asXML();
		}catch(DocumentException e){
			e.printStackTrace();
		}
		
		// Returns null only when serialization produced empty text; otherwise the
		// SelfExcitedConfigXML constructor counts BUSINESS rows from value.
		if(value==null||"".equals(value))
			return null;
		return new SelfExcitedConfigXML(value);	
	}
	
	/**
	 * 取自启动服务配置XML
	 */
	public SelfExcitedConfigXML getSelfExcitedXML() throws BusinessException{
		// Takes the first SELFEXCITED element found under any CONFIGROOT, and throws if there is
		// none.
		Node node = getDocument().selectSingleNode("//CONFIGROOT/SELFEXCITED");
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");	
		return getSelfExcitedXML(node);
	}

	public List<String> getOutServiceIds() throws BusinessException {
		List<String> lIds = new ArrayList<String>();
		String id;
		// Mirrors getWXIds for the OUTSERVICE group: document order, and the whole call aborts on
		// a missing id.
		List<Element> lCurrentElement = (List<Element>) (List<?>) getDocument().selectNodes("//CONFIGROOT/OUTSERVICE/BUSINESS");
		if(lCurrentElement==null) return lIds;
		Attribute attribute;
		for(int i=0;i<lCurrentElement.size();i++){
			attribute = lCurrentElement.get(i).attribute("id");
			
			if(attribute == null)
				throw new BusinessException("服务〖//CONFIGROOT/OUTSERVICE/BUSINESS〗的前置机执行类没有配置！");
			id = getString((Node)attribute);
			lIds.add(id);
		}
		return lIds;
	}
	
	/**
	 * 取 业务编号 对应的 名称
	 */
	public String getOutServiceName(String id) throws BusinessException{
		// name is optional here as well, so an entry without it yields "".
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/OUTSERVICE/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("name");
		if(attribute == null)
			return "";
		return getString((Node)attribute);
	}
	
	/**
	 * 取对外服务配置的超时时间
	 */
	public String getOutServiceTimeOut(String id) throws BusinessException{
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/OUTSERVICE/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("timeout");
		
		if(attribute == null)
			throw new BusinessException("服务〖"+id+"〗的默认超时时间没有配置！");
		return getString((Node)attribute);
	}
	
	/**
	 * 取服务配置的服务地址
	 */
	public String getOutServiceUrl(String id) throws BusinessException{
		// url is required: an unknown id or a missing url attribute throws.
		currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/OUTSERVICE/BUSINESS[@id='"+id+"']");
		if(currentElement == null)
			throw new BusinessException("微信服务〖"+id+"〗没有配置！");
		Attribute attribute = currentElement.attribute("url");
		
		if(attribute == null)
			throw new BusinessException("微信服务〖"+id+"〗的前置机执行类没有配置！");
		return getString((Node)attribute);
	}
    
    public boolean isOutServiceLog(String id) throws BusinessException{
        currentElement = (Element)getDocument().selectSingleNode("//CONFIGROOT/OUTSERVICE/BUSINESS[@id='"+id+"']");
        if(currentElement == null)
            throw new BusinessException("服务〖"+id+"〗没有配置！");
        Attribute attribute = currentElement.attribute("log");
        if(attribute == null)
            return false;
        String log = getString((Node)attribute);
        // Reads log for OUTSERVICE entries with the same three accepted values; a missing
        // attribute means false.
        return "true".equals(log)||
        		"1".equals(log)||
        		"yes".equals(log);
    }
	
}
