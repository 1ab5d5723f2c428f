/*
 * A serializable base form bean for framework submissions. Its public fields carry the submit
 * function name, an error flag and message, a back-message type and text, and an option value,
 * each with accessors. toMap inspects the runtime class, so a subclass's properties are included
 * along with these.
 */
package com.alrivex.web.mvc.controller;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BaseForm  implements Serializable{
	
	public String frameControlSubmitFunction;

	public String frameControlIsError; //是否有错误信息

	public String frameControlErrorMessage; //错误信息

	public String frameControlIsBack;

	public String frameControlBackMessage;

	public String frameControlOption;
	
	/**
	 * Back-message type codes: "1" shows an alert, "2" shows a text prompt. Both are static and
	 * not final.
	 */
	public static String MSG_TYPE_ALERT = "1"; //弹框method样式

	public static String MSG_TYPE_SHOW = "2";  //文本提示样式
	

	
	public BaseForm(){
		super();
	}
	
	

	public String getFrameControlOption() {
		return frameControlOption;
	}



	public void setFrameControlOption(String frameControlOption) {
		this.frameControlOption = frameControlOption;
	}



	public String getFrameControlIsError() {
		return frameControlIsError;
	}



	public void setFrameControlIsError(String frameControlIsError) {
		this.frameControlIsError = frameControlIsError;
	}



	public String getFrameControlErrorMessage() {
		return frameControlErrorMessage;
	}



	public void setFrameControlErrorMessage(String frameControlErrorMessage) {
		this.frameControlErrorMessage = frameControlErrorMessage;
	}



	public String getFrameControlIsBack() {
		return frameControlIsBack;
	}



	public void setFrameControlIsBack(String frameControlIsBack) {
		this.frameControlIsBack = frameControlIsBack;
	}



	public String getFrameControlBackMessage() {
		return frameControlBackMessage;
	}



	public void setFrameControlBackMessage(String frameControlBackMessage) {
		this.frameControlBackMessage = frameControlBackMessage;
	}

	public void setFrameControlBackMessage(String frameControlIsBack,String frameControlBackMessage) {
		// The type is normalised: only "1" keeps alert style, and any other value, including null,
		// becomes "2".
		if (MSG_TYPE_ALERT.equals(frameControlIsBack)) {
			this.frameControlIsBack = MSG_TYPE_ALERT;
        } else {
        	this.frameControlIsBack = MSG_TYPE_SHOW;
        }
		this.frameControlBackMessage = frameControlBackMessage;
	}



	public String getFrameControlSubmitFunction() {
		return frameControlSubmitFunction;
	}



	public void setFrameControlSubmitFunction(String frameControlSubmitFunction) {
		this.frameControlSubmitFunction = frameControlSubmitFunction;
	}
	
	public Map<String,Object> toMap() throws Exception {
		Map<String,Object> map = new HashMap<String,Object>();
		// Runs on getClass(), so a subclass's readable properties are included too.
		BeanInfo beanInfo = Introspector.getBeanInfo(getClass());
		PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
		for (PropertyDescriptor property : propertyDescriptors) {
			String key = property.getName();
			// Skips the "class" property that comes from getClass(); because the check ignores
			// case, any property named "Class" is dropped as well.
			if(key.compareToIgnoreCase("class") != 0){
				Method getter = property.getReadMethod();
				// A property with no getter is still added, with a null value.
				Object value = getter!=null ? getter.invoke(this) : null;
				map.put(key, value);
			}
		}
		return map;
	}
}
