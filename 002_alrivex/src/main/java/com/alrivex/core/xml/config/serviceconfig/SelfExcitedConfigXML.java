/*
 * Wraps a SELFEXCITED document as a ResultSet-style cursor over its BUSINESS children. currentRow
 * is a 1-based position, with 0 meaning before the first row and rows+1 after the last. rows is
 * counted once when the object is built. currentRowElement is the element at the current position.
 * The navigation methods move currentRow and re-select that element by XPath position. The
 * attribute getters all read currentRowElement, so next, first, last, absolute, relative or
 * previous must first place the cursor on a row.
 */
package com.alrivex.core.xml.config.serviceconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

public class SelfExcitedConfigXML extends FileXML {
	/**
	 * Stays within 0..rows+1; it is set by the navigation methods only.
	 */
	private int currentRow = 0;		// 当前行号
	private int rows = 0;			// 总行数
	/**
	 * It is null before the first move and after beforeFirst or afterLast.
	 */
	private Element currentRowElement;	// 当前行
	
	public SelfExcitedConfigXML() throws BusinessException {
		super();
		getDocument().addElement("SELFEXCITED");
		currentRow = 0;	// 当前行号
		rows = 0;	// 总行数
		isValidofFile();
	}
	
	public SelfExcitedConfigXML(String xml) throws BusinessException{
		super(xml);
		currentRow = 0;	// 当前行号
		// rows counts only BUSINESS children of a SELFEXCITED root, so a document with another
		// root gives 0 rows.
		rows = getDocument().selectNodes("/SELFEXCITED/BUSINESS").size();	// 总行数
	}
	
	public SelfExcitedConfigXML(InputStream xml) throws BusinessException{
		super(xml);
		currentRow = 0;	// 当前行号
		rows = getDocument().selectNodes("/SELFEXCITED/BUSINESS").size();	// 总行数
	}
    
    public SelfExcitedConfigXML(Reader xml) throws BusinessException{
        super(xml);
        currentRow = 0; // 当前行号
        rows = getDocument().selectNodes("/SELFEXCITED/BUSINESS").size();   // 总行数
    }
    
    public SelfExcitedConfigXML(File xml) throws BusinessException{
        super(xml);
        currentRow = 0; // 当前行号
        rows = getDocument().selectNodes("/SELFEXCITED/BUSINESS").size();   // 总行数
    }
	
	/**
	 * id is required, so a missing attribute throws instead of returning a default.
	 */
	public String getId() throws BusinessException{
		Attribute attribute = currentRowElement.attribute("id");
		if(attribute == null)
			throw new BusinessException("XML文件非法〖id属性为空，无法取值〗！");
		return getString((Node)attribute);
    }
	
    /**
     * name is optional, so a missing attribute yields "".
     */
    public String getName() throws BusinessException{
        Attribute attribute = currentRowElement.attribute("name");
        if(attribute == null)
            return "";
        return getString((Node)attribute);
    }
    
    public boolean isLog() throws BusinessException{
        Attribute attribute = currentRowElement.attribute("log");
        if(attribute == null)
            return false;
        String log = getString((Node)attribute);
        // Only the exact lowercase strings "true", "1" or "yes" count as on. "TRUE", "on" or an
        // absent attribute give false.
        return "true".equals(log)||
                "1".equals(log)||
                "yes".equals(log);
    }
    
    public boolean isLogMsg() throws BusinessException{
        Attribute attribute = currentRowElement.attribute("logmsg");
        if(attribute == null)
            return false;
        String log = getString((Node)attribute);
        return "true".equals(log)||
                "1".equals(log)||
                "yes".equals(log);
    }
	
    public String getClasses() throws BusinessException{
        Attribute attribute = currentRowElement.attribute("class");
        if(attribute == null)
            throw new BusinessException("XML文件非法〖class属性为空，无法取值〗！");
        return getString((Node)attribute);
   }
    
