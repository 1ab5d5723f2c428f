/*
 * Keeps an ordered list of values in a dom4j document whose root element is LIST, with one ELEMENT
 * child per entry. Each entry carries a name attribute, which is "" for unnamed entries. Writers
 * append, insert, replace or remove ELEMENT children and pass each value to the inherited
 * setElementValue for encoding. Readers find an entry either by its zero-based position among the
 * ELEMENT children or as the first ELEMENT whose name attribute matches, then hand that node to
 * the inherited converter of the same method name. The document is the only state, so every call
 * re-queries it by XPath, and positions shift as soon as an entry is inserted or removed.
 */
package com.alrivex.core.xml.listxml;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.core.xml.rowsetxml.RowsetXML;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Names need not be unique; every name-based call acts only on the first matching ELEMENT in
 * document order, and later duplicates are reachable only by index.
 */
public class ListXML extends FileXML{

	/**
	 * Builds an empty list: a LIST root is added to the inherited document, then isValidofFile
	 * confirms the root name, so size() starts at 0.
	 */
	public ListXML() throws BusinessException {
		getDocument().addElement("LIST");
		isValidofFile();
	}

	/**
	 * Loads from the named file through the parent constructor; unlike the no-argument and List
	 * constructors, this class adds no root check of its own here.
	 */
	public ListXML(String fileName) throws BusinessException {
		super(fileName);
	}

	public ListXML(InputStream inputStream) throws BusinessException {
		super(inputStream);
	}
	
	public ListXML(Reader reader) throws BusinessException {
		super(reader);
	}
	
	/**
	 * Starts from an empty LIST and appends each item of the given list, in iteration order, as an
	 * unnamed entry. For [a, b], getObject(1) returns the decoded b and getName(1) returns "".
	 */
	public ListXML(List<?> list) throws BusinessException {
		getDocument().addElement("LIST");
		isValidofFile();
		
		Iterator<?> itor = list.iterator();
		while(itor.hasNext()) {
			Object value = itor.next();
			this.add(value);
		}		
	}

	/**
	 * 向XML尾部插入元素
	 * @param value
	 * @throws BusinessException
	 */
	public void add(Object value) throws BusinessException {
		// Stores the value under name "", so a later getObject("") or remove("") reaches the first
		// unnamed entry rather than this one when several exist.
		add("", value);
	}
	
