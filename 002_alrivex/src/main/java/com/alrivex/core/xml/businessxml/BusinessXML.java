/*
 * Holds the input and output parameters of a business call as XML: a BUSINESS root with a HEAD of
 * control fields (version, system, router, serial number, method, business id, error flag and
 * message) and a BODY holding IN and OUT parameter elements. The no-argument constructor builds
 * that skeleton, the other constructors hand parsing to FileXML, and isValidofFile checks the
 * top-level shape. Parameters are addressed by name through XPath under /BUSINESS/BODY/IN or
 * /BUSINESS/BODY/OUT, then read or written through FileXML's typed node getters and setters.
 * Errors travel in the HEAD: setError records them, and getError or isError turn the stored flag
 * and message back into a BusinessException.
 */
package com.alrivex.core.xml.businessxml;

import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.core.xml.listxml.ListXML;
import com.alrivex.core.xml.rowsetxml.RowsetXML;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 业务XML BusinessXML文件格式 <BUSINESS> <HEAD> <VERSION>BusinessXML版本号</VERSION>
 * <SYSTEM>系统名称</SYSTEM> <ROUTER>路由信息</ROUTER> <BUSINESSNO>流水号</BUSINESSNO>
 * </HEAD> <BODY> <IN>为存储入参信息</IN> <OUT>为存储出参信息</OUT> </BODY> </BUSINESS>
 */
public class BusinessXML extends FileXML {

	public BusinessXML() throws BusinessException {
		// ERRORFLG starts at "0" and VERSION at "1.0", while the other HEAD fields and both IN and
		// OUT start as empty text; addText returns the same element, so head and body refer to
		// HEAD and BODY themselves.
		Element root = this.getDocument().addElement("BUSINESS");
		Element head = root.addElement("HEAD").addText("");
		head.addElement("VERSION")
				.setText("1.0");
		head.addElement("SYSTEM")
				.setText("");
		head.addElement("ROUTER")
				.setText("");
		head.addElement("BUSINESSNO")
				.setText("");
		head.addElement("METHOD")
				.setText("");
		head.addElement("BUSINESSID")
				.setText("");
		head.addElement("ERRORFLG")
				.setText("0");
		head.addElement("ERRORMSG")
				.setText("");
		Element body = root.addElement("BODY").addText("");
		body.addElement("IN")
				.setText("");
		body.addElement("OUT")
				.setText("");
	}

	public BusinessXML(String xml) throws BusinessException {
		// Parsing is left to FileXML; isValidofFile is the method that checks the BUSINESS shape
		// of the parsed text.
		super(xml);
	}

	public BusinessXML(InputStream inputStream) throws BusinessException {
		super(inputStream);
	}

	public BusinessXML(Reader r) throws BusinessException {
		super(r);
	}

	@Override
	public void isValidofFile() throws BusinessException {
		// Checks only the top level: the root must be BUSINESS with exactly one HEAD and one BODY
		// directly under it, while IN, OUT and the HEAD fields that the accessors below look up
		// are not checked; for example a root with two BODY children fails at the second test.
		String rootName = this.getDocument().getRootElement().getName();
		if (!"BUSINESS".equals(rootName)) {
			throw new BusinessException("BusinessXML文件非法〖根节点非BUSINESS〗！");
		}
		List<?> list;
		list = this.getDocument().selectNodes("/BUSINESS/HEAD");
		if (list == null || list.size() != 1) {
			throw new BusinessException("BusinessXML文件非法〖未包含唯一HEAD节点〗！");
		}
		list = this.getDocument().selectNodes("/BUSINESS/BODY");
		if (list == null || list.size() != 1) {
			throw new BusinessException("BusinessXML文件非法〖未包含唯一BODY节点〗！");
		}
		return;
	}

	// IN参数取值
	private Node getInNode(String name) throws BusinessException {
		// trim is used only for the blank check, so "" or "  " throws, while the untrimmed name is
		// appended to the XPath as a path step; for example "amount" selects
		// /BUSINESS/BODY/IN/amount, and with duplicate children selectSingleNode yields the first.
		if (name == null || "".equals(name.trim())) {
			throw new BusinessException("取入参的参数名空！");
		}
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/IN/" + name);
		if (node == null) {
			throw new BusinessException("取入参〖" + name + "〗,入参不存在！");
		} else {
			return node;
		}
	}
	
