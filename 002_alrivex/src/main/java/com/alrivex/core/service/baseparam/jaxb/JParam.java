package com.alrivex.core.service.baseparam.jaxb;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Transient, so head and data are mapped into subclasses such as JParam2.
 */
@XmlRootElement(name = "param")
@XmlTransient
public class JParam<T> {

	private static final String SUCCESS_CODE = "0";
	private static final String FAIL_CODE = "-1";

	@XmlElement(name = "head")
	private JHead head = new JHead();

	/**
	 * 在要调用的类JData中需要标注   @XmlRootElement(name = "data")
	 * */
	@XmlAnyElement(lax = true)
	private T data;

	/**
	 * Leaves data null; used by JAXB and by subclasses.
	 */
	protected JParam() {
		getClass().getGenericSuperclass();
	}

	public JParam(T data) {
		this.data = data;
	}

	public static <T> JParam<T> success() {
		return new JParam<T>(null);
	}

	public static <T> JParam<T> successWithData(T data) {
		return new JParam(data);
	}

	/**
	 * Sets errorFlag to "-1"; data is null.
	 */
	public static <T> JParam<T> failWithMsg(String msg) {
		JParam<T> baseParam = new JParam(null);
		baseParam.getHead().setErrorFlag(FAIL_CODE);
		baseParam.getHead().setErrorMsg(msg);
		return baseParam;
	}

	/**
	 * Shares the same JHead instance with param; data is null.
	 */
	public static <T> JParam<T> buildWithParam(JParam param) {
		JParam<T> baseParam = new JParam(null);
		baseParam.setHead(param.getHead());
		return baseParam;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public JHead getHead() {
		return head;
	}

	public void setHead(JHead head) {
		this.head = head;
	}

}
