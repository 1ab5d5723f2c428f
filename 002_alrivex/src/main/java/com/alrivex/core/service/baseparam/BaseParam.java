package com.alrivex.core.service.baseparam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.json.JSONHelper;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.eclipse.persistence.oxm.annotations.XmlMarshalNullRepresentation;
import org.eclipse.persistence.oxm.annotations.XmlNullPolicy;

/**
 * Transient, so head and data are mapped as part of each subclass. An empty node reads as null,
 * and null is written as an empty node.
 */
@XmlRootElement(name = "param")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
@XmlNullPolicy(
		//emptyNodeRepresentsNull = true 空node节点表示null
		emptyNodeRepresentsNull = true, 
		
		//XmlMarshalNullRepresentation.XSI_NIL空节点解析为<xx xsi:nil="true"/>,
		//XmlMarshalNullRepresentation.EMPTY_NODE空节点就是空节点<xx/>
		nullRepresentationForXml = XmlMarshalNullRepresentation.EMPTY_NODE
)
public class BaseParam<T>{

    @XmlElement(name = "head")
    private Head head = new Head();

    /**
     * Lax: data is bound to a class only if its root element is known to the context, for example
     * through XmlSeeAlso on the subclass.
     */
    @XmlAnyElement(lax = true)
	private T data;
	
	 /**
	  * Needs a no-arg constructor; on failure the error is printed and null is returned.
	  */
	 private static <T> T newTclass(Class<T> clazz) { 
		 T instance = null;
		 try {
			instance = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
      
        return instance; 
   } 
	
	/**
	 * Reads T from the subclass declaration, as in EmptyParam extends BaseParam<EmptyData>. On a
	 * plain BaseParam the superclass is Object, not a ParameterizedType, so the cast throws.
	 */
	public BaseParam(){
		Class clazz = getClass();
		Type type = clazz.getGenericSuperclass();
		ParameterizedType p = (ParameterizedType) type;
		Class dataClass = (Class) p.getActualTypeArguments()[0];
		data =	(T) newTclass(dataClass);
		
	}
	
	public BaseParam(T data){
		this.data = data;
	}

	public static <T> BaseParam<T> success(){
		return new BaseParam<T>(null);
	}
	
	public static <T> BaseParam<T> successWithData(T data){
		return new BaseParam(data);
	}
	
	public static <T> BaseParam<T> failWithMsg(String msg){
		BaseParam<T> baseParam = new BaseParam<T>(null);
		baseParam.getHead().setErrorFlag(Constant.ERROR);
		baseParam.getHead().setErrorMsg(msg);
		return baseParam;
	}
	
	/**
	 * Shares the same Head instance with param; data is null.
	 */
	public static <T> BaseParam<T> buildWithParam(BaseParam param){
		BaseParam<T> baseParam = new BaseParam<T>(null);
		baseParam.setHead(param.getHead());
		return baseParam;
	}
	
	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Head getHead() {
		return head;
	}

	public void setHead(Head head) {
		this.head = head;
	}

    /**
     * A new context with only clazz is built on each call, so data classes must be reachable from
     * clazz. JAXB errors become a BusinessException.
     */
    public static <T> T loadFromXML(String xml, Class<T> clazz) throws BusinessException {
    	T param = null;
		try {
			Class[] classes = {clazz};
	        JAXBContext jc = JAXBContextFactory.createContext(classes, null);

			Unmarshaller unmar = jc.createUnmarshaller();

			param = (T) unmar.unmarshal(new StringReader(xml));
			
		} catch (JAXBException e) {
			throw new BusinessException(e);
		}	
		
		return param;
	}

	public static <T> T loadFromJson(String json, Class<T> clazz) throws BusinessException {
		return JSON.parseObject(json,clazz);
	}
	
	public String toXML() throws BusinessException {
		  StringWriter sw = new StringWriter();
		  try {
		        // Uses the runtime class so the subclass mapping and its XmlSeeAlso classes apply.
		        Class[] classes = {this.getClass()};
		        JAXBContext context = JAXBContextFactory.createContext(classes, null);

			  Marshaller marshaller = context.createMarshaller();
		      marshaller.marshal(this,sw);
		      
		      return sw.toString();
		  } catch (JAXBException e) {
			  throw new BusinessException(e);
		  } finally{
			  if(sw != null){
				  try {
					sw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			  }
		  }
	}
	
	public String toJson() throws BusinessException {
		  
		  try {	
		      
		      // Asks for null fields to be written as null rather than omitted.
		      String jsonStr = JSONHelper.toJSONString(this, SerializerFeature.WriteMapNullValue);
		      
		      return jsonStr;
		  } catch (Exception e) {
			  throw new BusinessException(e);
		  } 
	}

}
