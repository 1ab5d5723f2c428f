package com.alrivex.core.service.baseparam.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Fixes T to JData, and XmlSeeAlso lets the lax data element unmarshal as JData.
 */
@XmlRootElement(name = "param")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(JData.class)
public class JParam2 extends JParam<JData> {
}
