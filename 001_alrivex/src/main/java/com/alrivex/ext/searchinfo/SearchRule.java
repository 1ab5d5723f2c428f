/*
 * Serializable holder for one query condition made of four strings with plain getters and setters.
 * Nothing here checks that op names a real operator or that value fits type.
 */
package com.alrivex.ext.searchinfo;

import java.io.Serializable;

/**
 * 一条查询规则：字段 field、操作 op（{@link OpEnum} 的名称）、值 value、值类型 type
 */
public class SearchRule implements Serializable {
	private static final long serialVersionUID = 1L;
	private String field;
	private String op;
	private String value;
	private String type;
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
