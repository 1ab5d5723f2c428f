/*
 * JAXB maps this class by fields, so each field becomes a child element named after it. e gives
 * one repeated e element per item, and the Map f uses JAXB's default map form of entry elements
 * with key and value. g is a single JData2 element, and h is wrapped in an h element holding one
 * data2 element per item. The collections start empty rather than null, so callers fill them
 * through the returned live lists.
 */
package com.alrivex.core.service.baseparam.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JParam2的数据：param/data。f映射为entry/key/value，h中的每项为一个data2元素。
 */
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
public class JData {
	private String a;
	private List<String> e = new ArrayList<String>();
	private Map<String, String> f = new HashMap<String, String>();
	private JData2 g;
	@XmlElementWrapper(name = "h")
	@XmlElement(name = "data2")
	private List<JData2> h = new ArrayList<JData2>();

	public void setA(String a) {
		this.a = a;
	}

	public List<String> getE() {
		return e;
	}

	public Map<String, String> getF() {
		return f;
	}

	public List<JData2> getH() {
		return h;
	}
}
