/*
 * Wraps a dom4j document and reads and writes typed values as node text. Every parsing constructor
 * goes through newSAXReader, which rejects DOCTYPE declarations, and then calls isValidofFile,
 * which subclasses can override. The getters trim the text and treat blank as missing: boxed types
 * then return null, and primitives return 0 or false. The setters go through setText, which
 * replaces the element's whole content. setElementValue writes a value and records its type in a
 * type attribute, and getElementValue uses that attribute to rebuild a value of the same type.
 */
package com.alrivex.core.xml;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.listxml.ListXML;
import com.alrivex.core.xml.rowsetxml.RowsetXML;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * 文件XML基类(框架使用)：以dom4j文档保存数据，按类型读写结点的值。
 * <p>
 * 结点的值存于其文本：数字、布尔按字面，日期按yyyy-MM-dd HH:mm:ss（Timestamp带小数秒），二进制（byte[]、
 * InputStream、Blob）为Base64，Clob为其文本。ListXML、RowsetXML、FileXML类型的值以其根元素的副本作为结点的
 * 子元素保存。setValue只改写结点内容；setElementValue另在元素的type属性中记下值的类型（null值记为"null"），
 * getElementValue据此还原出同类型的值。
 * </p>
 */
public class FileXML implements IFileXML {

	/**
	 * Marks a stored null, since empty text alone cannot tell null apart from an empty String.
	 */
	private static final String NULL_TYPE = "null";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Tried in this order; the first pattern that consumes the whole text wins, so the full
	 * date-time form takes priority over the shorter ones.
	 */
	private static final String[] DATE_PATTERNS = { DATE_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss" };

	private Document document;

	/**
	 * 空文档（无根元素），由子类添加根元素
	 */
	public FileXML() {
		// getRootElement is null until a subclass adds a root, so isValidofFile would fail if it
		// ran now.
		document = DocumentHelper.createDocument();
	}

	/**
	 * @param xml XML文本
	 */
	public FileXML(String xml) throws BusinessException {
		// A null string fails here with a business message instead of inside StringReader.
		if (xml == null) {
			throw new BusinessException("XML文件非法〖XML内容为空〗！");
		}
		document = read(new StringReader(xml));
		// The check runs after parsing, and a subclass override can require its own structure.
		isValidofFile();
	}

	/**
	 * Reading from a stream lets the parser take the encoding from the XML declaration.
	 */
	public FileXML(InputStream inputStream) throws BusinessException {
		if (inputStream == null) {
			throw new BusinessException("XML文件非法〖输入流为空〗！");
		}
		try {
			document = newSAXReader().read(inputStream);
		} catch (DocumentException e) {
			throw new BusinessException(e);
		}
		isValidofFile();
	}

	public FileXML(Reader reader) throws BusinessException {
		if (reader == null) {
			throw new BusinessException("XML文件非法〖输入流为空〗！");
		}
		document = read(reader);
		isValidofFile();
	}

	public FileXML(File file) throws BusinessException {
		if (file == null) {
			throw new BusinessException("XML文件非法〖文件为空〗！");
		}
		try {
			document = newSAXReader().read(file);
		} catch (DocumentException e) {
			throw new BusinessException(e);
		}
		isValidofFile();
	}

	/**
	 * A new reader per call; with disallow-doctype-decl set, any document containing a DOCTYPE
	 * fails to parse and ends as a BusinessException. An unsupported feature name also ends as a
	 * BusinessException.
	 */
	private static SAXReader newSAXReader() throws BusinessException {
		SAXReader saxReader = new SAXReader();
		try {
			saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new BusinessException(e);
		}
		return saxReader;
	}

	/**
	 * Shared by the String and Reader constructors.
	 */
	private static Document read(Reader reader) throws BusinessException {
		try {
			return newSAXReader().read(reader);
		} catch (DocumentException e) {
			throw new BusinessException(e);
		}
	}

	@Override
	public Document getDocument() {
		return document;
	}

	/**
	 * 只要求文档有根元素；子类按各自的结构覆盖
	 */
	@Override
	public void isValidofFile() throws BusinessException {
		// dom4j returns null for the root of an empty document.
		if (document.getRootElement() == null) {
			throw new BusinessException("XML文件非法〖根节点为空〗！");
		}
	}

	// ------------------------------------------------------------------ 取值

	protected static Node checkNode(Node node) throws BusinessException {
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return node;
	}

	/**
	 * 结点文本去掉前后空白；为空时返回null
	 */
	private static String getValueText(Node node) throws BusinessException {
		// For example, "  42 " gives "42", while "" or "   " gives null and so counts as missing.
		String text = checkNode(node).getText();
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		return text.trim();
	}

	private static BusinessException convertError(Node node, String type, Exception e) {
		return new BusinessException("XML文件非法〖结点值(" + node.getText() + ")无法转换为" + type + "〗！", e);
	}

	@Override
	public String getString(Node node) throws BusinessException {
		// Unlike the typed getters, this returns the raw text, untrimmed, and empty text stays "".
		return checkNode(node).getText();
	}

	@Override
	public BigDecimal getBigDecimal(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// new BigDecimal keeps every digit and the scale of the text, so "1.50" reads back as
			// 1.50.
			return text == null ? null : new BigDecimal(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "BigDecimal", e);
		}
	}

