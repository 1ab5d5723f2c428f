/*
 * One chart entry: a name and its value, both kept as strings, so numeric values need parsing.
 */
package com.alrivex.module.view.example.echarts;

/**
 * 图表数据项
 */
public class Item {

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
