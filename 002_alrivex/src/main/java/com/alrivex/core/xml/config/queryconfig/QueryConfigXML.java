/*
 * Stores query configurations as QURTY children of a CONFIGROOT root, each keyed by a "no"
 * attribute and holding its JSON text as CDATA through the inherited setCDATA. The no-argument
 * constructor builds an empty CONFIGROOT document, while the other constructors hand the source to
 * FileXML to parse. addQueryConfig rejects blank or duplicate numbers before appending.
 * getQueryConfig, getQueryConfigs and isEmpty read the QURTY entries back.
 */
package com.alrivex.core.xml.config.queryconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class QueryConfigXML extends FileXML {
    
	/**
	 * Adds CONFIGROOT as the root before validating, so isValidofFile passes on this path.
	 */
	public QueryConfigXML() throws BusinessException {
		super();
		getDocument().addElement("CONFIGROOT");
		isValidofFile();
	}
	/**
	 * The parsing constructors do not call isValidofFile; the root name is checked only when a
	 * caller invokes it.
	 */
	public QueryConfigXML(String xml) throws BusinessException{
		super(xml);
	}
    
    public QueryConfigXML(InputStream xml) throws BusinessException {
        super(xml);
    }
    public QueryConfigXML(Reader xml) throws BusinessException{
        super(xml);
    }
    
    public QueryConfigXML(File xml) throws BusinessException {
        super(xml);
    }
	
	public void isValidofFile() throws BusinessException {
		if (!"CONFIGROOT".equals(getDocument().getRootElement().getName()))
			throw new BusinessException("ConfigXML文件非法〖根节点非CONFIGROOT〗！");
	}
	
	public void addQueryConfig(String no, String queryConfigJson) throws BusinessException {
		if (no == null || "".equals(no))
			throw new BusinessException("查询编号不可为空！");
		Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/QURTY[@no='" + no + "']");
		if (currentElement != null)
			throw new BusinessException("查询编号【" + no + "】已存在，不可添加！");
		
		currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT");
		Element qurtyElement = currentElement.addElement("QURTY");
		qurtyElement.addAttribute("no", no);
		setCDATA(qurtyElement, queryConfigJson);
	}

	public String getQueryConfig(String no) throws BusinessException {
		Element currentElement = (Element) getDocument().selectSingleNode("/CONFIGROOT/QURTY[@no='" + no + "']");
		if (currentElement == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		// getStringValue returns the element's text, which is the CDATA JSON stored by
		// addQueryConfig.
		return currentElement.getStringValue();
	}
	
	public List<String> getQueryConfigs() throws BusinessException{
	    List<String> queryConfigs = new ArrayList<String>();
	    // Entries come back in document order, one JSON string per QURTY element.
	    List list = getDocument().selectNodes("/CONFIGROOT/QURTY");
	    if(list!=null){
	        for(int i=0;i<list.size();i++){
	            queryConfigs.add(((Element)list.get(i)).getStringValue());
	        }
	    }
	    
	    return queryConfigs;
	}
	
	public void unite(QueryConfigXML queryConfigXML){
	    try{
    	    // dom4j's appendContent deep-copies the other root's content into this root, with no
    	    // duplicate check on "no". Any failure is printed, not thrown.
    	    Element e = (Element)queryConfigXML.getDocument().selectSingleNode("//CONFIGROOT");
    	    this.getDocument().getRootElement().appendContent(e);
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}
	

	/**
	 * True exactly when no QURTY element sits under CONFIGROOT.
	 */
	public boolean isEmpty() {
		
		List<Element> list = (List<Element>) (List<?>) getDocument().selectNodes("/CONFIGROOT/QURTY");
		if(list ==null)
			return true;
		if(list.isEmpty())
			return true;
		return false;
	}

}
