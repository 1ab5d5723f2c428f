/*
 * Persistent process variable that keeps its value as text plus a simple type name. The
 * constructor decides that type name from the runtime class, and getObjectValue parses the text
 * back by it. Condition evaluation therefore gets typed values again after a reload.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 流程变量（SW_RT_PROCINST_VAR）：值按文本存放，并记下类型，读回时还原为 String、Integer、Long、
 * Short、Double、Float、BigDecimal 或 Boolean（条件表达式按类型比较）；其他类型按文本存放。
 */
@Entity(name = "SW_RT_PROCINST_VAR")
@Table(name = "SW_RT_PROCINST_VAR")
public class ProcessInstanceVar implements Serializable {

	/**
	 * Matched against getSimpleName(). Any class not listed, such as Date, is recorded as
	 * "String", so it comes back as its toString() text.
	 */
	private static final List<String> TYPES = Arrays.asList("Integer", "Long", "Short", "Double", "Float",
			"BigDecimal", "Boolean");

	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id;

	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId;

	@Column(name = "NAME", length = 128, nullable = false)
	private String name;

	@Column(name = "VALUE", length = 4000)
	private String value;

	@Column(name = "VALUE_TYPE", length = 32)
	private String valueType;

	public ProcessInstanceVar() {
	}

	/**
	 * A null value leaves both value and valueType null, and getObjectValue then returns null.
	 * Example: Integer 42 is stored as value "42" with valueType "Integer".
	 */
	public ProcessInstanceVar(String processInstanceId, String name, Object objectValue) {
		this.processInstanceId = processInstanceId;
		this.name = name;
		if (objectValue != null) {
			this.value = objectValue.toString();
			String type = objectValue.getClass().getSimpleName();
			this.valueType = TYPES.contains(type) ? type : "String";
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * @return 按类型还原的值
	 */
	public Object getObjectValue() {
		// Checked first, so a null value never reaches the parsers below.
		if (value == null) {
			return null;
		}
		if ("Integer".equals(valueType)) {
			// Each parser throws NumberFormatException if the stored text no longer matches its
			// type.
			return Integer.valueOf(value);
		} else if ("Long".equals(valueType)) {
			return Long.valueOf(value);
		} else if ("Short".equals(valueType)) {
			return Short.valueOf(value);
		} else if ("Double".equals(valueType)) {
			return Double.valueOf(value);
		} else if ("Float".equals(valueType)) {
			return Float.valueOf(value);
		} else if ("BigDecimal".equals(valueType)) {
			return new BigDecimal(value);
		} else if ("Boolean".equals(valueType)) {
			// Boolean.valueOf yields true only for "true", ignoring case. Any other text becomes
			// false.
			return Boolean.valueOf(value);
		}
		// Reached for "String", for a null type and for any unknown type name, returning the raw
		// text.
		return value;
	}
}
