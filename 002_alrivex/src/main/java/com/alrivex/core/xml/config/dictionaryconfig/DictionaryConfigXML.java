/*
 * Keeps dictionary configurations in an XML document rooted at CONFIGROOT, each stored as the text
 * content of a DICTIONARY element keyed by its no attribute. addDictionaryConfig writes entries.
 * getDictionaryConfig and getDictionaryConfigs read their text back, unite merges another
 * instance's entries into this one, and isEmpty reports whether any entry exists.
 */
package com.alrivex.core.xml.config.dictionaryconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 *文件操作类
 */
public class DictionaryConfigXML extends FileXML{
	
	public DictionaryConfigXML() throws BusinessException{
		getDocument().addElement("CONFIGROOT");
		isValidofFile();
	}
	
	public DictionaryConfigXML(String source) throws BusinessException {
		super(source);
	}
	
	public DictionaryConfigXML(InputStream source) throws BusinessException {
		super(source);
	}
	
	public DictionaryConfigXML(Reader source) throws BusinessException {
		super(source);
	}
	
	public DictionaryConfigXML(File source) throws BusinessException {
		super(source);
	}
	
	@Override
	public void isValidofFile() throws BusinessException{
		if(!"CONFIGROOT".equals(getDocument().getRootElement().getName())){
			throw new BusinessException("ConfigXML文件非法〖根节点非CONFIGROOT〗！");
		}
	}
	
	/**
	 * A null or empty number is rejected and a number already present throws, so each no appears
	 * at most once among entries added through this method.
	 */
	public void addDictionaryConfig(String no, String queryConfigJson) throws BusinessException{
		if(no==null || "".equals(no)){
			throw new BusinessException("字典编号不可为空！");
		}
		
		Element element = (Element) getDocument().selectSingleNode("/CONFIGROOT/DICTIONARY[@no='" + no + "']");
		if (element != null)
			throw new BusinessException("字典编号【"+no+"】已存在，不可添加！");

		Element rootNode = (Element) getDocument().selectSingleNode("/CONFIGROOT");
		Element newElement = rootNode.addElement("DICTIONARY");
		newElement.addAttribute("no", no);
		setCDATA(newElement, queryConfigJson);
	}
	
	public DictionaryConfigXML getDictionaryConfig(String no) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/CONFIGROOT/DICTIONARY[@no='" + no + "']");
		if (element == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		// The stored text of the entry is handed to the String constructor, so the content saved
		// for that number is what gets loaded as a new DictionaryConfigXML.
		return new DictionaryConfigXML(element.getStringValue());
	}
	
	public List<String> getDictionaryConfigs() throws BusinessException{
		List<String> result = new ArrayList<String>();
		List<?> elementList = getDocument().selectNodes("/CONFIGROOT/DICTIONARY");
		if(elementList!=null){
			for(int intD=0; intD<elementList.size(); intD++){
				Element element = (Element) elementList.get(intD);
				result.add(element.getStringValue());
			}
		}
		return result;
	}
	
	/**
	 * The children of the other instance's CONFIGROOT are appended under this root without a
	 * duplicate-number check, and any exception is printed and not rethrown.
	 */
	public void unite(DictionaryConfigXML queryConfigXML){
		try{
			Element inputEle = (Element) queryConfigXML.getDocument().selectSingleNode("//CONFIGROOT");
			getDocument().getRootElement().appendContent(inputEle);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isEmpty(){
		List<?> elementList = getDocument().selectNodes("/CONFIGROOT/DICTIONARY");
		if(elementList==null)
			return true;
		if(elementList.isEmpty())
			return true;
		return false;
	}
}