	/**
	 * 合并ListXML
	 * @param listXML
	 * @throws BusinessException
	 */
	public void unite(ListXML listXML) throws BusinessException {
		// A null argument is ignored and leaves this list unchanged.
		if(listXML==null)
			return ;

		try {
			// "//LIST" takes the first LIST element anywhere in the other document, which for a
			// ListXML is its root. Its content is appended after this list's last entry, so
			// merging [a] into [x, y] gives [x, y, a].
			Element e = (Element)listXML.getDocument().selectSingleNode( "//LIST" );
			
			getDocument().getRootElement().appendContent(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}
	
	/**
	 * 向XML尾部插入带name属性的元素
	 * @param name
	 * @param value
	 * @throws BusinessException
	 */
	public void add(String name, Object value) throws BusinessException {
		// "/LIST" resolves because the root is LIST. The new ELEMENT is added as the last child,
		// so its index equals the size() before the call.
		Element currentElement = (Element) getDocument().selectSingleNode( "/LIST" );
		Element element = currentElement.addElement( "ELEMENT" );
		// A null name is normalised to "" so that each entry written here carries a name
		// attribute, and getName returns "" rather than null for it.
		if(name==null) {
			name = "";
		}
		element.addAttribute("name", name);
		setElementValue(element, value);
	}
	
	/**
	 * 重置指定元素值
	 * @param index
	 * @param value
	 * @return 原集合中index索引位置的值
	 * @throws BusinessException
	 */
	public Object set(int index, Object value) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		// The valid range is 0 to size()-1; for a three-entry list, index 3 throws
		// BusinessException.
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Element element = (Element)list.get(index);
		// getObject decodes the current content before setElementValue overwrites it, and that
		// earlier value is what the method returns.
		Object out = getObject(index);
		// Re-applying the entry's own name keeps the name attribute as it was, so set(1, v) on an
		// entry named "k" leaves it reachable as "k".
		element.addAttribute("name", element.attributeValue("name"));
		setElementValue(element, value);

		return out;
	}
	
	/**
	 * 重置指定的带名元素值
	 * @param elementName 元素名称
	 * @param value 元素值
	 * @return 原集合中该带名元素的值
	 * @throws BusinessException
	 */
	public Object set(String elementName, Object value) throws BusinessException {
		// Only the first element with this name is replaced; later elements with the same name
		// keep their values.
		Element  element = (Element)getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(element == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");
		
		// The prior value is decoded before the overwrite so the caller receives it.
		Object out = getObject(elementName);
		element.addAttribute("name", elementName);
		setElementValue(element, value);

		return out;
	}
	
	
	/**
	 * 向XML指定索引位置插入带名元素
	 * @param i
	 * @param name
	 * @param value
	 * @throws BusinessException
	 */
	public void add(int i, String name, Object value) throws BusinessException {
		// A null name is stored as "", as in add(String, Object).
		if(name==null) {
			name = "";
		}
		
		// 长度为0
		if(this.size() == 0) {
			this.add(name, value);
			return ;
		}

		// 索引信息检查
		if( i<0 ) {
			throw new BusinessException("ListXML文件非法〖Index无效的索引   索引："+i+" 超出边界  0<=index<="+this.size()+" 〗!");
		} else if(i>this.size()) {
			throw new BusinessException("ListXML文件非法〖Index无效的索引   索引："+i+" 超出边界 0<=index<="+this.size()+" 〗!");
		} 

		// The element is built detached and filled before insertion, so an exception from
		// setElementValue leaves the document unchanged.
		Element element = DocumentHelper.createElement("ELEMENT");
		
		element.addAttribute("name", name);
		setElementValue(element, value);

		Element parent = (Element) getDocument().selectSingleNode( "/LIST" );
		// elements() returns the root's live child-element list, so inserting into it places the
		// new element at position i in the document. This matches ELEMENT indexing as long as
		// every child element of the root is an ELEMENT.
		List<Element> selectNodes = parent.elements();
		selectNodes.add(i, element);
	}
	
	/**
	 * 向XML指定索引位置插入元素
	 * @param i
	 * @param value
	 * @throws BusinessException
	 */
	public void add(int i, Object value) throws BusinessException {
		// Inserts an unnamed entry, with the same bounds and the same empty-list behaviour as the
		// named form.
		add(i, "", value);
	}

	public void clear() throws BusinessException {
		// clearContent removes the whole tree, root included, so a fresh LIST root must be added
		// and checked. Afterwards size() is 0 and the names held by earlier entries are gone.
		getDocument().clearContent();
		getDocument().addElement("LIST");
		isValidofFile();
	}

	/**
	 * 获取BigDecimal元素数据
	 * @param index 元素在集合中的索引
	 * @return BigDecimal 数据
	 * @throws BusinessException
	 */
	public BigDecimal getBigDecimal(int index) throws BusinessException {
		// Index-based getters share one pattern. They collect the ELEMENT children in document
		// order and reject positions outside 0 to size()-1 with BusinessException. They then pass
		// the node to the inherited converter of the same name, which turns the stored content
		// into the requested type.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getBigDecimal(node);
	}
	
	/**
	 * 获取BigDecimal类型的数据
	 * @param elementName 元素名称 
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public BigDecimal getBigDecimal(String elementName) throws BusinessException {
		// Name-based getters place the name inside a double-quoted XPath predicate and take the
		// first ELEMENT whose name attribute equals it. A missing name throws BusinessException
		// rather than returning a default value.
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getBigDecimal(node);
	}
	
	/**
	 * 获取boolean类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public boolean getBoolean(int index) throws BusinessException {
		// Same range check as the other index getters; the conversion to boolean is left entirely
		// to the inherited getBoolean(Node).
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getBoolean(node);
	}
	
	/**
	 * 获取boolean类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public boolean getBoolean(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getBoolean(node);
	}
	
	/**
	 * 获取byte类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public byte getByte(int index) throws BusinessException {
		// The byte result comes from the inherited getByte(Node); this method only locates the
		// entry and checks the index.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getByte(node);
	}
	
	/**
	 * 获取byte类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public byte getByte(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getByte(node);
	}
	
	/**
	 * 获取Date类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Date getDate(int index) throws BusinessException {
		// Position lookup only; the inherited getDate(Node) decides how the stored value becomes a
		// Date.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getDate(node);
	}
	
	/**
	 * 获取Date类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Date getDate(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getDate(node);
	}
	
	/**
	 * 获取Date类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Date getDate(int index, Calendar cal) throws BusinessException {
		// The Calendar is forwarded unchanged along with the node; this class neither reads nor
		// modifies it.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getDate(node, cal);
	}
	
	/**
	 * 获取Date类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Date getDate(String elementName, Calendar cal) throws BusinessException {
		// Same as getDate(String), except that the Calendar is forwarded with the node to the
		// inherited two-argument converter.
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getDate(node, cal);
	}
	
	/**
	 * 获取double类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public double getDouble(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getDouble(node);
	}
	
	/**
	 * 获取double类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public double getDouble(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getDouble(node);
	}
	
	/**
	 * 获取float类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public float getFloat(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getFloat(node);
	}
	
	/**
	 * 获取float类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public float getFloat(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getFloat(node);
	}
	
	/**
	 * 获取InputStream类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getInputStream(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getInputStream(node);
	}
	
	/**
	 * 获取InputStream类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getInputStream(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getInputStream(node);
	}
	
	/**
	 * 获取Blob类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getBlob(int index) throws BusinessException {
		// Returns an InputStream like getInputStream(int), but through the inherited getBlob(Node)
		// converter instead.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getBlob(node);
	}
	
	/**
	 * 获取Blob类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getBlob(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getBlob(node);
	}
	
	/**
	 * 获取Clob类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getClob(int index) throws BusinessException {
		// Also returns an InputStream, here produced by the inherited getClob(Node) converter.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getClob(node);
	}
	
	/**
	 * 获取Clob类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public InputStream getClob(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getClob(node);
	}
	
	/**
	 * 获取int类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public int getInt(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getInt(node);
	}
	
	/**
	 * 获取int类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public int getInt(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getInt(node);
	}
	
	/**
	 * 获取integer类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public int getInteger(int index) throws BusinessException {
		// Returns a primitive int like getInt(int), but delegates to the inherited
		// getInteger(Node) rather than getInt(Node), so the two read the same entry through
		// different converters.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getInteger(node);
	}
	
	/**
	 * 获取int类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public int getInteger(String elementName) throws BusinessException {
		// Name-based counterpart of getInteger(int); it throws if no ELEMENT has this name.
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getInteger(node);
	}
	
	/**
	 * 获取long类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public long getLong(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getLong(node);
	}
	
	/**
	 * 获取long类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public long getLong(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getLong(node);
	}
	
	public Object getObject(int index) throws BusinessException {
		// set, remove and toList build on this method. Once the index passes the range check, the
		// element is decoded by the inherited getElementValue, and no separate null check is made.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");
		
		Element element = (Element)list.get(index);
		return getElementValue(element);
	}
	
	public Object getObject(String elementName) throws BusinessException {
		// Only the first element with this name is decoded; a missing name raises
		// BusinessException.
		Element e = (Element)getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(e == null)
			throw new BusinessException("ListXML文件非法〖Element结点为空，无法取值 结点名称："+elementName+"〗！");
		
		return getElementValue(e);
	}
	
	
	/**
	 * 获取short类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public short getShort(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getShort(node);
	}
	
	/**
	 * 获取short类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public short getShort(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getShort(node);
	}
	
	/**
	 * 获取String类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public String getString(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getString(node);
	}
	
	/**
	 * 获取String类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public String getString(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getString(node);
	}
	
	public ListXML getListXML(int index) throws BusinessException {
		// The entry is converted by the inherited getListXML(Node); toList relies on such nested
		// ListXML values to build nested Lists.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getListXML(node);
	}
	
	public ListXML getListXML(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getListXML(node);
	}
	
	/**
	 * 获取Timestamp类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Timestamp getTimestamp(int index) throws BusinessException {
		// Position lookup for a Timestamp; the conversion belongs to the inherited
		// getTimestamp(Node).
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getTimestamp(node);
	}
	
	/**
	 * 获取Timestamp类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Timestamp getTimestamp(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getTimestamp(node);
	}
	
	/**
	 * 获取Timestamp类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Timestamp getTimestamp(int index, Calendar cal) throws BusinessException {
		// The Calendar is forwarded unchanged with the located node to the inherited converter.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getTimestamp(node, cal);
	}
	
	/**
	 * 获取Timestamp类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public Timestamp getTimestamp(String elementName, Calendar cal) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getTimestamp(node, cal);
	}
	
	/**
	 * 获取RowsetXML类型的数据
	 * @param index 元素在集合中的索引
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public RowsetXML getRowsetXML(int index) throws BusinessException {
		// Locates the entry by position and lets the inherited getRowsetXML(Node) build the
		// RowsetXML.
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		return getRowsetXML(node);
	}
	
	/**
	 * 获取RowsetXML类型的数据
	 * @param elementName 元素名称
	 * @return 元素数据
	 * @throws BusinessException
	 */
	public RowsetXML getRowsetXML(String elementName) throws BusinessException {
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		return getRowsetXML(node);
	}
	
	/**
	 * 测试，ListXML对象是否为空
	 * @return 是否为空
	 * @throws BusinessException
	 */
	public boolean isEmpty() throws BusinessException {
		// Empty means no ELEMENT children under the LIST root; any other nodes under the root are
		// not counted.
		if(size() > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 根据元素索引，删除元素
	 * @param index 元素索引
	 * @return 被删除的元素的值
	 * @throws BusinessException
	 */
	public Object remove(int index) throws BusinessException {
		// getObject runs first, so an out-of-range index is reported as BusinessException before
		// the raw get(index) below could throw IndexOutOfBoundsException. It also captures the
		// value that is returned.
		Object out = getObject(index);
		Element element = (Element)getDocument().selectNodes("/LIST/ELEMENT").get(index);
		if(element == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		// Detaching the element shifts every later entry down by one. Removing index 1 from [a, b,
		// c] leaves c at index 1.
		element.getParent().remove(element);
		return out;
	}
	
	/**
	 * 根据元素名称，删除元素
	 * @param elementName 元素名称
	 * @return 被删除的元素的值
	 * @throws BusinessException
	 */
	public Object remove(String elementName) throws BusinessException {
		// Only the first element with this name is removed. A later duplicate then becomes the one
		// that name-based calls reach.
		Element element = (Element)getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		
		if(element == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值 结点名称："+elementName+"〗！");

		// The value is decoded while the element is still attached, then returned after removal.
		Object out = getObject(elementName);
		element.getParent().remove(element);
		return out;
	}
	
	/**
	 * 获取所有元素的个数
	 * @return 元素个数
	 * @throws BusinessException
	 */
	public int size() throws BusinessException {
		// Recounted from the document on every call, and only ELEMENT children of the LIST root
		// are counted. Loops that call size() repeatedly therefore re-run the query each time.
		return getDocument().selectNodes("/LIST/ELEMENT").size();
	}

	@Override
	public void isValidofFile() throws BusinessException {
		// Throws BusinessException unless the root element is named LIST. Both constructors that
		// build a root, and clear(), call this right after adding it.
		if(!"LIST".equals(getDocument().getRootElement().getName())) {
			throw new BusinessException("ListXML文件非法〖根节点非LIST〗！");
		}
	}
	
	/**
	 * 将ListXML对象转换为List对象
	 * @return list对象
	 * @throws BusinessException
	 */
	public List<Object> toList() throws BusinessException {
		List<Object> list = new ArrayList<Object>();
		// An empty list yields a new, empty ArrayList.
		if(size()==0) return list;
		
		// size() is re-evaluated on each pass, and getObject re-queries the document for every
		// index, so the cost grows with the square of the entry count.
		for(int i=0; i<size(); i++) {
			Object out = getObject(i);
			// Nested ListXML values are converted recursively, so a list holding a value and a
			// two-entry ListXML becomes a List of that value and a two-element List. All other
			// decoded values, RowsetXML included, are added as they are.
			if(out instanceof ListXML) {
				list.add(((ListXML) out).toList());
			} else {
				list.add(out);
			}
		}
		
		return list;
	}

	/**
	 * 根据元素索引获取元素名称，若元素为不带名称的元素，则返回"";
	 * @param index 索引
	 * @return 元素名称
	 * @throws BusinessException 
	 */
	public String getName(int index) throws BusinessException {
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		if(index < 0 || index >= list.size())
			throw new BusinessException("ListXML文件非法〖Index无效的列索引 列索引："+index+"〗！");

		Node node = (Node)list.get(index);
		if(node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		
		// Returns "" for entries added here without a name. It returns null when the element has
		// no name attribute at all, as can happen in a document loaded from a file or stream.
		String name = ((Element)node).attributeValue( "name" );
		return name;
	}
	
	/**
	 * 获取是否存在该带名元素值
	 * @param elementName 元素名称
	 * @return 是否存在该带名元素值
	 * @throws BusinessException 
	 */
	public boolean hasName(String elementName) throws BusinessException {
		// True when at least one ELEMENT has this name. Because unnamed entries are stored with
		// "", hasName("") reports whether any such entry exists.
		Node node = getDocument().selectSingleNode( "/LIST/ELEMENT[@name=\"" + elementName + "\"]" );
		if(node == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 按索引顺序获取所有元素的名称
	 * @return 元素名称数组
	 * @throws BusinessException 
	 */
	public String[] getNames() throws BusinessException {
		// The empty array serves only as the type argument for toArray below, which then allocates
		// an array of the exact size.
		String[] names = new String[0];
		List<?> list = getDocument().selectNodes("/LIST/ELEMENT");
		List<String> lNames = new ArrayList<String>();
		
		// Returns a new zero-length array when the list has no entries.
		if(list.size() < 1) {
			return new String[0];
		}
		
		for(int i=0; i<list.size(); i++) {
			Element element = (Element)list.get(i);
			if(element == null)
				throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
			// An element without a name attribute contributes null at its position, so names[i]
			// always corresponds to index i for getObject and the other getters.
			String name = element.attributeValue( "name" );
			lNames.add(name);
		}
		
		names = lNames.toArray(names);
		return names;
	}
}
