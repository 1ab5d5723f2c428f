/*
 * Holds a table of rows as a dom4j document whose ROWSET root has one ROW child per record, each
 * ROW carrying a num attribute and one child element per column with isnull and type
 * (java.sql.Types code) attributes. Rows come either from parsed XML through the superclass
 * constructors or from a JDBC ResultSet through insertRow and addColumn. A cursor shaped like
 * ResultSet's (currentRow, rows and currentRowElement) is moved by next, absolute, first, last,
 * previous and relative, each of which re-selects the ROW by its XPath position. Getters read
 * columns of currentRowElement by 1-based index or by name and hand the node to inherited
 * node-level converters. Index and name getters dereference currentRowElement, so a row must be
 * current before they are called.
 */
package com.alrivex.core.xml.rowsetxml;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.core.xml.listxml.ListXML;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.Node;

public class RowsetXML extends FileXML {

	/**
	 * 1-based position of the cursor: 0 means before the first row and rows + 1 means after the
	 * last, matching the XPath position used in ROW[n].
	 */
	private int currentRow = 0;
	/**
	 * Cached number of ROW elements; parsing constructors and unite recount it, insertRow
	 * increments it, while count() always recounts from the document.
	 */
	private int rows = 0;
	/**
	 * Element the getters read from; null while the cursor is before the first row, after the last
	 * row, or right after construction.
	 */
	private Element currentRowElement; // 当前行的Element节点

	/**
	 * 空的RowswtXML构造函数
	 * 
	 * @param 无
	 * @throws 异常
	 */
	public RowsetXML() throws BusinessException {

		// The root must exist before isValidofFile runs, because that check reads the root
		// element's name.
		getDocument().addElement("ROWSET");
		currentRow = 0;
		rows = 0;
		isValidofFile();
	}

	/**
	 * RowswtXML构造函数
	 * 
	 * @param xml字符串
	 * @throws 异常
	 */
	public RowsetXML(String xml) throws BusinessException {
		super(xml);
		currentRow = 0;
		// Only ROW children of a ROWSET root are counted, so a parsed document with another root
		// starts with 0 rows.
		rows = getDocument().selectNodes("/ROWSET/ROW").size();
	}

	/**
	 * RowswtXML构造函数
	 * 
	 * @param 输入流
	 * @throws 异常
	 */
	public RowsetXML(InputStream inputStream) throws BusinessException {
		super(inputStream);
		currentRow = 0;
		rows = getDocument().selectNodes("/ROWSET/ROW").size();
	}

	/**
	 * RowswtXML构造函数
	 * 
	 * @param 读取流
	 * @throws 异常
	 */
	public RowsetXML(Reader reader) throws BusinessException {
		super(reader);
		currentRow = 0;
		rows = getDocument().selectNodes("/ROWSET/ROW").size();
	}

	/**
	 * RowswtXML构造函数
	 * 
	 * @param SQL执行后的ResultSet
	 * @throws 异常
	 */
	public RowsetXML(ResultSet rsResult) throws BusinessException {
		// The ROWSET root is added before the null check, and every record then goes through
		// insertRow and addColumn exactly as manual building does.
		getDocument().addElement("ROWSET");

		if (rsResult == null) {
			throw new BusinessException("RowsetXML文件非法〖构造函数错误,数据集为空〗！");
		}
		try {
			ResultSetMetaData rsMetaData = null;
			rsMetaData = rsResult.getMetaData();
			// For 3 records of 2 columns this creates ROW num 1 to 3, each with 2 column children,
			// and leaves rows at 3; an empty result set leaves a bare ROWSET with rows 0.
			while (rsResult.next()) {
				insertRow();
				for (int i = 0; i < rsMetaData.getColumnCount(); i++) {
					// JDBC columns are 1-based while the loop runs from 0, hence i + 1; the column
					// label, so any SQL alias, becomes the element name.
					String columnName = rsMetaData.getColumnLabel(i + 1);
					int columnType = rsMetaData.getColumnType(i + 1);
					addColumn(columnName, columnType, rsResult.getObject(i + 1));
				}
			}
		} catch (SQLException e) {
			// SQLException from metadata or row reading is wrapped so callers only handle
			// BusinessException.
			throw new BusinessException(e);
		}
		// rows keeps the loaded count, but the cursor is reset to before the first row, so a
		// caller must call next() or first() before reading values.
		currentRow = 0;
		currentRowElement = null;
		isValidofFile();
	}