	/**
	 * 判断IN结点下是否有某个指定名称的参数
	 */
	public boolean hasInParam(String name) throws BusinessException {
		// Same lookup as getInNode, but absence is reported as false instead of an exception, so
		// callers can test a parameter before a getIn call that would throw.
		if (name == null || "".equals(name.trim())) {
			throw new BusinessException("取入参的参数名空！");
		}
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/IN/" + name);
		if (node == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 判断OUT结点下是否有某个指定名称的参数
	 */
	public boolean hasOutParam(String name) throws BusinessException {
		if (name == null || "".equals(name.trim())) {
			throw new BusinessException("取出参的参数名空！");
		}
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/OUT/" + name);
		if (node == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Each getIn method resolves the name with getInNode, so a blank or missing parameter throws
	 * before any conversion; the conversion itself is done by FileXML's typed getter.
	 */
	public BigDecimal getInBigDecimal(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getBigDecimal(node);
	}

	public boolean getInBoolean(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getBoolean(node);
	}

	public byte getInByte(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getByte(node);
	}

	public Date getInDate(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getDate(node);
	}

	public Date getInDate(String name, Calendar cal) throws BusinessException {
		Node node = this.getInNode(name);
		return getDate(node, cal);
	}

	public double getInDouble(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getDouble(node);
	}

	public float getInFloat(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getFloat(node);
	}

	public InputStream getInInputStream(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getInputStream(node);
	}

	public int getInInt(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getInt(node);
	}

	/**
	 * The Integer from getInteger is unboxed to int, so a null result would throw
	 * NullPointerException here; getInByte, getInDouble and getInLong unbox the same way.
	 */
	public int getInInteger(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getInteger(node);
	}

	public long getInLong(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getLong(node);
	}

	public Object getInObject(String name) throws BusinessException {
		Node node = this.getInNode(name);
		// The cast requires the name to select an element; a path that selects an attribute or a
		// text node fails with ClassCastException.
		return getElementValue((Element) node);
	}

	public RowsetXML getInRowsetXML(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getRowsetXML(node);
	}
	
	public ListXML getInListXML(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getListXML(node);
	}

	public short getInShort(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getShort(node);
	}

	public String getInString(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getString(node);
	}

	public String getInType(String name) throws BusinessException {
		Node node = this.getInNode(name);
		Element element = (Element) node;
		if (element == null) {
			throw new BusinessException("XML文件非法〖Element结点为空，无法取值〗！");
		}
		// The type attribute's value is normalised so that null, the literal "null" and "" all
		// mean no type; for example type="null" gives null and type="String" gives "String".
		String value = element.attribute("type").getStringValue();
		if (value == null || "null".equals(value) || "".equals(value)) {
			return null;
		} else {
			return value;
		}
	}

	public Timestamp getInTimestamp(String name) throws BusinessException {
		Node node = this.getInNode(name);
		return getTimestamp(node);
	}

	public Timestamp getInTimestamp(String name, Calendar cal) throws BusinessException {
		Node node = this.getInNode(name);
		return getTimestamp(node, cal);
	}

	// OUT参数取值

	private Node getOutNode(String name) throws BusinessException {
		// Same rules as getInNode, applied under OUT.
		if (name == null || "".equals(name.trim())) {
			throw new BusinessException("取出参的参数名空！");
		}
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/OUT/" + name);
		if (node == null) {
			throw new BusinessException("取出参〖" + name + "〗,出参不存在！");
		} else {
			return node;
		}
	}

	/**
	 * Out getters follow the same pattern as the In getters, through getOutNode.
	 */
	public BigDecimal getOutBigDecimal(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getBigDecimal(node);
	}

	public boolean getOutBoolean(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getBoolean(node);
	}

	public byte getOutByte(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getByte(node);
	}

	public Date getOutDate(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getDate(node);
	}

	public Date getOutDate(String name, Calendar cal) throws BusinessException {
		Node node = this.getOutNode(name);
		return getDate(node, cal);
	}

	public double getOutDouble(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getDouble(node);
	}

	public float getOutFloat(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getFloat(node);
	}

	public InputStream getOutInputStream(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getInputStream(node);
	}

	public int getOutInt(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getInt(node);
	}

	public int getOutInteger(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getInteger(node);
	}

	public long getOutLong(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getLong(node);
	}

	public Object getOutObject(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getElementValue((Element) node);
	}

	public String getOutType(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		Element element = (Element) node;
		if (element == null) {
			throw new BusinessException("XML文件非法〖Element结点为空，无法取值〗！");
		}
		String value = element.attribute("type").getStringValue();
		if (value == null || "null".equals(value) || "".equals(value)) {
			return null;
		} else {
			return value;
		}
	}

	public RowsetXML getOutRowsetXML(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getRowsetXML(node);
	}

	public ListXML getOutListXML(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getListXML(node);
	}

	public short getOutShort(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getShort(node);
	}

	public String getOutString(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getString(node);
	}

	public Timestamp getOutTimestamp(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return getTimestamp(node);
	}

	public Timestamp getOutTimestamp(String name, Calendar cal) throws BusinessException {
		Node node = this.getOutNode(name);
		return getTimestamp(node, cal);
	}

	// 设置IN参数值
	public void setInObject(String name, Object value) throws BusinessException {
		// Finds the named child of IN or creates it there, so repeated calls write into one
		// element rather than adding duplicates; IN must already exist, and unlike getInNode this
		// method does not check the name for blank.
		Element currentColumn = null;
		Node currentNode = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/IN/" + name);

		if (currentNode == null) {
			Element currentElement = (Element) this.getDocument()
					.selectSingleNode("/BUSINESS/BODY/IN");

			currentColumn = currentElement.addElement(name);
		} else {
			currentColumn = (Element) currentNode;
		}

		setElementValue(currentColumn, value);

	}

	// 设置OUT参数值
	public void setOutObject(String name, Object value) throws BusinessException {
		// Mirror of setInObject for OUT.
		Element currentColumn = null;
		Node currentNode = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/OUT/" + name);

		if (currentNode == null) {
			Element currentElement = (Element) this.getDocument()
					.selectSingleNode("/BUSINESS/BODY/OUT");

			currentColumn = currentElement.addElement(name);
		} else {
			currentColumn = (Element) currentNode;
		}

		setElementValue(currentColumn, value);
	}

	// 设置报错信息
	public void setError(Throwable error) throws BusinessException {
		// ERRORFLG is set to "-1" and ERRORMSG to the throwable's message through the String
		// setValue overload; only the message is kept, not the throwable's type or stack trace.
		if (error == null) {
			throw new BusinessException("BusinessXML错误，setError入参 Throwable error 不可为空。");
		}
		Element currentElement;
		currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORFLG");
		setValue(currentElement, "-1");
		currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORMSG");
		setValue(currentElement, error.getMessage());
	}

	public Throwable getError() throws BusinessException {
		// Rebuilds a BusinessException from the stored message when ERRORFLG equals Constant.ERROR
		// and otherwise returns null; it reports the error but never throws, unlike isError.
		Element currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORFLG");
		String errorFlag = getString(currentElement);
		currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORMSG");
		String errorMsg = getString(currentElement);
		if (Constant.ERROR.equals(errorFlag)) {
			return new BusinessException(errorMsg);
		} else {
			return null;
		}
	}

	/**
	 * 判断是否异常信息，如果是则抛出
	 */
	public void isError() throws BusinessException {
		// Same flag test as getError, but the rebuilt BusinessException is thrown, so one call
		// both checks the document and raises its stored error.
		Element currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORFLG");
		String errorFlag = getString(currentElement);
		currentElement = (Element) this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/ERRORMSG");
		String errorMsg = getString(currentElement);
		if (Constant.ERROR.equals(errorFlag)) {
			throw new BusinessException(errorMsg);
		}
	}

	/**
	 * 设置方法名
	 */
	public void setMethod(String method) throws BusinessException {
		// METHOD must already exist under HEAD, as it does after the no-argument constructor;
		// isValidofFile does not check for it.
		Element currentElement = (Element) this
				.getDocument()
				.selectSingleNode("/BUSINESS/HEAD/METHOD");
		// A null value writes an empty string through setValue. A non-null value goes through
		// setText, which replaces the element's current text, so a second call overwrites the
		// earlier method name.
		if (method == null) {
			setValue(currentElement, "");
		} else {
			currentElement.setText(method);
		}
	}

	/**
	 * 获取方法名
	 */
	public String getMethod() throws BusinessException {
		// Returns the stored text as is, so on a default document with no setMethod call the
		// result is "".
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/METHOD");
		return node.getText();
	}

	/**
	 * 设置流水号
	 */
	public void setBusinessNo(String businessNo) throws BusinessException {
		Element currentElement = (Element) this
				.getDocument()
				.selectSingleNode("/BUSINESS/HEAD/BUSINESSNO");
		// Same null handling and replacing behaviour as setMethod.
		if (businessNo == null) {
			setValue(currentElement, "");
		} else {
			currentElement.setText(businessNo);
		}
	}

	/**
	 * 获取流水号
	 */
	public String getBusinessNo() throws BusinessException {
		// Like getMethod, returns the BUSINESSNO text directly, which is "" on a default document
		// until it is set.
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/BUSINESSNO");
		return node.getText();
	}
	
	/**
	 * 设置业务ID
	 */
	public void setBusinessId(String businessId) throws BusinessException {
		Element currentElement = (Element) this
				.getDocument()
				.selectSingleNode("/BUSINESS/HEAD/BUSINESSID");
		// Same null handling and replacing behaviour as setMethod.
		if (businessId == null) {
			setValue(currentElement, "");
		} else {
			currentElement.setText(businessId);
		}
	}

	/**
	 * 获取业务ID
	 */
	public String getBusinessId() throws BusinessException {
		Node node = this.getDocument().selectSingleNode(
				"/BUSINESS/HEAD/BUSINESSID");
		return node.getText();
	}

	/**
	 * In 设置CDATA型数据
	 */
	public void setInCDATA(String name, String value) throws BusinessException {
		Element currentColumn = null;
		// Same find-or-create under IN as setInObject, but the value is written through FileXML's
		// setCDATA instead of setElementValue.
		Node currentNode = this.getDocument().selectSingleNode("/BUSINESS/BODY/IN/" + name);
		if (currentNode == null) {
			Element currentElement = (Element) this.getDocument()
					.selectSingleNode("/BUSINESS/BODY/IN");
			currentColumn = currentElement.addElement(name);
		} else {
			currentColumn = (Element)currentNode;
		}
		this.setCDATA(currentColumn, value);
	}
	/**
	 * In 获取CDATA型数据
	 */
	public String getInCDATA(String name) throws BusinessException {
		// Read back with the ordinary getString, the same path getInString uses.
		Node node = this.getInNode(name);
		return this.getString(node);
	}
	/**
	 * Out 设置CDATA型数据
	 */
	public void setOutCDATA(String name, String value) throws BusinessException {
		// Mirror of setInCDATA for OUT.
		Element currentColumn = null;
		Node currentNode = this.getDocument().selectSingleNode(
				"/BUSINESS/BODY/OUT/" + name);
		if (currentNode == null) {
			Element currentElement = (Element) this.getDocument()
					.selectSingleNode("/BUSINESS/BODY/OUT");
			currentColumn = currentElement.addElement(name);
		} else {
			currentColumn = (Element)currentNode;
		}
		this.setCDATA(currentColumn, value);
	}
	/**
	 * Out 获取CDATA型数据
	 */
	public String getOutCDATA(String name) throws BusinessException {
		Node node = this.getOutNode(name);
		return this.getString(node);
	}

	public static void main(String[] args) {
		// Prints the default skeleton and the position of the first "<" in its serialized form,
		// which shows whether anything comes before the markup.
		try {
			BusinessXML businessXML = new BusinessXML();
			System.out.println(businessXML);
			System.out.println(businessXML.toString().indexOf("<"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
