/*
 * Maps w, x and y as child elements by field; clone is made public and gives a shallow copy of the
 * three strings.
 */
package com.alrivex.core.service.baseparam.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JData中的子项：g与h/data2，含w、x、y三个元素
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class JData2 implements Cloneable {
	private String w;
	private String x;
	private String y;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
