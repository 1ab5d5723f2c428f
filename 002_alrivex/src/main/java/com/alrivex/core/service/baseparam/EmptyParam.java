package com.alrivex.core.service.baseparam;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.eclipse.persistence.oxm.annotations.XmlMarshalNullRepresentation;
import org.eclipse.persistence.oxm.annotations.XmlNullPolicy;

@XmlRootElement(name = "param")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlNullPolicy(
		//emptyNodeRepresentsNull = true 空node节点表示null
		emptyNodeRepresentsNull = true, 
		//XmlMarshalNullRepresentation.XSI_NIL空节点解析为<xx xsi:nil="true"/>,
		//XmlMarshalNullRepresentation.EMPTY_NODE空节点就是空节点<xx/>
		nullRepresentationForXml = XmlMarshalNullRepresentation.EMPTY_NODE)
@XmlSeeAlso(EmptyData.class)
public class EmptyParam extends BaseParam<EmptyData> {
	
	/**
	 * BaseParam() has already created an EmptyData by reflection; this replaces it with a new one.
	 */
	public EmptyParam(){
		this.setData(new EmptyData());
	}

}
