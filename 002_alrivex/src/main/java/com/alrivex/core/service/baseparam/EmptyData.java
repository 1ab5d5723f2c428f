package com.alrivex.core.service.baseparam;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.oxm.annotations.XmlMarshalNullRepresentation;
import org.eclipse.persistence.oxm.annotations.XmlNullPolicy;

/**
 * Its root name "data" is what the lax data element matches once registered. With no fields it
 * marshals as an empty node.
 */
@XmlRootElement(name = "data")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlNullPolicy(
		//emptyNodeRepresentsNull = true 空node节点表示null
		emptyNodeRepresentsNull = true, 
		//XmlMarshalNullRepresentation.XSI_NIL空节点解析为<xx xsi:nil="true"/>,
		//XmlMarshalNullRepresentation.EMPTY_NODE空节点就是空节点<xx/>
		nullRepresentationForXml = XmlMarshalNullRepresentation.EMPTY_NODE)
public class EmptyData {

}