	/**
	 * RowsetXML构造文件
	 * 
	 * @param file文件
	 * @throws 异常
	 */
	public RowsetXML(File file) throws BusinessException {
		super(file);
		currentRow = 0;
		rows = getDocument().selectNodes("/ROWSET/ROW").size();
	}

	/**
	 * 添加一行（该行处于是插入状态）
	 * 
	 * @param 无
	 * @throws 异常
	 */
	public void insertRow() throws BusinessException {
		// The new row's num is its 1-based position, so it agrees with the ROW[n] position used by
		// the cursor methods as long as rows are only appended.
		int row = rows + 1;
		currentRowElement = getDocument().getRootElement().addElement("ROW").addAttribute("num", String.valueOf(row));
		rows++;
		// Leaving the cursor on the new row is what lets the following addColumn calls fill it.
		currentRow = rows;
	}

	/**
	 * 添加列
	 * 
	 * @param name字段名
	 * @param type字段类型
	 * @param value字段值
	 * @throws 异常
	 */
	public void addColumn(String name, int type, Object value) throws BusinessException {
		// A current row is required, set by insertRow or by any cursor move that landed on a row.
		if (currentRowElement == null) {
			throw new BusinessException("RowsetXML文件非法〖当前行不存在，无法增加字段〗！");
		}
		// Each call appends a new child; adding the same name twice gives two elements, and name
		// lookups through element(name) only ever reach the first.
		Element currentColumn = currentRowElement.addElement(name);

		// A null value still records its type, and the text is set to the empty string, so readers
		// use isnull rather than the text to tell null from an empty string.
		if (value == null) {
			currentColumn.addAttribute("isnull", "true");
			currentColumn.addAttribute("type", String.valueOf(type));
			setValue(currentColumn, "");
			return;
		}

		currentColumn.addAttribute("isnull", "false");
		currentColumn.addAttribute("type", String.valueOf(type));

		// Each case casts the value to the Java class it expects, so a value of another class
		// raises ClassCastException; DATE accepts java.sql.Date since it extends java.util.Date.
		// Type codes without a case get isnull false and the type attribute but no setValue call.
		switch (type) {
		case java.sql.Types.CHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.NVARCHAR:
			setValue(currentColumn, (String) value);
			break;
		case java.sql.Types.BIGINT:
			setValue(currentColumn, (Long) value);
			break;
		case java.sql.Types.DECIMAL:
			setValue(currentColumn, (BigDecimal) value);
			break;
		case java.sql.Types.REAL:
			setValue(currentColumn, (Number) value);
			break;
		case java.sql.Types.DOUBLE:
			setValue(currentColumn, (Double) value);
			break;
		case java.sql.Types.BOOLEAN:
			setValue(currentColumn, (Boolean) value);
			break;
		case java.sql.Types.DATE:
			setValue(currentColumn, (Date) value);
			break;
		case java.sql.Types.INTEGER:
		case java.sql.Types.TINYINT:
			// Parsing the text form accepts any value whose toString is an integer, for example a
			// Short 7 gives "7" and then 7.
			setValue(currentColumn, Integer.parseInt(value.toString()));
			break;
		case java.sql.Types.TIME:
			setValue(currentColumn, (Time) value);
			break;
		case java.sql.Types.TIMESTAMP:
			setValue(currentColumn, (Timestamp) value);
			break;
		case java.sql.Types.CLOB:
			setValue(currentColumn, (Clob) value);
			break;
		case java.sql.Types.BLOB:
			setValue(currentColumn, (Blob) value);
			break;
		case java.sql.Types.NUMERIC:
			setValue(currentColumn, (BigDecimal) value);
			break;
		case java.sql.Types.SMALLINT:
			// Any Number is narrowed to short; an Integer 40000, for instance, becomes -25536.
			setValue(currentColumn, Short.valueOf(((Number) value).shortValue()));
			break;
		case java.sql.Types.FLOAT:
			setValue(currentColumn, (Number) value);
			break;
		}
	}

