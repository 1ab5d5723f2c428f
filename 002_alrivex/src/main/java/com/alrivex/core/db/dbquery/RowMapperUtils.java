/*
 * Copies the current row of a JDBC ResultSet into an object, so the cursor must already be on a
 * row. Bean properties are filled through their setters first. Public fields that are not also
 * bean properties are then set directly. A member is written only when a column label equals its
 * name ignoring case, after the value is converted to the member's type. SQLException is rethrown
 * as BusinessException.
 */
package com.alrivex.core.db.dbquery;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.bean.ConvertHelper;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RowMapperUtils {

	static Log log = LogFactory.getLog(RowMapperUtils.class);

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void invoke(Object dto, ResultSet rs) throws BusinessException {

		try {

			ResultSetMetaData rsmd = rs.getMetaData();
			PropertyDescriptor[] aPropDesc = PropertyUtils.getPropertyDescriptors(dto);

			int propCount = aPropDesc.length;

			// getFields returns public fields, including inherited ones.
			Field[] fields = dto.getClass().getFields(); // 获得domain对象中的public字段
			Map<String, Field> fieldsMap = new HashMap<String, Field>();
			for (int fieldIdx = 0; fieldIdx < fields.length; fieldIdx++) {

				String fieldName = fields[fieldIdx].getName();
				if (fieldName == null) {
					fieldName = "";
				}

				boolean hasFlag = false;

				// A field is left out when a bean property has the same name, so that member is
				// set only once, through its setter.
				for (int i = 0; i < propCount; i++) {

					String beanColName = aPropDesc[i].getName();
					if (fieldName.equals(beanColName)) {
						hasFlag = true;
					}
				}

				if (!hasFlag) {
					if (fieldName != null && !"".equals(fieldName))
						fieldsMap.put(fieldName, fields[fieldIdx]);
				}

			}

			for (int i = 0; i < propCount; i++) {

				Method setter = aPropDesc[i].getWriteMethod();
				Method getter = aPropDesc[i].getReadMethod();

				String beanColName = aPropDesc[i].getName();
				StringBuffer colNameBuffer = new StringBuffer();
				String colName = "";
				boolean hasSetterFlag = true;

				if (setter == null) {
					hasSetterFlag = false;
				}

				if (getter == null) {
					hasSetterFlag = false;
				}

				if (!match(rsmd, beanColName, colNameBuffer)) {

					if (log.isDebugEnabled()) {
						log.debug(String.format("not column[%s] in Table", beanColName));
					}
					continue;
				}

				colName = colNameBuffer.toString();

				// The target type is taken from the getter's return type when there is one,
				// otherwise from the property descriptor.
				Class type = getter != null ? getter.getReturnType() : aPropDesc[i].getPropertyType();

				Object value = rs.getObject(colName);
				try {
					if (value != null) {
						value = ConvertHelper.convert(value, type);
					}
				} catch (UnsupportedOperationException e) {
					continue;
				}

				// A matched column whose property lacks a getter or a setter aborts the whole
				// mapping. Introspection also reports a read-only 'class' property, so a column
				// labelled class triggers this.
				if (!hasSetterFlag) {
					throw new BusinessException("");
				}

				try {
					// A null column value is passed unconverted. For a primitive parameter the
					// invoke fails and is rethrown as BusinessException.
					setter.invoke(dto, value);
				} catch (Exception e) {
					throw new BusinessException(String.format("invoke error[method:%s]", setter.getName()), e);
				}
			}

			Iterator it = fieldsMap.keySet().iterator();

			while (it.hasNext()) {

				String beanColName = it.next().toString();
				Field field = fieldsMap.get(beanColName);
				// Needed for fields whose class cannot otherwise be reached reflectively, even
				// though the fields are public.
				field.setAccessible(true);

				Class type = field.getType();
				String colName = "";
				StringBuffer colNameBuffer = new StringBuffer();
				if (!match(rsmd, beanColName, colNameBuffer)) {

					if (log.isDebugEnabled()) {
						log.debug(String.format("not column[%s] in Table", beanColName));
					}

					continue;
				}

				colName = colNameBuffer.toString();
				Object value = rs.getObject(colName);

				try {
					if (value != null) {
						value = ConvertHelper.convert(value, type);
					}
				} catch (UnsupportedOperationException e) {
					continue;
				}

				try {
					field.set(dto, value);
				} catch (IllegalAccessException e) {
					throw new BusinessException(String.format("invoke error[field:%s]", field.getName()), e);
				}
			}

		} catch (SQLException se) {
			throw new BusinessException(String.format("SQL异常:%s", se.getMessage()), se);
		}
	}

	/**
	 * Walks column labels 1 to count, since JDBC indexes are 1-based, and stops at the first
	 * case-insensitive match. It appends the exact label to the buffer so rs.getObject uses the
	 * name as the result set spells it. The buffer must be empty on entry.
	 */
	private static boolean match(ResultSetMetaData rsmd, String colName, StringBuffer stringBuffer) throws SQLException {

		int colCount = rsmd.getColumnCount();

		for (int k = 0; k < colCount; k++) {

			if (colName.equalsIgnoreCase(rsmd.getColumnLabel(k + 1))) {
				stringBuffer.append(rsmd.getColumnLabel(k + 1));
				return true;
			}
		}

		return false;
	}
}
