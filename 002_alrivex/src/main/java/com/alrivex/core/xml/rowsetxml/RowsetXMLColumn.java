/*
 * Both fields are public; only the name has a getter.
 */
package com.alrivex.core.xml.rowsetxml;

/**
 * RowsetXML的列：列名与java.sql.Types类型码
 */
public class RowsetXMLColumn {
	public String columnName;
	public int columnType;

	public String getColumnName() {
		return columnName;
	}
}