	/**
	 * 设置列的值
	 * 
	 * @param name字段名
	 * @param type字段类型
	 * @param value字段值
	 * @throws 异常
	 */
	public void setColumn(String name, int type, Object value) throws BusinessException {
		// setColumn rewrites a column that already exists in the current row, found by name
		// relative to the row element; the column must exist beforehand.
		if (currentRowElement == null) {
			throw new BusinessException("RowsetXML文件非法〖当前行不存在，无法增加字段〗！");
		}

		Element currentColumn = (Element) currentRowElement.selectSingleNode(name);

		if (value == null) {
			// addAttribute on an existing attribute replaces its value, so re-setting a column
			// switches its isnull and type in place.
			currentColumn.addAttribute("isnull", "true");
			currentColumn.addAttribute("type", String.valueOf(type));
			setValue(currentColumn, "");
			return;
		}

		currentColumn.addAttribute("isnull", "false");
		currentColumn.addAttribute("type", String.valueOf(type));

		// Here REAL is cast to BigDecimal and SMALLINT to Short, whereas addColumn accepts any
		// Number for both.
		switch (type) {
		case java.sql.Types.CHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.NVARCHAR:
			setValue(currentColumn, (String) value);
			break;
		case java.sql.Types.BIGINT:
			setValue(currentColumn, (Long) value);
			break;
		case java.sql.Types.DECIMAL:
		case java.sql.Types.REAL:
			setValue(currentColumn, (BigDecimal) value);
			break;
		case java.sql.Types.DOUBLE:
			setValue(currentColumn, (Double) value);
			break;
		case java.sql.Types.BOOLEAN:
			setValue(currentColumn, (Boolean) value);
			break;
		case java.sql.Types.DATE:
			setValue(currentColumn, (Date) value);
			break;
		case java.sql.Types.INTEGER:
		case java.sql.Types.TINYINT:
			setValue(currentColumn, Integer.parseInt(value.toString()));
			break;
		case java.sql.Types.TIME:
			setValue(currentColumn, (Time) value);
			break;
		case java.sql.Types.TIMESTAMP:
			setValue(currentColumn, (Timestamp) value);
			break;
		case java.sql.Types.CLOB:
			setValue(currentColumn, (Clob) value);
			break;
		case java.sql.Types.BLOB:
			setValue(currentColumn, (Blob) value);
			break;
		case java.sql.Types.NUMERIC:
			setValue(currentColumn, (BigDecimal) value);
			break;
		case java.sql.Types.SMALLINT:
			setValue(currentColumn, (Short) value);
			break;
		case java.sql.Types.FLOAT:
			setValue(currentColumn, (Number) value);
			break;
		}
	}

