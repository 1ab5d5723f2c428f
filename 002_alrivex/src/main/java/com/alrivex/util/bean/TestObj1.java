/*
 * A one-field bean whose toString prints the simple class name and the field, for example
 * TestObj1[a=null] before any set.
 */
package com.alrivex.util.bean;

/**
 * BeanHelper.main的复制测试对象
 */
public class TestObj1 {
	private String a;

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[a=" + a + "]";
	}
}
