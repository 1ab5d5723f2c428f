/*
 * Declares the contract for a wrapper around a dom4j XML document. It has typed getters that read
 * a value from a given Node and overloaded setValue methods that write each supported type into a
 * Node. It also covers validation, serialization and access to the underlying Document. A caller
 * first locates a node in getDocument(), for example by XPath as BusinessXML does, then passes it
 * to a getter or setter, so all reads and writes act on that one Document.
 */
package com.alrivex.core.xml;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.listxml.ListXML;
import com.alrivex.core.xml.rowsetxml.RowsetXML;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 文件XML接口(框架使用）
 */
public abstract interface IFileXML {
	
	/**
	 * Takes an Element rather than a Node; BusinessXML's getInObject and getOutObject cast their
	 * selected node to Element before calling it, so the untyped read works only on elements.
	 */
	public abstract Object getElementValue(Element node) throws BusinessException;

	public abstract BigDecimal getBigDecimal(Node node) throws BusinessException;

	public abstract InputStream getBlob(Node node) throws BusinessException;

	public abstract boolean getBoolean(Node node) throws BusinessException;

	public abstract Byte getByte(Node node) throws BusinessException;

	public abstract byte[] getBytes(Node node) throws BusinessException;

	public abstract InputStream getClob(Node node) throws BusinessException;

	public abstract Date getDate(Node node) throws BusinessException;

	public abstract Date getDate(Node node, Calendar cal)
			throws BusinessException;

	public abstract Double getDouble(Node node) throws BusinessException;

	public abstract float getFloat(Node node) throws BusinessException;

	public abstract InputStream getInputStream(Node node)
			throws BusinessException;

	public abstract int getInt(Node node) throws BusinessException;

	public abstract Integer getInteger(Node node) throws BusinessException;

	public abstract Long getLong(Node node) throws BusinessException;

	public abstract short getShort(Node node) throws BusinessException;

	/**
	 * BusinessXML reads its stored error flag and message through this getter and also uses it for
	 * its CDATA getters.
	 */
	public abstract String getString(Node node) throws BusinessException;

	public abstract Timestamp getTimestamp(Node node) throws BusinessException;

	public abstract Timestamp getTimestamp(Node node, Calendar cal)
			throws BusinessException;

	/**
	 * Counterpart of getElementValue; BusinessXML's setInObject and setOutObject route every
	 * untyped value through it after finding or creating the target element.
	 */
	public abstract void setElementValue(Element node, Object value)
			throws BusinessException;

	/**
	 * Primitive and wrapper overloads exist side by side, so Java picks the primitive form for
	 * primitive arguments and the wrapper form for boxed ones; a bare null argument matches
	 * several reference overloads and does not compile without a cast.
	 */
	public abstract void setValue(Node node, BigDecimal value)
			throws BusinessException;

	public abstract void setValue(Node node, boolean value)
			throws BusinessException;

	public abstract void setValue(Node node, byte value)
			throws BusinessException;

	public abstract void setValue(Node node, byte[] value)
			throws BusinessException;

	public abstract void setValue(Node node, double value)
			throws BusinessException;

	public abstract void setValue(Node node, FileXML value)
			throws BusinessException;

	public abstract void setValue(Node node, float value)
			throws BusinessException;

	public abstract void setValue(Node node, InputStream value)
			throws BusinessException;

	public abstract void setValue(Node node, int value)
			throws BusinessException;

	public abstract void setValue(Node node, Boolean value)
			throws BusinessException;

	public abstract void setValue(Node node, Byte value)
			throws BusinessException;

	public abstract void setValue(Node node, Double value)
			throws BusinessException;

	public abstract void setValue(Node node, Float value)
			throws BusinessException;

	public abstract void setValue(Node node, Integer value)
			throws BusinessException;

	public abstract void setValue(Node node, Long value)
			throws BusinessException;

	public abstract void setValue(Node node, Short value)
			throws BusinessException;

	public abstract void setValue(Node node, Blob value)
			throws BusinessException;

	public abstract void setValue(Node node, Clob value)
			throws BusinessException;

	public abstract void setValue(Node node, Timestamp value)
			throws BusinessException;

	public abstract void setValue(Node node, Date value)
			throws BusinessException;

	public abstract void setValue(Node node, long value)
			throws BusinessException;

	public abstract void setValue(Node node, ResultSet rs)
			throws BusinessException;

	public abstract void setValue(Node node, List<?> value)
			throws BusinessException;

	public abstract void setValue(Node node, short value)
			throws BusinessException;

	public abstract void setValue(Node node, String value)
			throws BusinessException;
	
	/**
	 * Returns nothing on success and signals an invalid document by throwing BusinessException;
	 * BusinessXML overrides it to check its root, HEAD and BODY.
	 */
	public abstract void isValidofFile() throws BusinessException;

	public abstract void writeToFile(File file) throws BusinessException;
	
	public String toString();
	
	public String toString(String encoding);
	
	/**
	 * BusinessXML builds its skeleton by adding elements to the returned Document and later
	 * queries it with XPath.
	 */
	public Document getDocument();
	
	public ListXML getListXML(Node node) throws BusinessException;
	
	public void setValue(Node node, ListXML listXML) throws BusinessException;
	
	public RowsetXML getRowsetXML(Node node) throws BusinessException;
	
	public void setValue(Node node, RowsetXML rowsetXML) throws BusinessException;
}