   /**
    * The attribute must be present, but an empty value falls back to 60. timeout="" gives 60 and
    * timeout="30" gives 30; a non-numeric value throws NumberFormatException from Integer.
    */
   public int getTimeout() throws BusinessException{
        Attribute attribute = currentRowElement.attribute("timeout");
        if(attribute == null)
            throw new BusinessException("XML文件非法〖timeout属性为空，无法取值〗！");
        String value  = getString((Node)attribute);
        if(value==null||"".equals(value))
        	value = "60";
        return new Integer(value);
    }
   
   public int getFrequency() throws BusinessException{
       Attribute attribute = currentRowElement.attribute("frequency");
       if(attribute == null)
           throw new BusinessException("XML文件非法〖frequency属性为空，无法取值〗！");
       // Same rule as getTimeout: the attribute is required, and an empty value means 60.
       String value  = getString((Node)attribute);
       if(value==null||"".equals(value))
       	value = "60";
       return new Integer(value);
   }
	
	public void isValidofFile() throws BusinessException {
		if (!"SELFEXCITED".equals(getDocument().getRootElement().getName()))
			throw new BusinessException("SelfExcitedXML文件非法〖根节点非SELFEXCITED〗！");
	}
	/**
	 * With rows = 3 starting at 0, three calls land on rows 1, 2 and 3. The fourth call sees 3 >=
	 * 3, moves to after-last (row 4) and returns false.
	 */
	public boolean next() throws BusinessException {
		if (currentRow >= rows) {
			afterLast();
			return false;
		}
		++currentRow;
		// The XPath positional predicate is 1-based, which is why currentRow can be used directly.
		currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
		return true;
	}
	public boolean absolute(int row) throws BusinessException {
		// An out-of-range row returns false and leaves the cursor and element unchanged.
		if (row < 1 || row > rows) {
			return false;
		}

		currentRow = row;
		currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
		return true;
	}
	public void afterLast() throws BusinessException {
		// With no rows the cursor stays at 0, so isBeforeFirst is true and isAfterLast is false.
		if (rows == 0)
			return;
		currentRow = rows + 1;
		currentRowElement = null;
	}
	public void beforeFirst() throws BusinessException {
		if (rows == 0)
			return;
		currentRow = 0;
		currentRowElement = null;
	}
	public boolean first() throws BusinessException {
		if (rows == 0)
			return false;
		currentRow = 1;
		currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
		return true;
	}
	/**
	 * Returns 0 before the first row, 1..rows on a row, and rows+1 after the last.
	 */
	public int getRow() throws BusinessException {
		return currentRow;
	}
	public boolean isAfterLast() throws BusinessException {
		if (currentRow > rows)
			return true;
		return false;
	}
	public boolean isBeforeFirst() throws BusinessException {
		if (currentRow <= 0)
			return true;
		return false;
	}
	public boolean isFirst() throws BusinessException {
		if (currentRow == 1)
			return true;
		return false;
	}
	public boolean isLast() throws BusinessException {
		if (currentRow == rows)
			return true;
		return false;
	}
	public boolean last() throws BusinessException {
		if (rows == 0)
			return false;
		currentRow = rows;
		currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
		return true;
	}
	public boolean previous() throws BusinessException {
		// From row 1 or before, the cursor moves to before-first and returns false.
		if (currentRow - 1 < 1) {
			beforeFirst();
			return false;
		} else {
			--currentRow;
			currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
			return true;
		}
	}
	public boolean relative(int row) throws BusinessException {
		// The offset is added to the current row. At row 2 of 3, relative(1) moves to 3;
		// relative(2) gives 4, returns false and stays at 2.
		int i = currentRow + row;
		if (i < 1 || i > rows) {
			return false;
		}

		currentRow = i;
		currentRowElement = (Element)getDocument().selectSingleNode("/SELFEXCITED/BUSINESS[" + currentRow + "]");
		return true;
	}


}