	@Override
	public boolean getBoolean(Node node) throws BusinessException {
		String text = getValueText(node);
		// Only "true" in any case or "1" gives true; anything else, including blank, "yes" or "0",
		// gives false without an error.
		return "true".equalsIgnoreCase(text) || "1".equals(text);
	}

	@Override
	public Byte getByte(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// Byte.valueOf accepts only -128 to 127, so "200" raises NumberFormatException, which
			// is reported through convertError.
			return text == null ? null : Byte.valueOf(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "Byte", e);
		}
	}

	@Override
	public Double getDouble(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			return text == null ? null : Double.valueOf(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "Double", e);
		}
	}

	@Override
	public float getFloat(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// A blank node gives 0, so it cannot be told apart from "0"; use getDouble when that
			// matters.
			return text == null ? 0 : Float.parseFloat(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "float", e);
		}
	}

	@Override
	public int getInt(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// A blank node gives 0, the same as "0"; getInteger returns null instead.
			return text == null ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "int", e);
		}
	}

	@Override
	public Integer getInteger(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			return text == null ? null : Integer.valueOf(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "Integer", e);
		}
	}

	@Override
	public Long getLong(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			return text == null ? null : Long.valueOf(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "Long", e);
		}
	}

	@Override
	public short getShort(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// A blank node gives 0; values outside -32768 to 32767 are conversion errors.
			return text == null ? 0 : Short.parseShort(text);
		} catch (NumberFormatException e) {
			throw convertError(node, "short", e);
		}
	}

	@Override
	public Date getDate(Node node) throws BusinessException {
		return getDate(node, null);
	}

	/**
	 * @param cal 按其时区解释结点中的日期；为null时用默认时区
	 */
	@Override
	public Date getDate(Node node, Calendar cal) throws BusinessException {
		// Timestamp.getTime includes the milliseconds, so only precision finer than a millisecond
		// is lost.
		Timestamp timestamp = getTimestamp(node, cal);
		return timestamp == null ? null : new Date(timestamp.getTime());
	}

	@Override
	public Timestamp getTimestamp(Node node) throws BusinessException {
		return getTimestamp(node, null);
	}

	/**
	 * @param cal 按其时区解释结点中的日期；为null时用默认时区
	 */
	@Override
	public Timestamp getTimestamp(Node node, Calendar cal) throws BusinessException {
		String text = getValueText(node);
		if (text == null) {
			return null;
		}
		// 小数秒单独取出，精确到纳秒
		String main = text;
		int nanos = 0;
		int dot = text.lastIndexOf('.');
		// A dot counts as a fraction of seconds only when it comes after the last colon and the
		// text has a colon. Date-only text is never split, and a dot before the time part is left
		// for the patterns to reject.
		if (dot > text.lastIndexOf(':') && text.indexOf(':') > 0) {
			main = text.substring(0, dot);
			// The fraction is right-padded to nine digits and cut at nine: ".5" gives "500000000",
			// that is 500 ms in nanos; a tenth digit and beyond is dropped, and non-digits are a
			// conversion error.
			String fraction = (text.substring(dot + 1) + "000000000").substring(0, 9);
			try {
				nanos = Integer.parseInt(fraction);
			} catch (NumberFormatException e) {
				throw convertError(node, "Timestamp", e);
			}
		}
		for (String pattern : DATE_PATTERNS) {
			// A new SimpleDateFormat per attempt, since instances are not thread-safe.
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Non-lenient parsing rejects out-of-range fields, such as a 13th month, instead of
			// rolling them over.
			format.setLenient(false);
			if (cal != null) {
				format.setTimeZone(cal.getTimeZone());
			}
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(main, position);
			// Requiring the parse position to reach the end rejects partial matches, such as
			// date-only text read by a pattern that stops early.
			if (date != null && position.getIndex() == main.length()) {
				Timestamp timestamp = new Timestamp(date.getTime());
				// None of the patterns has milliseconds, so setNanos sets the whole fraction, and
				// a text without one ends at exactly 0.
				timestamp.setNanos(nanos);
				return timestamp;
			}
		}
		// Reached when no pattern matches; the error is raised with a null cause.
		throw convertError(node, "Timestamp", null);
	}

	@Override
	public byte[] getBytes(Node node) throws BusinessException {
		String text = getValueText(node);
		try {
			// The MIME decoder ignores line breaks and other characters outside the Base64
			// alphabet, so wrapped text decodes. It also reads the single-line output of
			// setValue(byte[]).
			return text == null ? null : Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw convertError(node, "byte[]", e);
		}
	}

	@Override
	public InputStream getInputStream(Node node) throws BusinessException {
		byte[] bytes = getBytes(node);
		// Decoded fully into memory; each call returns a new stream.
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	@Override
	public InputStream getBlob(Node node) throws BusinessException {
		return getInputStream(node);
	}

	/**
	 * Clob的文本按UTF-8字节返回
	 */
	@Override
	public InputStream getClob(Node node) throws BusinessException {
		// The text is used untrimmed, so a blank node gives an empty stream, not null.
		return new ByteArrayInputStream(getString(node).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 结点的第一个子元素，没有时为null
	 */
	private static Element getChildElement(Node node) throws BusinessException {
		// Only an Element can have children; a null node fails in checkNode first.
		if (!(checkNode(node) instanceof Element)) {
			throw new BusinessException("XML文件非法〖结点非Element，无法取值〗！");
		}
		List<Element> elements = ((Element) node).elements();
		// Text nodes are skipped, and any element after the first is ignored.
		return elements.isEmpty() ? null : elements.get(0);
	}

	@Override
	public ListXML getListXML(Node node) throws BusinessException {
		Element child = getChildElement(node);
		// The child is serialized and parsed again, so the returned object is detached from this
		// document.
		return child == null ? null : new ListXML(child.asXML());
	}

	@Override
	public RowsetXML getRowsetXML(Node node) throws BusinessException {
		Element child = getChildElement(node);
		return child == null ? null : new RowsetXML(child.asXML());
	}

	/**
	 * 按type属性还原setElementValue写入的值。type为"null"时返回null；没有type属性时返回结点文本。
	 */
	@Override
	public Object getElementValue(Element node) throws BusinessException {
		// No type attribute gives the raw text, so plain nodes read back as strings.
		checkNode(node);
		String type = node.attributeValue("type");
		if (type == null || "".equals(type)) {
			return getString(node);
		}
		switch (type) {
		case NULL_TYPE:
			return null;
		case "String":
			return getString(node);
		case "Integer":
			return getInteger(node);
		case "Long":
			return getLong(node);
		case "Short":
			// The primitive getters return 0 or false for blank text, so blank is checked first to
			// give null, matching how null was written.
			return getValueText(node) == null ? null : Short.valueOf(getShort(node));
		case "Byte":
			return getByte(node);
		case "Double":
			return getDouble(node);
		case "Float":
			return getValueText(node) == null ? null : Float.valueOf(getFloat(node));
		case "BigDecimal":
			return getBigDecimal(node);
		case "Boolean":
			return getValueText(node) == null ? null : Boolean.valueOf(getBoolean(node));
		case "Date":
			return getDate(node);
		case "Timestamp":
			return getTimestamp(node);
		case "byte[]":
			return getBytes(node);
		case "InputStream":
		case "Blob":
			// Both come back as a ByteArrayInputStream of the decoded bytes, not as a Blob.
			return getBlob(node);
		case "Clob":
			return getClob(node);
		case "ListXML":
			return getListXML(node);
		case "RowsetXML":
			return getRowsetXML(node);
		case "FileXML":
			Element child = getChildElement(node);
			return child == null ? null : new FileXML(child.asXML());
		default:
			// An unknown type fails instead of silently falling back to the text.
			throw new BusinessException("XML文件非法〖不支持的数据类型 type：" + type + "〗！");
		}
	}

	// ------------------------------------------------------------------ 设值

	/**
	 * 以文本替换结点内容（元素的子元素一并清除）
	 */
	private static void setText(Node node, String text) throws BusinessException {
		// Throws when node is null. clearContent removes both the child elements and the text, so
		// old values and nested XML never remain next to the new text.
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法添加值〗！");
		}
		if (node instanceof Element) {
			((Element) node).clearContent();
			((Element) node).addText(text);
		} else {
			node.setText(text);
		}
	}

	/**
	 * 以CDATA替换元素内容
	 */
	public void setCDATA(Element element, String value) throws BusinessException {
		// A null value becomes an empty CDATA section.
		if (element == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法添加值〗！");
		}
		element.clearContent();
		element.addCDATA(value == null ? "" : value);
	}

	@Override
	public void setValue(Node node, String value) throws BusinessException {
		// null and "" are written the same way; only setElementValue's type attribute tells them
		// apart.
		setText(node, value == null ? "" : value);
	}

	@Override
	public void setValue(Node node, BigDecimal value) throws BusinessException {
		// toPlainString avoids exponent form: new BigDecimal("1E+3") is written as "1000", which
		// getBigDecimal reads back.
		setText(node, value == null ? "" : value.toPlainString());
	}

	/**
	 * 其他数字类型（如Float、BigInteger）按其字面写入
	 */
	public void setValue(Node node, Number value) throws BusinessException {
		// This overload is also reached for BigDecimal values typed as Number, so they are sent to
		// the plain-string form.
		if (value instanceof BigDecimal) {
			setValue(node, (BigDecimal) value);
		} else {
			// Other numbers such as BigInteger use toString.
			setText(node, value == null ? "" : value.toString());
		}
	}

	@Override
	public void setValue(Node node, boolean value) throws BusinessException {
		// Writes "true" or "false", which getBoolean reads back.
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Boolean value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, byte value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Byte value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, double value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Double value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, float value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Float value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, int value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Integer value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, long value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Long value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, short value) throws BusinessException {
		setText(node, String.valueOf(value));
	}

	@Override
	public void setValue(Node node, Short value) throws BusinessException {
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, Date value) throws BusinessException {
		// Overloads are chosen by static type, so a Timestamp passed as a Date is redirected here
		// to keep its fraction of seconds.
		if (value instanceof Timestamp) {
			setValue(node, (Timestamp) value);
		} else {
			// Kept to whole seconds in the default time zone; milliseconds are dropped.
			setText(node, value == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(value));
		}
	}

	@Override
	public void setValue(Node node, Timestamp value) throws BusinessException {
		// Timestamp.toString always keeps at least one fraction digit: a whole second ends in
		// ".0", which getTimestamp reads back as 0 nanos.
		setText(node, value == null ? "" : value.toString());
	}

	@Override
	public void setValue(Node node, byte[] value) throws BusinessException {
		// The basic encoder writes one line with no breaks.
		setText(node, value == null ? "" : Base64.getEncoder().encodeToString(value));
	}

	@Override
	public void setValue(Node node, InputStream value) throws BusinessException {
		if (value == null) {
			setText(node, "");
			return;
		}
		try {
			// The stream is read to its end into memory but is not closed here, so the caller
			// still owns it.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = value.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			setValue(node, out.toByteArray());
		} catch (IOException e) {
			throw new BusinessException(e);
		}
	}

	@Override
	public void setValue(Node node, Blob value) throws BusinessException {
		// try-with-resources skips close when the resource is null, so a null Blob writes empty
		// text; otherwise the Blob's stream is closed after it is copied.
		try (InputStream in = value == null ? null : value.getBinaryStream()) {
			setValue(node, in);
		} catch (java.sql.SQLException | IOException e) {
			throw new BusinessException(e);
		}
	}

	@Override
	public void setValue(Node node, Clob value) throws BusinessException {
		try {
			// Clob positions start at 1, so (1, length) reads the whole text.
			setText(node, value == null ? "" : value.getSubString(1, (int) value.length()));
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * 以value根元素的副本作为结点唯一的子元素；value为null时清空结点
	 */
	@Override
	public void setValue(Node node, FileXML value) throws BusinessException {
		// Requires an Element even for a null value; a null node gets this message too.
		if (!(node instanceof Element)) {
			throw new BusinessException("XML文件非法〖结点非Element，无法添加值〗！");
		}
		Element element = (Element) node;
		element.clearContent();
		if (value != null) {
			// A dom4j element can have only one parent, so a deep copy is added; later changes to
			// value do not reach this document.
			element.add(value.getDocument().getRootElement().createCopy());
		}
	}

	@Override
	public void setValue(Node node, ListXML listXML) throws BusinessException {
		// The cast selects the FileXML overload; without it this call would pick itself again.
		setValue(node, (FileXML) listXML);
	}

	@Override
	public void setValue(Node node, RowsetXML rowsetXML) throws BusinessException {
		setValue(node, (FileXML) rowsetXML);
	}

	@Override
	public void setValue(Node node, List<?> value) throws BusinessException {
		// The list is converted to a ListXML before it is stored.
		setValue(node, value == null ? null : new ListXML(value));
	}

	@Override
	public void setValue(Node node, ResultSet rs) throws BusinessException {
		// The result set is converted to a RowsetXML before it is stored.
		setValue(node, rs == null ? null : new RowsetXML(rs));
	}

	/**
	 * 按值的运行时类型写入，并在type属性中记下类型（见getElementValue）
	 */
	@Override
	public void setElementValue(Element node, Object value) throws BusinessException {
		// An unsupported type throws before anything is written, so the node and its old type
		// attribute stay unchanged.
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法添加值〗！");
		}
		String type;
		if (value == null) {
			type = NULL_TYPE;
			setValue(node, "");
		} else if (value instanceof String || value instanceof Character) {
			type = "String";
			setValue(node, value.toString());
		} else if (value instanceof Integer) {
			type = "Integer";
			setValue(node, (Integer) value);
		} else if (value instanceof Long) {
			type = "Long";
			setValue(node, (Long) value);
		} else if (value instanceof Short) {
			type = "Short";
			setValue(node, (Short) value);
		} else if (value instanceof Byte) {
			type = "Byte";
			setValue(node, (Byte) value);
		} else if (value instanceof Double) {
			type = "Double";
			setValue(node, (Double) value);
		} else if (value instanceof Float) {
			type = "Float";
			setValue(node, (Float) value);
		} else if (value instanceof Number) {
			type = "BigDecimal";
			setValue(node, (Number) value);
		} else if (value instanceof Boolean) {
			type = "Boolean";
			setValue(node, (Boolean) value);
		} else if (value instanceof Timestamp) {
			type = "Timestamp";
			setValue(node, (Timestamp) value);
		} else if (value instanceof Date) {
			type = "Date";
			setValue(node, (Date) value);
		} else if (value instanceof byte[]) {
			type = "byte[]";
			setValue(node, (byte[]) value);
		} else if (value instanceof InputStream) {
			type = "InputStream";
			setValue(node, (InputStream) value);
		} else if (value instanceof Blob) {
			type = "Blob";
			setValue(node, (Blob) value);
		} else if (value instanceof Clob) {
			type = "Clob";
			setValue(node, (Clob) value);
		} else if (value instanceof ListXML) {
			type = "ListXML";
			setValue(node, (ListXML) value);
		} else if (value instanceof RowsetXML) {
			type = "RowsetXML";
			setValue(node, (RowsetXML) value);
		} else if (value instanceof FileXML) {
			type = "FileXML";
			setValue(node, (FileXML) value);
		} else if (value instanceof List) {
			// A plain List is tagged ListXML, so it reads back as a ListXML and not a List.
			type = "ListXML";
			setValue(node, (List<?>) value);
		} else if (value instanceof ResultSet) {
			type = "RowsetXML";
			setValue(node, (ResultSet) value);
		} else {
			throw new BusinessException("XML文件非法〖不支持的数据类型：" + value.getClass().getName() + "〗！");
		}
		// clearContent leaves attributes in place, and addAttribute replaces any earlier type
		// value.
		node.addAttribute("type", type);
	}

	// ------------------------------------------------------------------ 输出

	@Override
	public String toString() {
		// Compact output from dom4j with its default declaration.
		return document.asXML();
	}

	/**
	 * @param encoding XML声明中的编码
	 */
	@Override
	public String toString(String encoding) {
		// The output is character-based, so the encoding only changes the declaration text, not
		// any bytes.
		StringWriter writer = new StringWriter();
		try {
			OutputFormat format = new OutputFormat();
			format.setEncoding(encoding);
			new XMLWriter(writer, format).write(document);
		} catch (IOException e) {
			throw new BusinessException(e);
		}
		return writer.toString();
	}

	/**
	 * 以UTF-8写入文件
	 */
	@Override
	public void writeToFile(File file) throws BusinessException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The default OutputFormat writes UTF-8, so the file matches its declaration.
			XMLWriter writer = new XMLWriter(out, new OutputFormat());
			writer.write(document);
			writer.flush();
		} catch (IOException e) {
			throw new BusinessException(e);
		} finally {
			try {
				if (out != null) {
					// A failure while closing is only printed, so a completed write is not
					// reported as an error.
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