	/**
	 * 取字段的类型
	 * 
	 * @param columnIndex字段索引
	 * @throws 异常
	 */
	public int getColumnType(int columnIndex) throws BusinessException {
		// The bound is the row's child node count, so indexes line up with columns only while the
		// row holds element children alone, as rows built by addColumn do.
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}

		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}

		// The node is cast to Element to read its type attribute; an empty value is reported as
		// Types.OTHER instead of being parsed.
		String type = ((Element) node).attribute("type").getStringValue();
		if (type == null || "".equals(type)) {
			return java.sql.Types.OTHER;
		} else {
			return Integer.parseInt(type);
		}
	}

	/**
	 * Shared lookup for every name-based getter: blank names and names absent from the current row
	 * both raise BusinessException, so the callers never receive null.
	 */
	private Node getFieldNode(String columnName) throws BusinessException {
		if (columnName == null || "".equals(columnName.trim())) {
			throw new BusinessException("取字段的字段名空！");
		}

		Node node = currentRowElement.element(columnName);
		if (node == null) {
			throw new BusinessException("取字段〖" + columnName + "〗,字段不存在！");
		}
		return node;
	}

	/**
	 * 取字段类型
	 * 
	 * @param columnName字段名
	 * @throws 异常
	 */
	public int getColumnType(String columnName) throws BusinessException {
		// Same result as the index form, but the column is located by element name in the current
		// row.
		Node node = getFieldNode(columnName);
		String type = ((Element) node).attribute("type").getStringValue();

		if (type == null || "".equals(type)) {
			return java.sql.Types.OTHER;
		} else {
			return Integer.parseInt(type);
		}
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return BigDecimal
	 * @throws 异常
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws BusinessException {
		// Every index-based getter repeats this 1-based range check and the null-node check, then
		// delegates to an inherited converter that takes the node.
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}

		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getBigDecimal(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return BigDecimal
	 * @throws 异常
	 */
	public BigDecimal getBigDecimal(String columnName) throws BusinessException {
		// Name-based getters differ from the index ones only in finding the node through
		// getFieldNode.
		Node node = getFieldNode(columnName);

		return getBigDecimal(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @throws 异常
	 */
	public InputStream getBlob(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getBlob(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @throws 异常
	 */
	public InputStream getBlob(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getBlob(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return boolean
	 * @throws 异常
	 */
	public boolean getBoolean(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getBoolean(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return boolean
	 * @throws 异常
	 */
	public boolean getBoolean(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getBoolean(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return byte
	 * @throws 异常
	 */
	public byte getByte(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getByte(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return byte
	 * @throws 异常
	 */
	public byte getByte(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getByte(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return InputStream
	 * @throws 异常
	 */
	public InputStream getClob(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getClob(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return InputStream
	 * @throws 异常
	 */
	public InputStream getClob(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getClob(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return Date
	 * @throws 异常
	 */
	public Date getDate(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getDate(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return Date
	 * @throws 异常
	 */
	public Date getDate(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getDate(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @param cal
	 * @throws 异常
	 */
	public Date getDate(int columnIndex, Calendar cal) throws BusinessException {
		// The Calendar is passed unchanged to the node-level converter.
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getDate(node, cal);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @param cal
	 * @throws 异常
	 */
	public Date getDate(String columnName, Calendar cal) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getDate(node, cal);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return double
	 * @throws 异常
	 */
	public double getDouble(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getDouble(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return double
	 * @throws 异常
	 */
	public double getDouble(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getDouble(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return float
	 * @throws 异常
	 */
	public float getFloat(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}

		return getFloat(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return float
	 * @throws 异常
	 */
	public float getFloat(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getFloat(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return InputStream
	 * @throws 异常
	 */
	public InputStream getInputStream(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount()))
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getInputStream(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return InputStream
	 * @throws 异常
	 */
	public InputStream getInputStream(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getInputStream(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return int
	 * @throws 异常
	 */
	public int getInt(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getInt(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return int
	 * @throws 异常
	 */
	public int getInt(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getInt(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return int
	 * @throws 异常
	 */
	public int getInteger(String columnName) throws BusinessException {
		// getInteger and getInt both return int but delegate to separate node-level converters.
		Node node = getFieldNode(columnName);
		return getInteger(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return int
	 * @throws 异常
	 */
	public int getInteger(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getInteger(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return long
	 * @throws 异常
	 */
	public long getLong(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getLong(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return long
	 * @throws 异常
	 */
	public long getLong(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getLong(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return Object
	 * @throws 异常
	 */
	public Object getObject(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}

		// A column stored as null returns null before the type is looked at, whatever the type
		// attribute says.
		String isNull = ((Element) node).attribute("isnull").getStringValue();
		if ("true".equals(isNull)) {
			return null;
		}

		String type = ((Element) node).attribute("type").getStringValue();
		// The stored type chooses the conversion; for example type "12" (VARCHAR) returns
		// getString's value, while an empty or literal "null" type returns null.
		if (type != null && !"null".equals(type) && !"".equals(type)) {
			int iType = Integer.valueOf(type);
			return getObject(node, iType);
		} else {
			return null;
		}
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @param iType
	 * @return Object
	 * @throws 异常
	 */
	public Object getObject(String columnName, int iType) throws BusinessException {
		// Unlike the one-argument form, this ignores the stored type and converts using the
		// caller's iType.
		Node node = getFieldNode(columnName);

		String isNull = ((Element) node).attribute("isnull").getStringValue();
		if ("true".equals(isNull)) {
			return null;
		}

		return getObject(node, iType);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @param iType
	 * @return Object
	 * @throws 异常
	 */
	public Object getObject(int columnIndex, int iType) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}

		String isNull = ((Element) node).attribute("isnull").getStringValue();
		if ("true".equals(isNull)) {
			return null;
		}
		return getObject(node, iType);
	}

	/**
	 * Maps a JDBC type code to a boxed Java value: DOUBLE, REAL, DECIMAL and NUMERIC all return
	 * BigDecimal, TINYINT and SMALLINT return Short, and TIME and TIMESTAMP both return a
	 * Timestamp; any other code returns null.
	 */
	private Object getObject(Node node, int iType) throws BusinessException {

		switch (iType) {
		case java.sql.Types.CHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.NVARCHAR:
			return getString(node);
		case java.sql.Types.BIGINT:
			return getLong(node);
		case java.sql.Types.DECIMAL:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.REAL:
		case java.sql.Types.NUMERIC:
			return getBigDecimal(node);
		case java.sql.Types.BOOLEAN:
			return getBoolean(node);
		case java.sql.Types.DATE:
			return getDate(node);
		case java.sql.Types.INTEGER:
			return getInteger(node);
		case java.sql.Types.TINYINT:
			return getShort(node);
		case java.sql.Types.TIME:
			return getTimestamp(node);
		case java.sql.Types.TIMESTAMP:
			return getTimestamp(node);
		case java.sql.Types.SMALLINT:
			return getShort(node);
		case java.sql.Types.FLOAT:
			return getFloat(node);
		case java.sql.Types.BLOB:
			return getBlob(node);
		case java.sql.Types.CLOB:
			return getClob(node);
		default:
			return null;
		}
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return Object
	 * @throws 异常
	 */
	public Object getObject(String columnName) throws BusinessException {
		// Same flow as the index form of getObject, with the node found by name.
		Node node = getFieldNode(columnName);

		String isNull = ((Element) node).attribute("isnull").getStringValue();
		if ("true".equals(isNull)) {
			return null;
		}

		String type = ((Element) node).attribute("type").getStringValue();
		if (type != null && !"null".equals(type) && !"".equals(type)) {
			int iType = Integer.valueOf(type);
			return getObject(node, iType);
		} else {
			return null;
		}
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return short
	 * @throws 异常
	 */
	public short getShort(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getShort(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return short
	 * @throws 异常
	 */
	public short getShort(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getShort(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @return String
	 * @throws 异常
	 */
	public String getString(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getString(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return String
	 * @throws 异常
	 */
	public String getString(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getString(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @return Timestamp
	 * @throws 异常
	 */
	public Timestamp getTimestamp(int columnIndex) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getTimestamp(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @throws 异常
	 */
	public Timestamp getTimestamp(String columnName) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getTimestamp(node);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnIndex字段索引
	 * @param cal
	 * @return Timestamp
	 * @throws 异常
	 */
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws BusinessException {
		if (!(1 <= columnIndex && columnIndex <= currentRowElement.nodeCount())) {
			throw new BusinessException("XML文件非法〖无效的列索引(" + columnIndex + ")〗！");
		}
		Node node = currentRowElement.node(columnIndex - 1);
		if (node == null) {
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		}
		return getTimestamp(node, cal);
	}

	/**
	 * 取字段值
	 * 
	 * @param columnName字段名
	 * @param cal
	 * @return Timestamp
	 * @throws 异常
	 */
	public Timestamp getTimestamp(String columnName, Calendar cal) throws BusinessException {
		Node node = getFieldNode(columnName);
		return getTimestamp(node, cal);
	}

	/**
	 * 判断字段是否存在
	 * 
	 * @param columnName字段名
	 * @return boolean
	 * @throws 异常
	 */
	public boolean hasColumn(String columnName) throws BusinessException {
		Element rowElement = null;

		// When no row is current, such as right after construction, the first ROW is used, so
		// columns of row 1 stand for the whole rowset.
		if (currentRowElement != null) {
			rowElement = currentRowElement;
		} else {
			rowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[1]");
		}

		// An empty rowset raises BusinessException rather than returning false.
		if (rowElement == null) {
			throw new BusinessException("RowsetXML 不包含任何行，无法取得列名(方法名:hasColumn)！");
		}

		if (columnName == null || "".equals(columnName.trim())) {
			throw new BusinessException("取字段的字段名空！");
		}

		// Returns false for a missing column instead of raising, unlike getFieldNode.
		Node node = rowElement.element(columnName);
		if (node == null) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 取字段
	 * 
	 * @param columnName字段名
	 * @return RowsetXMLColumn
	 * @throws 异常
	 */
	public RowsetXMLColumn getColumn(String columnName) throws BusinessException {
		// Uses the same fallback to the first ROW as hasColumn, so column metadata can be read
		// before the cursor is moved.
		Element rowElement = null;

		if (currentRowElement != null) {
			rowElement = currentRowElement;
		} else {
			rowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[1]");
		}

		if (rowElement == null) {
			throw new BusinessException("RowsetXML 不包含任何行，无法取得列名(方法名:getColumns)！");
		}

		if (columnName == null || "".equals(columnName.trim())) {
			throw new BusinessException("取字段的字段名空！");
		}

		Node node = rowElement.element(columnName);
		if (node == null) {
			throw new BusinessException("取字段的不存在，字段名（columnName：" + columnName + "）！");
		}
		Element element = (Element) node;

		String name = element.getName();
		String type = element.attribute("type").getStringValue();

		// VARCHAR is the default only when the attribute value is null; any other text must parse
		// as an integer or Integer.valueOf throws NumberFormatException.
		int iType = java.sql.Types.VARCHAR;
		if (type != null) {
			iType = Integer.valueOf(type);
		}

		RowsetXMLColumn rowsetXMLColumn = new RowsetXMLColumn();
		rowsetXMLColumn.columnName = name;
		rowsetXMLColumn.columnType = iType;

		return rowsetXMLColumn;
	}

	/**
	 * 判断字段值是否为空
	 * 
	 * @param columnName字段名
	 * @return boolean
	 * @throws 异常
	 */
	public boolean isColumnNull(String columnName) throws BusinessException {
		// Checks only the isnull attribute and never converts the value, so it also works on types
		// the typed getters do not handle.
		Element rowElement = null;

		if (currentRowElement != null) {
			rowElement = currentRowElement;
		} else {
			rowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[1]");
		}

		if (rowElement == null) {
			throw new BusinessException("RowsetXML 不包含任何行，无法取得列名(方法名:getColumns)！");
		}

		if (columnName == null || "".equals(columnName.trim())) {
			throw new BusinessException("取字段的字段名空！");
		}

		Node node = rowElement.element(columnName);
		if (node == null) {
			throw new BusinessException("取字段的不存在，字段名（columnName：" + columnName + "）！");
		}
		Element element = (Element) node;
		String isnull = element.attribute("isnull").getStringValue();
		return "true".equals(isnull);
	}

	/**
	 * 取字段
	 * 
	 * @return RowsetXMLColumn的字段
	 * @throws 异常
	 */
	public List<RowsetXMLColumn> getColumns() throws BusinessException {
		Element rowElement = null;

		if (currentRowElement != null) {
			rowElement = currentRowElement;
		} else {
			rowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[1]");
		}

		if (rowElement == null) {
			throw new BusinessException("RowsetXML 不包含任何行，无法取得列名(方法名:getColumns)！");
		}

		// Children come back in document order, which for ResultSet-built rows is the JDBC column
		// order.
		List elements = rowElement.elements();

		List<RowsetXMLColumn> columns = new ArrayList<RowsetXMLColumn>();
		for (int i = 0; i < elements.size(); i++) {
			Element element = (Element) elements.get(i);

			String name = element.getName();
			String type = element.attribute("type").getStringValue();

			int iType = java.sql.Types.VARCHAR;
			if (type != null) {
				iType = Integer.valueOf(type);
			}

			RowsetXMLColumn rowsetXMLColumn = new RowsetXMLColumn();
			rowsetXMLColumn.columnName = name;
			rowsetXMLColumn.columnType = iType;
			columns.add(rowsetXMLColumn);
		}
		return columns;
	}

	/**
	 * 判断rowsetXML文件是否非法
	 * 
	 * @throws 异常
	 */
	@Override
	public void isValidofFile() throws BusinessException {
		// Only the root element's name is checked; rows and columns are not inspected.
		if (!"ROWSET".equals(getDocument().getRootElement().getName())) {
			throw new BusinessException("RowsetXML文件非法〖根节点非ROWSET〗！");
		}
	}

	/**
	 * 取得下一行
	 * 
	 * @return boolean 如果存在下一行返回true,否则返回false
	 */
	public boolean next() throws BusinessException {
		// With rows = 2, calls move 0 to 1 and 1 to 2, returning true, and then afterLast sets 3
		// and returns false; on an empty rowset afterLast changes nothing, so the cursor stays at
		// 0.
		if (currentRow >= rows) {
			afterLast();
			return false;
		}
		currentRow++;
		// XPath positions are 1-based, the same numbering as currentRow.
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;
	}

	/**
	 * 把游标移到指定的行
	 * 
	 * @param row
	 * @return boolean ，如果游标移动到指定行，返回true,否则返回false
	 */
	public boolean absolute(int row) throws BusinessException {
		// Rows outside 1..rows leave the cursor untouched and return false.
		if (row < 1 || row > rows) {
			return false;
		}

		currentRow = row;
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;
	}

	/**
	 * 把游标位于最后一行之下
	 * 
	 * @throws 异常
	 * 
	 */
	public void afterLast() throws BusinessException {
		// With no rows the cursor stays at 0, so an empty rowset reports isBeforeFirst true and
		// isAfterLast false.
		if (rows == 0) {
			return;
		}
		currentRow = rows + 1;
		currentRowElement = null;
	}

	/**
	 * 把游标位于第一行之前
	 * 
	 * @throws 异常
	 */
	public void beforeFirst() throws BusinessException {
		// When there are rows, clearing currentRowElement makes the value getters unusable until
		// the cursor moves onto a row again.
		if (rows == 0) {
			return;
		}
		currentRow = 0;
		currentRowElement = null;
	}

	/**
	 * 把游标位于第一行
	 * 
	 * @return boolean返回是否移动到第一行
	 */
	public boolean first() throws BusinessException {
		if (rows == 0) {
			return false;
		}
		currentRow = 1;
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;
	}

	/**
	 * 获取当前的行数
	 * 
	 * @return int 当前行数
	 */

	public int getRow() throws BusinessException {
		// Returns 0 before the first row and rows + 1 after the last, not only real row numbers.
		return currentRow;
	}

	/**
	 * 判断游标是否位于最后一行之后
	 * 
	 * @return boolean
	 */
	public boolean isAfterLast() throws BusinessException {
		// True only after next or afterLast has pushed currentRow past rows.
		if (currentRow > rows) {
			return true;
		}

		return false;
	}

	/**
	 * 判断游标是否位于第一行之前
	 * 
	 * @return boolean
	 */
	public boolean isBeforeFirst() throws BusinessException {
		if (currentRow <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断游标是否位于第一行
	 * 
	 * @return boolean
	 */
	public boolean isFirst() throws BusinessException {
		if (currentRow == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断游标是否位于最后一行
	 * 
	 * @return boolean
	 */

	public boolean isLast() throws BusinessException {
		// This compares positions only, so on an empty rowset, where currentRow and rows are both
		// 0, it returns true.
		if (currentRow == rows) {
			return true;
		}
		return false;
	}

	/**
	 * 把游标位于最后一行
	 * 
	 * @return boolean返回是否移动到最后一行
	 */

	public boolean last() throws BusinessException {
		if (rows == 0) {
			return false;
		}
		currentRow = rows;
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;
	}

	/**
	 * 把游标移到上一行
	 * 
	 * @return boolean 如果存在上一行返回true,否则返回false
	 */
	public boolean previous() throws BusinessException {
		// From row 1 this moves to before the first row and returns false; from after the last row
		// (rows + 1) it lands on the last row.
		if (currentRow - 1 < 1) {
			beforeFirst();
			return false;
		}
		currentRow--;
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;
	}

	/**
	 * 移动相应的行
	 * 
	 * @return boolean
	 */

	public boolean relative(int row) throws BusinessException {
		// The offset is counted from the current position, so from row 2 an offset of -1 goes to
		// row 1; a target outside 1..rows leaves the cursor unchanged.
		int i = currentRow + row;
		if (i < 1 || i > rows) {
			return false;
		}
		currentRow = i;
		currentRowElement = (Element) getDocument().selectSingleNode("/ROWSET/ROW[" + currentRow + "]");
		return true;

	}

	/**
	 * 联接
	 * 
	 * @param rowsetXML
	 */
	public void unite(RowsetXML rowsetXML) throws BusinessException {

		// A null argument is ignored and the rowset is left as it was.
		if (rowsetXML == null) {
			return;
		}

		try {
			// Takes the first ROWSET element of the other document and appends its content, its
			// ROW elements, after this root's existing rows; the num attributes come along
			// unchanged, so num values can repeat while XPath positions still run from 1 to rows.
			Element e = (Element) rowsetXML.getDocument().selectSingleNode("//" + "ROWSET");
			getDocument().getRootElement().appendContent(e);
			// Because the row set has changed, the cursor is reset to before the first row and
			// rows is recounted from the document.
			currentRow = 0;
			currentRowElement = null;
			rows = getDocument().selectNodes("/ROWSET/ROW").size();

		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}

	/**
	 * 获取记录数
	 */
	public int count() throws BusinessException {
		// Counts the document directly, so it can differ from the cached rows field if the
		// document was changed outside this class's methods.
		return getDocument().selectNodes("/ROWSET/ROW").size();
	}

	/**
	 * 判断该XML记录集是否为空
	 * 
	 * @return boolean
	 */
	public boolean isEmpty() {
		List<Element> elements = null;
		
		// The double cast only changes the static type of the list returned by selectNodes; no
		// elements are copied or checked.
		elements = (List<Element>) (List<?>) getDocument().selectNodes("/ROWSET/ROW");
		if (elements == null) {
			return true;
		}
		if (elements.isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Copies the current row into a ListXML as name and value pairs; a current row is required.
	 */
	public ListXML toListXML() throws BusinessException{
		if(currentRowElement==null){
			throw new BusinessException("RowsetXML错误，currentRowElement不存在，无法将当前行转换为ListXML。");
		}
		// Because currentRowElement is set, getColumns reads this row's columns rather than
		// falling back to the first ROW.
		List<RowsetXMLColumn> columns = this.getColumns();
		ListXML listXML = new ListXML();
		for(int i=0;i<columns.size();i++){
			String columnName = columns.get(i).getColumnName();
			// Values come through getObject with each column's stored type, so null columns and
			// columns of unmapped types are added with null values.
			Object columnValue = this.getObject(columnName);
			listXML.add(columnName, columnValue);
		}
		return listXML;
	}
}
